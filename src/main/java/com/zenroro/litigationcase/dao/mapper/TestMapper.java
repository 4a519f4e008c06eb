/*
 * MyBatis-Plus mapper that gives TestEntity the CRUD methods inherited from BaseMapper, registered
 * as a bean through @Mapper.
 */
package com.zenroro.litigationcase.dao.mapper;

import com.zenroro.litigationcase.dao.entity.TestEntity;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface TestMapper extends BaseMapper<TestEntity> {

}
