/*
 * Saves two rows through the TestService bean of a full Spring context, then reads, lists and
 * removes them in the configured database.
 */
package com.zenroro.litigationcase.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zenroro.litigationcase.dao.entity.TestEntity;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

@SpringBootTest
class TestServiceTest {

    @Autowired
    private TestService testService;

    @Test
    void savesReadsListsAndRemovesRows() {
        TestEntity first = new TestEntity();
        first.setName("first");
        TestEntity second = new TestEntity();
        second.setName("second");
        assertTrue(testService.save(first));
        assertTrue(testService.save(second));

        // getById works only because save wrote the generated id back into first.
        assertEquals("first", testService.getById(first.getId()).getName());
        // Expecting exactly 2 assumes the table was empty. Without @Transactional nothing is
        // rolled back, so second stays in the table after the test.
        assertEquals(2, testService.list().size());

        assertTrue(testService.removeById(first.getId()));
        assertNull(testService.getById(first.getId()));
        assertEquals("second", testService.list().get(0).getName());
    }
}
