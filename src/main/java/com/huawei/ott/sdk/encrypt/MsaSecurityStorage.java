package com.huawei.ott.sdk.encrypt;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.huawei.ott.sdk.log.DebugLog;

import java.security.SecureRandom;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>系统名称：网络媒体播放平台</p>
 * <p>文件名称：MsaSecurityStorage.java</p>
 * <p>功能描述：加密解密存储类，使用随机生成的key和iv以AES/GCM加密数据，再用OTTEncrypt加密key和iv后一并存储</p>
 */

public class MsaSecurityStorage {
    private static final String TAG = MsaSecurityStorage.class.getSimpleName();

    /**
     * This stays null until init succeeds. write, read and delete dereference it without a check,
     * so init must run first.
     */
    private static SharedPreferences sharedPreferences;

    /**
     * <p>方法名称：init</p>
     * <p>功    能：初始化</p>
     *
     * @param context  当前运行环境的上下文
     * @return         是否成功 boolean
     */
    public static boolean init(Context context) {
        if (null == context) {
            DebugLog.debug(TAG, "Context is null");
            return false;
        }

        // The file name is the class's simple name, so renaming the class moves storage to a new,
        // empty file.
        sharedPreferences = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        return true;
    }

    /**
     * <p>方法名称：write</p>
     * <p>功    能：存储</p>
     *
     * @param key    关键字
     * @param value  正文
     * @return       加密后的正文 String
     */
    public static String write(String key, String value) {
        DebugLog.debug(TAG, "write()");

        if (null == key) {
            DebugLog.debug(TAG, "the key is invalid");
            return value;
        }

        if (null == value) {
            DebugLog.debug(TAG, "the value is invalid");
            return value;
        }

        // A new key and IV are drawn on every write. 16 ASCII characters give 16 bytes, the size
        // both AES-128 and EncryptJNI need.
        String randomKey = getRandom(16);
        String randomIV = getRandom(16);
        // If encryption fails this is null. put then leaves encryptValue out of the record, and
        // read returns "" for it.
        String encryptValue = MsaSecurity.encrypt(value, randomKey, randomIV);

        try {
            JSONObject jsonObject = new JSONObject();
            // OTTEncrypt accepts only 16-byte inputs, which the 16-character key and IV satisfy.
            jsonObject.put("randomKey", Base64.encodeToString(OTTEncrypt.getInstance().encrypt(randomKey), Base64.DEFAULT));
            jsonObject.put("randomIV", Base64.encodeToString(OTTEncrypt.getInstance().encrypt(randomIV), Base64.DEFAULT));
            jsonObject.put("encryptValue", encryptValue);

            SharedPreferences.Editor editor = sharedPreferences.edit();
            // Entries are stored under the digest of key, so writing the same key again overwrites
            // the record. The result of commit is ignored.
            editor.putString(MsaMessageDigest.messageDigest256(key), jsonObject.toString());
            editor.commit();
        } catch (JSONException ex) {
            DebugLog.error(TAG, ex);
            // A JSON failure returns "" and nothing is stored.
            return "";
        }

        // The return value is the Base64 ciphertext alone, without the key or IV needed to read
        // it.
        return encryptValue;
    }

    /**
     * <p>方法名称：read</p>
     * <p>功    能：读取</p>
     *
     * @param key    关键字
     * @return       正文 String
     */
    public static String read(String key) {
        if (null == key) {
            DebugLog.debug(TAG, "the key is invalid");
            return key;
        }

        // A key never written, or already deleted, yields "", not null.
        String jsonObjectString = sharedPreferences.getString(MsaMessageDigest.messageDigest256(key), "");
        if (TextUtils.isEmpty(jsonObjectString)) {
            DebugLog.debug(TAG, "jsonObjectString is null");
            return "";
        }

        try {
            JSONObject jsonObject = new JSONObject(jsonObjectString);

            // This reverses write step by step: Base64 decode, then OTTEncrypt decrypt, to recover
            // the key string.
            String randomKey = OTTEncrypt.getInstance().decrypt(Base64.decode((String) jsonObject.get("randomKey"), Base64.DEFAULT));
            String randomIV = OTTEncrypt.getInstance().decrypt(Base64.decode((String) jsonObject.get("randomIV"), Base64.DEFAULT));
            String encryptValue = (String) jsonObject.get("encryptValue");

            // The result is null if GCM rejects the stored value.
            return MsaSecurity.decrypt(encryptValue, randomKey, randomIV);
        } catch (JSONException ex) {
            DebugLog.error(TAG, ex);
        }

        return "";
    }

    /**
     * <p>方法名称：delete</p>
     * <p>功    能：删除</p>
     *
     * @param key    关键字
     * @return       是否成功 boolean
     */
    public static boolean delete(String key) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(MsaMessageDigest.messageDigest256(key));

        // This removes only this key's entry and reports whether the change was written.
        return editor.commit();
    }

    /**
     * <p>方法名称：clear</p>
     * <p>功    能：清除全部</p>
     *
     * @return       是否成功 boolean
     */
    @SuppressWarnings("unused")
    private static boolean clear() {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();

        return editor.commit();
    }

    /**
     * <p>方法名称：getRandom</p>
     * <p>功    能：获取随机ASCII[0-127]的值</p>
     *
     * @param length 长度
     * @return       数据 String
     */
    private static String getRandom(int length) {
        // Only ASCII codes 0-127 are produced, so each character encodes to exactly one byte and
        // length 16 gives 16 bytes, 112 of its bits random.
        int randomNumberSize = 128;

        SecureRandom secureRandom = new SecureRandom();
        StringBuilder stringBuilder = new StringBuilder();
        for (int i=0; i<length; i++) {
            stringBuilder.append((char) secureRandom.nextInt(randomNumberSize));
        }

        return stringBuilder.toString();
    }
}
