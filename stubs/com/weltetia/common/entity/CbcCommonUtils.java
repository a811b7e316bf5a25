// Stand-in for the host app's AES-CBC helper (maker's library, not served): the key and IV come from cbc.properties.
package com.weltetia.common.entity;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;
import java.util.Properties;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CbcCommonUtils {

    private static final Properties SETTINGS = new Properties();

    static {
        try (InputStream in = CbcCommonUtils.class.getResourceAsStream("cbc.properties")) {
            if (in != null) {
                SETTINGS.load(in);
            }
        } catch (IOException e) {
            throw new IllegalStateException("cbc.properties unreadable", e);
        }
    }

    /** Encrypts the text with AES/CBC/PKCS5 and returns it in Base64. An empty key takes the configured one. */
    public static String encryptCbc(String content, String key) throws GeneralSecurityException {
        byte[] out = cipher(Cipher.ENCRYPT_MODE, key).doFinal(content.getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(out);
    }

    /** Decrypts a Base64 text made by encryptCbc with the same key. */
    public static String decryptCbc(String content, String key) throws GeneralSecurityException {
        byte[] out = cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.getDecoder().decode(content));
        return new String(out, StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode, String key) throws GeneralSecurityException {
        String secret = key == null || key.isEmpty() ? SETTINGS.getProperty("cbc.key") : key;
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(SETTINGS.getProperty("cbc.iv").getBytes(StandardCharsets.UTF_8)));
        return cipher;
    }
}
