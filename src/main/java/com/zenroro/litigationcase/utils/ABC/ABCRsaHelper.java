/*
 * Signs text with an RSA private key held as Base64 PKCS#8 in priKeyStr, and returns the signature
 * as Base64.
 */
package com.zenroro.litigationcase.utils.ABC;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;

import lombok.Data;

/**
 * 签名：SHA256 with RSA
 */
@Data
public class ABCRsaHelper {
    //PKCS#8私钥，Base64（PEM去掉首尾行）
    private String priKeyStr;

    /**
     * @return Base64 of the SHA256withRSA signature over the text's UTF-8 bytes
     */
    public String createSignWithPriKeyBySHA256(String text) throws Exception {
        // The MIME decoder skips line breaks, so the key may keep its PEM line wrapping. The key
        // is parsed anew on every call.
        PrivateKey key = KeyFactory.getInstance("RSA")
                .generatePrivate(new PKCS8EncodedKeySpec(Base64.getMimeDecoder().decode(priKeyStr)));
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initSign(key);
        signature.update(text.getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(signature.sign());
    }
}
