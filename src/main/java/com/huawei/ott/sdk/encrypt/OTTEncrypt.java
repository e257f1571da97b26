/*
 * Wraps the 16-byte block cipher behind EncryptJNI in a lazily created singleton and converts
 * between strings and UTF-8 bytes. encrypt passes on the UTF-8 bytes of a string, so only text
 * that encodes to exactly 16 bytes yields a result and any other length yields null. decrypt turns
 * a 16-byte block back into a string. The static helpers return fixed text or a constant and use
 * neither the instance nor the cipher.
 */
package com.huawei.ott.sdk.encrypt;

import android.content.Context;

import com.huawei.ott.sdk.encrypt.engine.EncryptJNI;
import com.huawei.ott.sdk.log.DebugLog;

import java.nio.charset.StandardCharsets;

public class OTTEncrypt {
    private static final String TAG = OTTEncrypt.class.getSimpleName();

    private static OTTEncrypt instance = null;

    /**
     * Ignores the context, logs a fixed message and always returns 0.
     */
    public static int loadLibraries(Context context) {
        DebugLog.debug(TAG, "loadLibraries result = ");
        return 0;
    }

    public static OTTEncrypt getInstance() {
        // Created on the first call and reused afterwards; the object has no fields of its own.
        if (instance == null) {
            instance = new OTTEncrypt();
        }
        return instance;
    }

    /**
     * 加密
     * 
     * @param plainText
     *            要加密的明文
     * @return 加密后的密文
     */
    public byte[] encrypt(String plainText) {
        if (null == plainText) {
            return null;
        }

        // A 16-character ASCII string gives 16 bytes and is accepted. A character such as é takes
        // two UTF-8 bytes, so a 16-character string containing it gives 17 bytes and is refused.
        return EncryptJNI.encrypt(plainText.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * 解密
     * 
     * @param cipherText
     *            要解密的密文
     * @return 解密后的明文
     */
    public String decrypt(byte[] cipherText) {
        // Null or empty input returns an empty string without reaching EncryptJNI.
        if (null == cipherText || cipherText.length <= 0) {
            return "";
        }
        byte[] plain = EncryptJNI.decrypt(cipherText);
        return new String(plain, StandardCharsets.UTF_8); //  utf-8
    }

    public static String getVersion() {
        return "OTT Encrypt: 2.0.0";
    }

    public static String getModifyNote() {
        StringBuilder modifyNote = new StringBuilder();
        modifyNote.append("Version:1.0.0 | Original develop : 20160520\r\n");
        modifyNote.append("Version:1.0.1 | Supporting Player Version (DmpPlayer_Android_20.0.11.13_20160910182535) : 20160919\r\n");
        modifyNote.append("Version:1.0.2 | add DLNA function, remotekey add syn method : 20161011\r\n");
        modifyNote.append("Version:1.0.3 | Video APP support Multiple instances : 20161114\r\n");
        modifyNote.append("Version:1.0.4 | HTTPCommunication add  the method for UIget the verify cert type :getVerifyCert() : 20170103\r\n");
        modifyNote.append("Version:1.0.5 | HTTPCommunication add  the method for getCookieInfo : 20170110\r\n");
        modifyNote.append("Version:1.0.6 | LogTrack add switch for open/close : 20170214\r\n");
        modifyNote.append("Version:1.0.7 | code check for secure : 20170219\r\n");
        modifyNote.append("Version:1.0.8 | modify DLNAJNI/callbackGetIpRefrence() : 20170222\r\n");
        modifyNote.append("Version:1.0.9 | delete the cookie file,and add the management of cookie in memory : 20170222\r\n");
        modifyNote.append("Version:1.0.10 | delete the method of getSignatureKey in VideoAPP : 20170306\r\n");
        modifyNote.append("Version:1.0.11 | all the logtracker interface add timestamp : 20170315\r\n");
        modifyNote.append("Version:1.0.12 | all the switch of close the logtracker disableVerifyCert : 20170330\r\n");
        modifyNote.append("Version:1.0.13 | all log change to DmpLog : 20170410\r\n");
        modifyNote.append("Version:2.0.0 | Decoupled with other sdk as above : 20170509\r\n");
        return modifyNote.toString();
    }
}
