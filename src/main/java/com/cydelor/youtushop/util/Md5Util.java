/*
 * Computes MD5 digests of UTF-8 text as lowercase hex, and can chain several rounds.
 */
package com.cydelor.youtushop.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要
 */
public class Md5Util {

    /** 字符串(UTF-8)的MD5，32位小写十六进制 */
    public static String md5(String str) {
        try {
            byte[] bytes = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                // High nibble first, then low, with a digit for every nibble, so byte 0x0A becomes
                // "0a" and the result is always 32 characters.
                sb.append(Character.forDigit((b >> 4) & 0xF, 16));
                sb.append(Character.forDigit(b & 0xF, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // MD5 and UTF-8 are always present on the platform, so this path is turned into an
            // unchecked exception.
            throw new IllegalStateException(e);
        }
    }

    /** 连续做 times 次MD5（如支付密码做两次） */
    public static String md5(String str, int times) {
        // times 0 returns the input unchanged; times 2 gives md5(md5(str)), the hex text of the
        // first round hashed again.
        for (int i = 0; i < times; i++) {
            str = md5(str);
        }
        return str;
    }
}
