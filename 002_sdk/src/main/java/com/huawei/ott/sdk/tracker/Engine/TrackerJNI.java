package com.huawei.ott.sdk.tracker.Engine;

import android.content.Context;

import com.huawei.dmpbase.DmpLog;

public class TrackerJNI {
	private static final String TAG = TrackerJNI.class.getSimpleName();

    // Tries the app's lib directory, then the system lib directory, then the default library path.
    public static int loadLibrary(Context context) {

        boolean isLoaded = false;

        String appLibPathDmpBase =
                context.getApplicationInfo().dataDir + "/lib";

        if (!isLoaded) {
            try {
                System.load(appLibPathDmpBase + "/libLogTracker.so");
                DmpLog.i(TAG, "success to load so: " + appLibPathDmpBase +
                        "/libLogTracker.so");

                isLoaded = true;
                return 0;
            } catch (Throwable localThrowable) {
                DmpLog.e(TAG, localThrowable);
            }
        }

        if (!isLoaded) {
            try {
                System.load("/system/lib/libLogTracker.so");
                DmpLog.i(TAG, "success to load so: " + "/system/lib/libLogTracker.so");
                isLoaded = true;
                return 0;
            } catch (Throwable localThrowable) {
                DmpLog.e(TAG, localThrowable);
            }
        }

        if (!isLoaded) {
            try {
                System.loadLibrary("libLogTracker");
                isLoaded = true;
                DmpLog.i(TAG, "success to load so: " + "System.loadLibrary/libLogTracker.so");
                return 0;
            } catch (Throwable localThrowable) {
                DmpLog.e(TAG, localThrowable);
            }
        }

        return -1;
    }
	public static native   int   nativeInitOTTTracker	   (final String appId, final String appPassword,
            															   					 final String trackerUrl,
            															   					 final int cacheSecond,
            															   					 final int cacheCount    ) ;
	public static native   int   nativeTracker	           (final int logType, final String text) ;
	public static native   int   nativeDisableVerifyCert   () ;
}
