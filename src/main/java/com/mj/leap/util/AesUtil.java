/*
 * Decrypts server answers with the AES key held in Const; the single static method is the whole
 * path.
 */
package com.mj.leap.util;

import com.mj.leap.Const;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesUtil {

    /**
     * Reads the server's encrypted answers: Base64 of AES/ECB/PKCS5Padding with the key Const.aes.
     */
    public static String decrypt(String content) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Const.aes.getBytes(StandardCharsets.UTF_8), "AES"));
        // The content is trimmed before Base64 decoding, so a trailing newline is accepted; bad
        // Base64 throws IllegalArgumentException, bad padding a GeneralSecurityException.
        return new String(cipher.doFinal(Base64.getDecoder().decode(content.trim())), StandardCharsets.UTF_8);
    }
}
