/*
 * Sends four remote operations (an open request, an open query, a transfer request and a transfer
 * query) to one gateway. Each method builds a flat string map with the app id, a TrCode naming the
 * operation and its own request fields. It serializes the map to JSON with fastjson and sends it
 * through a freshly configured AccessInvoker. The reply ends in one of three outcomes: a transport
 * failure, a non-"0000" RetCode, or success with operation-specific fields. No state is shared
 * between calls.
 */
package com.zenroro.litigationcase.service.impl;

import com.zenroro.litigationcase.domain.ro.H5OpenQueryRo;
import com.zenroro.litigationcase.domain.ro.H5OpenRo;
import com.zenroro.litigationcase.domain.ro.H5TransferQueryRo;
import com.zenroro.litigationcase.domain.ro.H5TransferRo;
import com.zenroro.litigationcase.domain.vo.H5OpenQueryVo;
import com.zenroro.litigationcase.domain.vo.H5OpenVo;
import com.zenroro.litigationcase.domain.vo.H5TransferQueryVo;
import com.zenroro.litigationcase.domain.vo.H5TransferVo;
import com.zenroro.litigationcase.service.H5OpenBankService;
import com.zenroro.litigationcase.utils.ABC.AccessInvoker;
import com.zenroro.litigationcase.utils.RandomUtils;
import com.zenroro.litigationcase.utils.Result;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class H5OpenBankServiceImpl implements H5OpenBankService {

    private static final Logger log = LoggerFactory.getLogger(H5OpenBankServiceImpl.class);
    /**
     * Starts an open request by sending the caller's redirect URL and a new serial. On success it
     * returns the gateway's returnMsg alongside RetCode and RetMsg.
     */
    @Override
    public H5OpenVo h5Open(H5OpenRo h5OpenRo) {
        log.info("H5开户申请....");

        // The serial is 14 timestamp digits plus 6 random digits, made fresh on each call and
        // never copied into the returned object.
        String serial = RandomUtils.createRandom();
        H5OpenVo h5OpenVo = new H5OpenVo();
        Map<String, String> map = new HashMap<>();
        map.put("appId", "YOUR_APP_ID");
        map.put("TrCode", "H5open");
        map.put("redirectUrl", h5OpenRo.getRedirectUrl());
        map.put("serial", serial);
        // A new invoker is built on every call to carry the keys, send site and method. All four
        // operations use the same method name, so only the TrCode in the body tells them apart.
        AccessInvoker accessInvoker = new AccessInvoker();
        accessInvoker.setCKey("YOUR_CKEY");
        accessInvoker.setCKey16("YOUR_CKEY16");
        accessInvoker.setSendSite("APP-KSSM");
        accessInvoker.setMethod("OpenBankH5");
        // The whole map goes out as one JSON string. The Result reports transport success
        // separately from the gateway's own RetCode.
        Result<String> result = accessInvoker.send(JSONObject.toJSONString(map));
        // A transport failure is reported with the local code X001 and a fixed message, and no
        // reply is parsed.
        if (!result.isOk()){
            h5OpenVo.setRetCode("X001");
            h5OpenVo.setRetMsg("远程服务器连接异常");
            return h5OpenVo;
        }
        JSONObject jsonResult = JSONObject.parseObject(result.getData());
        String retCode = jsonResult.getString("RetCode");
        String retMsg = jsonResult.getString("RetMsg");
        // Comparing from the literal means a reply without RetCode counts as failure, and its null
        // code and message are copied back as they are.
        if (!"0000".equals(retCode)){
            h5OpenVo.setRetCode(retCode);
            h5OpenVo.setRetMsg(retMsg);
            return h5OpenVo;
        }
        // returnMsg is read only on 0000, so on the earlier branches it stays unset in the view
        // object.
        String returnMsg = jsonResult.getString("returnMsg");
        h5OpenVo.setRetCode(retCode);
        h5OpenVo.setRetMsg(retMsg);
        h5OpenVo.setReturnMsg(returnMsg);
        return h5OpenVo;
    }

    /**
     * 开户查询
     * @param h5OpenQueryRo
     */
    @Override
    public H5OpenQueryVo h5OpenQuery(H5OpenQueryRo h5OpenQueryRo) {
        log.info("H5开户查询....");
        H5OpenQueryVo h5OpenQueryVo = new H5OpenQueryVo();
        Map<String, String> map = new HashMap<>();
        map.put("appId", "YOUR_APP_ID");
        map.put("TrCode", "H5openquery");
        // The query sends only the caller's code, with no serial or redirect URL.
        map.put("code", h5OpenQueryRo.getCode());
        AccessInvoker accessInvoker = new AccessInvoker();
        accessInvoker.setCKey("YOUR_CKEY");
        accessInvoker.setCKey16("YOUR_CKEY16");
        accessInvoker.setSendSite("APP-KSSM");
        accessInvoker.setMethod("OpenBankH5");
        Result<String> result = accessInvoker.send(JSONObject.toJSONString(map));
        if (!result.isOk()){
            h5OpenQueryVo.setRetCode("X001");
            h5OpenQueryVo.setRetMsg("远程服务器连接异常");
            return h5OpenQueryVo;
        }
        JSONObject jsonResult = JSONObject.parseObject(result.getData());
        String retCode = jsonResult.getString("RetCode");
        String retMsg = jsonResult.getString("RetMsg");
        if (!"0000".equals(retCode)){
            h5OpenQueryVo.setRetCode(retCode);
            h5OpenQueryVo.setRetMsg(retMsg);
            return h5OpenQueryVo;
        }

        // acc is passed through as the raw string from the reply, and a missing key gives null.
        String acc = jsonResult.getString("acc");

        h5OpenQueryVo.setRetCode(retCode);
        h5OpenQueryVo.setRetMsg(retMsg);
        h5OpenQueryVo.setAcc(acc);
        return h5OpenQueryVo;
    }

    /**
     * 转账申请
     * @param h5TransferRo
     * @return
     */
    @Override
    public H5TransferVo h5Transfer(H5TransferRo h5TransferRo) {
        // Starts a transfer the same way as h5Open, with a fresh serial and redirect URL, plus the
        // request's accEBank and cardNo.
        log.info("H5转账申请....");

        String serial = RandomUtils.createRandom();
        H5TransferVo h5TransferVo = new H5TransferVo();
        Map<String, String> map = new HashMap<>();
        map.put("appId", "YOUR_APP_ID");
        map.put("TrCode", "H5transfer");
        map.put("redirectUrl", h5TransferRo.getRedirectUrl());
        map.put("serial", serial);
        // A null from a getter is still stored in the HashMap. Fastjson's default serialization
        // skips null values, so such keys are left out of the JSON.
        map.put("accEBank", h5TransferRo.getAccEBank());
        map.put("cardNo", h5TransferRo.getCardNo());
        AccessInvoker accessInvoker = new AccessInvoker();
        accessInvoker.setCKey("YOUR_CKEY");
        accessInvoker.setCKey16("YOUR_CKEY16");
        accessInvoker.setSendSite("APP-KSSM");
        accessInvoker.setMethod("OpenBankH5");
        Result<String> result = accessInvoker.send(JSONObject.toJSONString(map));
        if (!result.isOk()){
            h5TransferVo.setRetCode("X001");
            h5TransferVo.setRetMsg("远程服务器连接异常");
            return h5TransferVo;
        }
        JSONObject jsonResult = JSONObject.parseObject(result.getData());
        String retCode = jsonResult.getString("RetCode");
        String retMsg = jsonResult.getString("RetMsg");
        if (!"0000".equals(retCode)){
            h5TransferVo.setRetCode(retCode);
            h5TransferVo.setRetMsg(retMsg);
            return h5TransferVo;
        }

        String returnMsg = jsonResult.getString("returnMsg");
        h5TransferVo.setRetCode(retCode);
        h5TransferVo.setRetMsg(retMsg);
        h5TransferVo.setReturnMsg(returnMsg);
        return h5TransferVo;
    }

    /**
     * 转帐查询
     * @param h5TransferQueryRo
     * @return
     */
    @Override
    public H5TransferQueryVo h5TransferQuery(H5TransferQueryRo h5TransferQueryRo) {
        // Queries a transfer by code. On 0000 it returns transMoney and transType as raw strings,
        // and the amount is not parsed as a number.
        log.info("H5转账查询....");
        H5TransferQueryVo h5TransferQueryVo = new H5TransferQueryVo();
        Map<String, String> map = new HashMap<>();
        map.put("appId", "YOUR_APP_ID");
        map.put("TrCode", "H5transferquery");
        map.put("code", h5TransferQueryRo.getCode());
        AccessInvoker accessInvoker = new AccessInvoker();
        accessInvoker.setCKey("YOUR_CKEY");
        accessInvoker.setCKey16("YOUR_CKEY16");
        accessInvoker.setSendSite("APP-KSSM");
        accessInvoker.setMethod("OpenBankH5");
        Result<String> result = accessInvoker.send(JSONObject.toJSONString(map));
        if (!result.isOk()){
            h5TransferQueryVo.setRetCode("X001");
            h5TransferQueryVo.setRetMsg("远程服务器连接异常");
            return h5TransferQueryVo;
        }
        JSONObject jsonResult = JSONObject.parseObject(result.getData());
        String retCode = jsonResult.getString("RetCode");
        String retMsg = jsonResult.getString("RetMsg");
        if (!"0000".equals(retCode)){
            h5TransferQueryVo.setRetCode(retCode);
            h5TransferQueryVo.setRetMsg(retMsg);
            return h5TransferQueryVo;
        }

        String transMoney = jsonResult.getString("transMoney");
        String transType = jsonResult.getString("transType");

        h5TransferQueryVo.setRetCode(retCode);
        h5TransferQueryVo.setRetMsg(retMsg);
        h5TransferQueryVo.setTransMoney(transMoney);
        h5TransferQueryVo.setTransType(transType);
        return h5TransferQueryVo;
    }
}
