package com.huawei.ott.sdk.encrypt;

import com.huawei.dmpbase.DmpLog;
import com.huawei.ott.sdk.encrypt.engine.EncryptJNI;

import java.io.UnsupportedEncodingException;

public class OTTEncrypt {

    private static final String TAG = OTTEncrypt.class.getSimpleName();

    private static OTTEncrypt instance = null;

    public static OTTEncrypt getInstance(){
        if( instance == null ){
            instance = new OTTEncrypt();
        }
        return instance;
    }
    public  byte[] encrypt( String plainText ){
        byte[] cipherText = null;
        try{
            cipherText = EncryptJNI.encrypt(plainText.getBytes("UTF-8"));
        }catch (UnsupportedEncodingException e) {
            DmpLog.e(TAG, "encrypt ex");
        }

        return cipherText;
    }


    public  String decrypt( byte[] cipherText ){
        byte[] plainText = null;
        String decryptText = "";
        try{
            plainText = EncryptJNI.decrypt(cipherText);
            decryptText = new String(plainText,"UTF-8");
        }catch (UnsupportedEncodingException e) {

        }
        return decryptText;
    }

}
