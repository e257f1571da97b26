/*
 * Guards WbAES so that only arrays of exactly 16 bytes reach it, and returns null after an error
 * log for null or any other length.
 */
package com.huawei.ott.sdk.encrypt.engine;

import com.huawei.ott.sdk.log.DebugLog;

public class EncryptJNI {
    private static final String TAG = EncryptJNI.class.getSimpleName();

    /**
     * Shared by all calls and built once when the class loads; after that its tables are only
     * read.
     */
    private static WbAES wbAES = new WbAES();

    public static byte[] encrypt(byte[] plainText) {
        if (null != plainText && plainText.length == 16) {
            return wbAES.wbAESEncrypt(plainText);
        }
        DebugLog.error(TAG, "plain text is null or plain text length not support");
        return null;
    }

    public static byte[] decrypt(byte[] cipherText) {
        if (null != cipherText && cipherText.length == 16) {
            return wbAES.wbAESDecrypt(cipherText);
        }
        DebugLog.error(TAG, "plain text is null or plain text length not support");
        return null;
    }
}
