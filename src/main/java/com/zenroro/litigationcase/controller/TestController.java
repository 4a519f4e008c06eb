/*
 * Declares a REST controller under /testEntity that maps no handler methods.
 */
package com.zenroro.litigationcase.controller;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/testEntity")
public class TestController {
}
