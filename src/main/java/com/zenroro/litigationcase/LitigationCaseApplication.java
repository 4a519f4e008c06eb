/*
 * Starts the Spring Boot application, which scans this package and its subpackages for the
 * controllers, mappers and other beans.
 */
package com.zenroro.litigationcase;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class LitigationCaseApplication {
    public static void main(String[] args) {
        SpringApplication.run(LitigationCaseApplication.class, args);
    }
}
