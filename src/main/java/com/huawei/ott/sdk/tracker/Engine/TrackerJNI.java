/*
 * Bridges Java to a native tracking engine. The static loaders find and load four shared
 * libraries, and the instance methods declare the native entry points that become usable once
 * loading succeeds. A listener passed to setUBDListener is stored on the instance before
 * nativeUBDListener is called. afterResponse then hands each response's URL, JSON and result code
 * to that listener.
 */
package com.huawei.ott.sdk.tracker.Engine;

import android.content.Context;

import com.huawei.ott.sdk.log.DebugLog;
import com.huawei.ott.sdk.ubd.MsaUBD;

public class TrackerJNI {
    
    /**
     * Stays null until setUBDListener runs; while it is null, afterResponse does nothing.
     */
    private MsaUBD.UBDListener ubdListener = null;
    
    /** 日志打印类名 */
    private static final String TAG = TrackerJNI.class.getSimpleName();
    
    /**
     * Bodies live in the native libraries, so calling any native method before loadLibrary has
     * loaded them throws UnsatisfiedLinkError.
     */
    public native int nativeInitOTTTracker(String appId, String appPassword, String trackerURL, int cacheSecond, int cacheCount);
    
    public native int nativeTracker(int eventId, String strJson);

    public native void nativeUBDListener();
    
    public native int nativeDisableVerifyCert();
    
    /**
     * 加载Library
     * 
     * @param context Context
     * @param libname String
     * @return 成功0失败-1
     */
    public static int loadLibraryWithName(Context context, String libname) {
        if (libname == null) {
            return -1;
        }
        DebugLog.info(TAG, "loadLibrary begin, libname = " + libname);
        
        // The name is normalized both ways: "libcurl.so" gives libFullName "libcurl.so" and
        // libName "curl", and "foo" gives "libfoo.so" and "foo".
        String libName = null;
        String libFullName = null;
        if (libname.endsWith(".so")) {
            libFullName = libname;
            libName = libname.substring(0, (libname.length() - 3));
        } else {
            libName = libname;
            libFullName = libname + ".so";
        }
        
        // The length check keeps a bare "lib" from becoming empty; it is treated as a name without
        // the prefix, giving "liblib.so".
        if (libName.startsWith("lib") && libName.length() > 3) {
            libName = libName.substring(3);
        } else {
            libFullName = "lib" + libFullName;
        }
        
        String libPathInAppData = context.getApplicationInfo().nativeLibraryDir + "/" + libFullName;
        String libPathInSystemLib = "/system/lib/" + libFullName;        
        // Tried in order: the native lib folder, then the system lib folder, then the short name
        // through the standard library search path.
        String[] loadFileNameList = {libPathInAppData, libPathInSystemLib, libName};
        
        // Only the short-name entry goes through System.loadLibrary, which adds the prefix and
        // suffix itself; full paths use System.load. The first success returns 0, and each failure
        // is logged before the next candidate is tried.
        for (int i = 0; i < loadFileNameList.length; ++i) {
            try {
                if (libName.equals(loadFileNameList[i])) {
                    System.loadLibrary(loadFileNameList[i]);
                } else {
                    System.load(loadFileNameList[i]);
                }
                DebugLog.info(TAG, "success to load so: " + loadFileNameList[i]);        
                return 0;
            } catch (Throwable e) {
                DebugLog.info(TAG, "load fail from " + loadFileNameList[i] + "e = " + e.getMessage());
            }
        }
        DebugLog.error(TAG, libname + " load failed!");
        return -1;
    }
    
    /**
     * 加载Library
     * 
     * @param context Context
     * @return 成功0失败-1
     */
    public static int loadLibrary(Context context) {
        // Every library is attempted even after one fails, so the result is -1 if any of the four
        // failed.
        int retCode = 0;
        if (0 != loadLibraryWithName(context, "libMsaUtil.so")) {
            retCode = -1;
        }
        if (0 != loadLibraryWithName(context, "libcurl.so")) {
            retCode = -1;
        }
        if (0 != loadLibraryWithName(context, "libMsaHttp.so")) {
            retCode = -1;
        }
        if (0 != loadLibraryWithName(context, "libLogTracker.so")) {
            retCode = -1;
        }
        
        return retCode;
    }
    
    public void setUBDListener(MsaUBD.UBDListener ubdListener) {
        this.ubdListener = ubdListener;
        nativeUBDListener();
    }
    
    public void afterResponse(String url, String strJson, int rc) {
        if (null != this.ubdListener) {
            // The int code is passed on as its decimal string, for example 200 becomes "200".
            this.ubdListener.afterResponse(url, strJson, rc+"");
        }
    }

    public native void nativeSetCertPath(String certPath);
}
