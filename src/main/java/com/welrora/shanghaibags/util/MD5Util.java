/*
 * Hashes text as UTF-8 bytes with MD5 for request signing.
 */
package com.welrora.shanghaibags.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 接口签名用的 md5
 */
public class MD5Util {

    /**
     * @return 32 位小写十六进制的 md5 值
     */
    public static String md5(String string) {
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(string.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                // & 0xff turns the signed byte into 0 to 255 so %02x writes exactly two digits:
                // byte -1 gives ff, 10 gives 0a.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // Both exceptions are checked, yet MD5 and UTF-8 must be supported by every Java
            // platform, so they are rethrown unchecked.
            throw new RuntimeException(e);
        }
    }
}
