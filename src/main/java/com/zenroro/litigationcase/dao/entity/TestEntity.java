package com.zenroro.litigationcase.dao.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

/**
 * A row of test_entity; id is the key.
 */
@Data
@TableName("test_entity")
public class TestEntity {
    private Long id;
    private String name;
}
