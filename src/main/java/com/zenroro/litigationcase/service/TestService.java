/*
 * MyBatis-Plus service contract for TestEntity, inheriting IService's generic CRUD methods.
 */
package com.zenroro.litigationcase.service;

import com.zenroro.litigationcase.dao.entity.TestEntity;
import com.baomidou.mybatisplus.extension.service.IService;

public interface TestService extends IService<TestEntity> {
}
