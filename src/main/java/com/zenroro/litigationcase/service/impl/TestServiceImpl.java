/*
 * Spring bean that supplies TestService's CRUD by extending MyBatis-Plus ServiceImpl, which does
 * the work through TestMapper, and it adds no methods of its own.
 */
package com.zenroro.litigationcase.service.impl;

import com.zenroro.litigationcase.dao.entity.TestEntity;
import com.zenroro.litigationcase.dao.mapper.TestMapper;
import com.zenroro.litigationcase.service.TestService;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import org.springframework.stereotype.Service;

@Service
public class TestServiceImpl extends ServiceImpl<TestMapper, TestEntity> implements TestService {

}
