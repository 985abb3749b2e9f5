package com.encrypt;

import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * Stand-in for the signing library (com.encrypt.EncryptUtil) whose algorithm is not known: sign
 * gives the MD5 and encrypt the SHA-256 digest of the text's UTF-8 bytes, as 32 / 64 lower-case
 * hex digits, so the backend can compute the same to verify.
 */
public class EncryptUtil {

    public static String sign(String text) {
        return digest("MD5", text, 32);
    }

    public static String encrypt(String text) {
        return digest("SHA-256", text, 64);
    }

    private static String digest(String algorithm, String text, int length) {
        try {
            byte[] hash = MessageDigest.getInstance(algorithm).digest(text.getBytes("UTF-8"));
            String hex = new BigInteger(1, hash).toString(16);
            while (hex.length() < length) {
                hex = "0" + hex;
            }
            return hex;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
