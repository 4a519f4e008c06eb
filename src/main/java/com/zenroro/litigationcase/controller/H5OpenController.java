/*
 * Exposes four POST endpoints under /openBank for an H5 open-banking flow: opening an account,
 * querying that opening, applying for a transfer, and querying that transfer. Each handler binds
 * the JSON body to its request object and passes it unchanged to the injected service. The
 * service's result is serialized back as the response. The controller holds no state of its own
 * and does no checking.
 */
package com.zenroro.litigationcase.controller;

import com.zenroro.litigationcase.domain.ro.H5OpenQueryRo;
import com.zenroro.litigationcase.domain.ro.H5OpenRo;
import com.zenroro.litigationcase.domain.ro.H5TransferQueryRo;
import com.zenroro.litigationcase.domain.ro.H5TransferRo;
import com.zenroro.litigationcase.domain.vo.H5OpenQueryVo;
import com.zenroro.litigationcase.domain.vo.H5OpenVo;
import com.zenroro.litigationcase.domain.vo.H5TransferQueryVo;
import com.zenroro.litigationcase.domain.vo.H5TransferVo;
import com.zenroro.litigationcase.service.H5OpenBankService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * Allows browser pages from any origin to call these endpoints.
 */
@CrossOrigin("*")
@Api(tags = "开放银行H5")
@RestController
@RequestMapping("/openBank")
public class H5OpenController {

    @Autowired
    private H5OpenBankService h5OpenBankService;


    @ApiOperation("H5开放银行开户申请")
    @PostMapping("/h5Open")
    public H5OpenVo h5Open(@RequestBody H5OpenRo ro) {
        // A missing body is rejected by Spring before this line, since @RequestBody is required by
        // default, so the service never gets null here.
        return h5OpenBankService.h5Open(ro);
    }

    @ApiOperation("H5开放银行开户查询")
    @PostMapping("/h5OpenQuery")
    public H5OpenQueryVo h5OpenQuery(@RequestBody H5OpenQueryRo ro) {
        return h5OpenBankService.h5OpenQuery(ro);
    }

    @ApiOperation("H5开放银行转账申请")
    @PostMapping("/h5Transfer")
    public H5TransferVo h5Transfer(@RequestBody H5TransferRo ro) {
        return h5OpenBankService.h5Transfer(ro);
    }

    @ApiOperation("H5开放银行转账查询")
    @PostMapping("/h5TransferQuery")
    public H5TransferQueryVo h5TransferQuery(@RequestBody H5TransferQueryRo ro) {
        return h5OpenBankService.h5TransferQuery(ro);
    }
}
