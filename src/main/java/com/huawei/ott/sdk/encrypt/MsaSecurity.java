/*
 * Encrypts and decrypts strings with AES in GCM mode through the standard javax.crypto Cipher,
 * using the raw bytes of the caller's key and IV strings. encrypt turns the plaintext bytes into
 * ciphertext with the GCM tag appended and returns it Base64-encoded. decrypt Base64-decodes first
 * and lets doFinal check the tag before it returns the plaintext. Both return their input
 * unchanged when the text, key or IV is null or empty, and both return null after a logged checked
 * exception, so callers must handle null. No state is kept between calls.
 */
package com.huawei.ott.sdk.encrypt;

import android.text.TextUtils;
import android.util.Base64;

import com.huawei.ott.sdk.log.DebugLog;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * <p>系统名称：网络媒体播放平台</p>
 * <p>文件名称：MsaSecurity.java</p>
 * <p>功能描述：加密解密处理类，采用AES/GCM算法</p>
 */
public class MsaSecurity {
    private static final String TAG = MsaSecurity.class.getSimpleName();

    private static final String NAME = "AES";
    /**
     * NoPadding fits GCM, which needs no block padding: the ciphertext is as long as the plaintext
     * plus the authentication tag.
     */
    private static final String TRANSFORMATION = "AES/GCM/NoPadding";

    /**
     * <p>方法名称：decrypt</p>
     * <p>功    能：字符串解密</p>
     *
     * @param decryptString  待解密字符串
     * @param randomKey     随机值，长度为16的数字
     * @param randomIV      随机值，长度为16的数字
     * @return 解密后的字符串 String
     */
    public static String decrypt(String decryptString, String randomKey, String randomIV) {
        if (TextUtils.isEmpty(decryptString)) {
            DebugLog.error(TAG, "cipherText is empty.");
            // Null or empty input comes back as the same null or empty value, and no decryption is
            // attempted.
            return decryptString;
        }

        if (TextUtils.isEmpty(randomKey) || TextUtils.isEmpty(randomIV)) {
            DebugLog.error(TAG, "randomKey or randomIV is empty. ");
            return decryptString;
        }

        try {
            // The key bytes come from getBytes() in the platform charset. 16 ASCII chars give
            // 16 bytes, which is an AES-128 key. A length other than 16, 24 or 32 bytes throws
            // InvalidKeyException.
            SecretKeySpec secretKeySpec = new SecretKeySpec(randomKey.getBytes(), NAME);

            Cipher cipher = Cipher.getInstance(TRANSFORMATION);//创建密码器
            // The IV must be the same bytes that were used to encrypt; a different key or IV makes
            // the tag check in doFinal fail.
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, new IvParameterSpec(randomIV.getBytes()));
            // Base64.DEFAULT decoding accepts the line breaks that encrypt's DEFAULT encoding
            // inserts, so the two methods round-trip.
            byte[] result = cipher.doFinal(Base64.decode(decryptString, Base64.DEFAULT));

            return new String(result);
        } catch (Exception ex) {
            DebugLog.error(TAG, ex);
            // Runtime exceptions, such as the IllegalArgumentException from malformed Base64, are
            // rethrown after logging. Checked ones, such as a failed tag check, fall through to
            // the null return.
            if (ex instanceof RuntimeException) {
                throw (RuntimeException) ex;
            }
        }
        return null;
    }

    /**
     * <p>方法名称：encrypt</p>
     * <p>功    能：字符串加密</p>
     *
     * @param encryptString  待加密字符串
     * @param randomKey     随机值，长度为16的数字
     * @param randomIV      随机值，长度为16的数字
     * @return 加密后的字符串 String
     */
    public static String encrypt(String encryptString, String randomKey, String randomIV) {
        if (TextUtils.isEmpty(encryptString)) {
            DebugLog.error(TAG, "plainText is empty");
            return encryptString;
        }

        if (TextUtils.isEmpty(randomKey) || TextUtils.isEmpty(randomIV)) {
            DebugLog.error(TAG, "randomKey or randomIV is empty. ");
            return encryptString;
        }

        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(randomKey.getBytes(), NAME);

            Cipher cipher = Cipher.getInstance(TRANSFORMATION);//创建密码器
            byte[] byteContent = encryptString.getBytes();
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, new IvParameterSpec(randomIV.getBytes()));//初始化
            byte[] result = cipher.doFinal(byteContent);

            // DEFAULT output contains line breaks, which the Base64.decode in decrypt accepts.
            return Base64.encodeToString(result, Base64.DEFAULT);
        } catch (NoSuchAlgorithmException ex) {
            DebugLog.error(TAG, ex);
        } catch (NoSuchPaddingException ex) {
            DebugLog.error(TAG, ex);
        } catch (InvalidKeyException ex) {
            DebugLog.error(TAG, ex);
        } catch (IllegalBlockSizeException ex) {
            DebugLog.error(TAG, ex);
        } catch (BadPaddingException ex) {
            DebugLog.error(TAG, ex);
        } catch (InvalidAlgorithmParameterException ex) {
            DebugLog.error(TAG, ex);
        }
        return null;
    }
}
