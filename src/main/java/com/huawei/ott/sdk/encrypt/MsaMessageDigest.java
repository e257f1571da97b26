/*
 * Turns text into a fixed-length hex SHA-256 string with the JDK MessageDigest, through one static
 * method that keeps no state.
 */
package com.huawei.ott.sdk.encrypt;

import com.huawei.ott.sdk.log.DebugLog;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * <p>文件名称：MsaMessageDigest.java</p>
 * <p>功能描述：摘要处理类，MsaSecurityStorage以摘要作为存储的关键字</p>
 */
public class MsaMessageDigest {
    private static final String TAG = MsaMessageDigest.class.getSimpleName();

    /**
     * <p>方法名称：messageDigest256</p>
     * <p>功    能：SHA-256摘要</p>
     *
     * @param text  原文，按UTF-8编码
     * @return      小写十六进制的摘要 String
     */
    public static String messageDigest256(String text) {
        try {
            // Hashing UTF-8 bytes keeps the key independent of the platform's default charset.
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder stringBuilder = new StringBuilder();
            for (byte b : digest) {
                // %02x on a byte prints its unsigned value in two digits, so -1 becomes ff and 5
                // becomes 05; 32 bytes give 64 characters.
                stringBuilder.append(String.format("%02x", b));
            }
            return stringBuilder.toString();
        } catch (NoSuchAlgorithmException ex) {
            DebugLog.error(TAG, ex);
        }
        // Reached only after a NoSuchAlgorithmException has been logged.
        return "";
    }
}
