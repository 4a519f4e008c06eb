package com.zenroro.litigationcase.service;

import com.zenroro.litigationcase.domain.ro.H5OpenQueryRo;
import com.zenroro.litigationcase.domain.ro.H5OpenRo;
import com.zenroro.litigationcase.domain.ro.H5TransferQueryRo;
import com.zenroro.litigationcase.domain.ro.H5TransferRo;
import com.zenroro.litigationcase.domain.vo.H5OpenQueryVo;
import com.zenroro.litigationcase.domain.vo.H5OpenVo;
import com.zenroro.litigationcase.domain.vo.H5TransferQueryVo;
import com.zenroro.litigationcase.domain.vo.H5TransferVo;

/**
 * @description: 手机银行开户
 */
public interface H5OpenBankService {
    /**
     * 开户申请
     * @param h5OpenRo
     * @return
     */
    H5OpenVo h5Open(H5OpenRo h5OpenRo);

    /**
     * 开户查询
     * @param h5OpenQueryRo
     */
    H5OpenQueryVo h5OpenQuery(H5OpenQueryRo h5OpenQueryRo);

    /**
     * 转账申请
     * @param h5TransferRo
     * @return
     */
    H5TransferVo h5Transfer(H5TransferRo h5TransferRo);

    /**
     * 转帐查询
     * @param h5TransferQueryRo
     * @return
     */
    H5TransferQueryVo h5TransferQuery(H5TransferQueryRo h5TransferQueryRo);
}
