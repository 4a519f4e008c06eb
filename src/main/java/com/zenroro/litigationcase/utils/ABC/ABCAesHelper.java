/*
 * Turns text into Base64 ciphertext and back with AES under aesKey. Each call builds a fresh
 * Cipher from the current aesKey, so the key may change between calls and calls share no cipher
 * state.
 */
package com.zenroro.litigationcase.utils.ABC;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import lombok.Data;

/**
 * AES/ECB/PKCS5Padding, Base64 text; the key is the UTF-8 bytes of aesKey, zero-filled or cut to
 * 16 (AES-128).
 */
@Data
public class ABCAesHelper {
    private String aesKey;

    public String encodeWithAES(String text) throws Exception {
        byte[] bytes = cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(bytes);
    }

    public String decodeWithAES(String text) throws Exception {
        byte[] bytes = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getDecoder().decode(text));
        return new String(bytes, StandardCharsets.UTF_8);
    }

    private Cipher cipher(int mode) throws Exception {
        // A null aesKey throws NullPointerException here. Because the key is cut, two keys that
        // share their first 16 bytes encrypt alike.
        byte[] key = Arrays.copyOf(aesKey.getBytes(StandardCharsets.UTF_8), 16);
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"));
        return cipher;
    }
}
