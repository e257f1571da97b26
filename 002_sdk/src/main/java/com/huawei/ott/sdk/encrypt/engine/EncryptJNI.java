package com.huawei.ott.sdk.encrypt.engine;

import android.content.Context;

import com.huawei.dmpbase.DmpLog;

public class EncryptJNI {

    private static final String TAG = EncryptJNI.class.getSimpleName();

    // Tries the app's lib directory, then the system lib directory, then the default library path.
    public static int loadLibrary(Context context) {

        boolean isLoaded = false;

        String appLibPathDmpBase =
                context.getApplicationInfo().dataDir + "/lib";

        if (!isLoaded) {
            try {
                System.load(appLibPathDmpBase + "/libOTTEncrypt.so");
                DmpLog.i(TAG, "success to load so: " + appLibPathDmpBase +
                        "/libOTTEncrypt.so");

                isLoaded = true;
                return 0;
            } catch (Throwable localThrowable) {
                DmpLog.e(TAG, "load libOTTEncrypt.so fail");
            }
        }

        if (!isLoaded) {
            try {
                System.load("/system/lib/libOTTEncrypt.so");
                DmpLog.i(TAG, "success to load so:   /system/lib/libOTTEncrypt.so");
                isLoaded = true;
                return 0;
            } catch (Throwable localThrowable) {
                DmpLog.e(TAG, "load libOTTEncrypt.so fail");
            }
        }

        if (!isLoaded) {
            try {
                System.loadLibrary("libOTTEncrypt");
                isLoaded = true;
                DmpLog.i(TAG, "success to load so:   System.loadLibrary/libOTTEncrypt.so");
                return 0;
            } catch (Throwable localThrowable) {
                DmpLog.e(TAG, "load libOTTEncrypt.so fail");
            }
        }

        return -1;
    }

    public static native byte[]  encrypt(byte[] text) ;

    public static native byte[]  decrypt(byte[] text) ;
}
