/*
 * Sends one signed, encrypted JSON request to an HTTP gateway and returns the decrypted reply.
 * send builds an InputModel from the configured sender code and method plus a timestamp, signs the
 * joined fields with an RSA private key read from ./pri_key.key, AES-encrypts the payload with
 * cKey16, and posts the model as JSON. The reply is parsed into OutputModel, and its rs field is
 * decrypted only when RetCode is "0000". Failures, including exceptions, come back as Result.fail
 * rather than being thrown.
 */
package com.zenroro.litigationcase.utils.ABC;

import com.zenroro.litigationcase.utils.DateUtils;
import com.zenroro.litigationcase.utils.Result;
import com.alibaba.fastjson.JSON;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;

import lombok.Data;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Data
public class AccessInvoker {
    private static final Logger log = LoggerFactory.getLogger(AccessInvoker.class);

    //提前发放的通讯密钥
    private String cKey;
    //AES密钥，用于加密rq、解密rs
    private String cKey16;
    //提前分配的发送编码
    private String sendSite;
    //方法名
    private String method;

    /**
     *
     * @param rqJson json格式的原始数据
     */
    public Result<String> send(String rqJson) {
        // A fresh model is built per call, so the instance fields must be set before send is
        // invoked.
        InputModel input = new InputModel();
        input.setSendsite(sendSite);
        input.setMethod(method);
        input.setReqtime(DateUtils.formatDate(new Date(), "yyyyMMddHHmmss"));
        // The id uses the same second-precision format as reqtime, taken from a separate Date.
        input.setId(DateUtils.formatDate(new Date(), "yyyyMMddHHmmss"));

        try {
            // The signed text joins sendsite, id, reqtime, method, cKey and rqJson in that order
            // with no separators; cKey appears only here and is never placed in the request.
            String strNeedSign = input.getSendsite() + input.getId() + input.getReqtime() + input.getMethod() + cKey + rqJson;
            String priKeyStr = "";
            // The path is relative to the process working directory; a missing file throws and
            // ends in the catch below.
            FileInputStream fin = new FileInputStream("./pri_key.key");
            InputStreamReader reader = new InputStreamReader(fin);
            BufferedReader br = new BufferedReader(reader);
            String line;
            while ((line = br.readLine()) != null) {
                // Skips the PEM header and footer lines and joins the rest without line breaks,
                // leaving only the base64 body for the RSA helper.
                if (!line.contains("PRIVATE KEY-----")) {
                    priKeyStr += line;
                }
            }
            br.close();
            reader.close();
            fin.close();
            ABCRsaHelper rsaHelper = new ABCRsaHelper();
            rsaHelper.setPriKeyStr(priKeyStr);
            String sign = rsaHelper.createSignWithPriKeyBySHA256(strNeedSign);
            ABCAesHelper aesHelper = new ABCAesHelper();
            aesHelper.setAesKey(cKey16);
            // This same aesHelper decrypts the response below, so request and response both use
            // cKey16.
            String rqEncoded = aesHelper.encodeWithAES(rqJson);
            input.setRq(rqEncoded);
            input.setSignature(sign);
            String inputData = JSON.toJSONString(input);
            // The abc.gateway.url system property overrides the endpoint; otherwise the built-in
            // default URL is used.
            URL url = new URL(System.getProperty("abc.gateway.url", "https://gateway.example/WcfServiceAccess/service1.svc/Access"));
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setDoInput(true);
            // Both connect and read are limited to ten seconds; exceeding either throws into the
            // catch.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestProperty("Authorization", "123");
            conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            conn.setRequestProperty("Accept", "application/json");

            byte[] inputDataBin = inputData.getBytes("UTF-8");
            try (OutputStream os = conn.getOutputStream()) {
                os.write(inputDataBin, 0, inputDataBin.length);
                os.flush();
            }

            StringBuffer response = new StringBuffer();
            // The body is read only on status 200; for any other status response stays empty, so
            // the failure text holds just the status code in the log.
            if (HttpURLConnection.HTTP_OK == conn.getResponseCode()) {
                try (BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"))) {
                    while ((line = in.readLine()) != null) {
                        response.append(line);
                    }
                }
                OutputModel output = JSON.parseObject(response.toString(), OutputModel.class);
                // Any RetCode other than "0000", null included, returns a failure carrying RetMsg.
                if ("0000".equals(output.getRetCode())) {
                    String rString = aesHelper.decodeWithAES(output.getRs());
                    log.info("调用成功接口返回，" + rString);
                    return Result.ok(rString);
                } else {
                    log.info("调用失败" + output.getRetMsg());
                    return Result.fail("调用失败，" + output.getRetMsg());
                }
            } else {
                System.out.println("调用失败" + conn.getResponseCode() + response.toString());
                log.info("调用失败，" + conn.getResponseCode() + " " + response.toString());
                return Result.fail("接口调用失败 " + response.toString());
            }
        } catch (Exception ex) {
            // I/O, signing, encryption and parse errors all end here and return a failed Result
            // with the exception message.
            ex.printStackTrace();
            log.info("接口调用异常，" + ex.getMessage());
            return Result.fail("接口调用异常，" + ex.getMessage());
        }
    }

    /**
     * Serialized as the request body; rq and signature are filled in only after signing.
     */
    @Data
    public static class InputModel {
        //发送方编码
        private String sendsite;
        //接口编码
        private String method;
        //请求时间，格式yyyyMMddHHmmss
        private String reqtime;
        //流水号，格式yyyyMMddHHmmss
        private String id;
        //业务数据，AES加密后的结果
        private String rq;
        //签名，采用SHA256 with RSA
        private String signature;
    }

    /**
     * Target of the reply JSON; send reads only RetCode, RetMsg and rs.
     */
    @Data
    public static class OutputModel {

        //表示请求结果，"0000"为正常
        private String RetCode;
        //对应请求响应的文本说明
        private String RetMsg;
        private String sendsite;
        //流水号
        private String id;
        //响应时间
        private String restime;
        private String method;
        //业务数据，AES加密
        private String rs;
    }
}
