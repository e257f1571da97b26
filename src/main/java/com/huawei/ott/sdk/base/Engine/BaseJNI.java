/*
 * Loads the three native libraries of the base engine and declares the native PBKDF2 digest call
 * that VideoAPP forwards to. loadLibrary tries three places in turn: the app's native library
 * directory, then the system library directory, then a by-name lookup on the library search path.
 * It returns 0 as soon as one place loads all three libraries.
 */
package com.huawei.ott.sdk.base.Engine;

import android.content.Context;

import com.huawei.ott.sdk.log.DebugLog;

public class BaseJNI {

    private static final String TAG = BaseJNI.class.getSimpleName();

    /**
     * the interface of load so file
     * @param context the info of Contex 
     * @return the oprate result for load
     */
    public static int loadLibrary(Context context) {
        boolean loadSuc = false;

        // First attempt: the app's native library directory.
        String soPath = context.getApplicationInfo().nativeLibraryDir;

        if (!loadSuc)
        {
            try {

                // Within each attempt, libcurl, then libdmpbase, then libVideoAPPBase load in this
                // order. A failure partway leaves the earlier ones loaded, and the next attempt
                // starts again from libcurl.
                System.load(soPath + "/libcurl.so");		        
                DebugLog.info(TAG, "success to load so: " + soPath + "/libcurl.so");

                System.load(soPath + "/libdmpbase.so");		        
                DebugLog.info(TAG, "success to load so: " + soPath + "/libdmpbase.so");

                System.load(soPath + "/libVideoAPPBase.so");		        
                DebugLog.info(TAG, "success to load so: " + soPath + "/libVideoAPPBase.so");

                loadSuc = true;

                return 0;
            } catch (Throwable e) {
                // Catching Throwable is needed because System.load reports a missing or unloadable
                // file with UnsatisfiedLinkError, which is an Error and not an Exception. The
                // message names libVideoAPPBase whichever of the three loads failed.
                DebugLog.error(TAG, "load libVideoAPPBase.so fail");
            }
        }

        if (!loadSuc)
        {
            try {
                // The second attempt uses fixed absolute paths under the system library directory,
                // so it does not depend on the Context.
                System.load("/system/lib/libcurl.so");		        
                DebugLog.info(TAG, "success to load so: " + "/system/lib/libcurl.so");

                System.load("/system/lib/libdmpbase.so");		        
                DebugLog.info(TAG, "success to load so: " + "/system/lib/libdmpbase.so");

                System.load("/system/lib/libVideoAPPBase.so");		        
                DebugLog.info(TAG, "success to load so: " + "/system/lib/libVideoAPPBase.so");

                loadSuc = true;

                return 0;
            } catch (Throwable e) {
                DebugLog.error(TAG, "load libVideoAPPBase.so fail");
            }
        }

        if (!loadSuc)
        {
            try {
                // Last attempt: library path lookup by name; System.loadLibrary adds the "lib"
                // prefix and ".so" suffix itself.
                System.loadLibrary("curl");	 
                DebugLog.info(TAG, "success to load so: System.loadLibrary: " + "/libcurl.so");

                System.loadLibrary("dmpbase");
                DebugLog.info(TAG, "success to load so: System.loadLibrary: " + "/libdmpbase.so");

                System.loadLibrary("VideoAPPBase");
                DebugLog.info(TAG, "success to load so: System.loadLibrary: " + "/libVideoAPPBase.so");

                loadSuc = true;

                return 0;
            } catch (Throwable e) {
                DebugLog.error(TAG, "load libVideoAPPBase.so fail");
            }
        }

        // This line is reached only when all three attempts have thrown, and LibraryManager turns
        // this result into a LoadLibraryException.
        return -1;
    }

    /**
     * Implemented in native code and called through VideoAPP.getPBKDF2Digest, with the salt length
     * and iteration count passed separately.
     */
    public static native byte[] getPBKDF2Digest(final String passwordStr, final byte[] saltCode,
        	final int saltCodeLen, final int iteratorNum);
}
