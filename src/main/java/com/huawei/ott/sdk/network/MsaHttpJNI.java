/*
 * Wraps a set of native HTTP entry points together with Java-side helpers. loadLibraries loads
 * three native libraries, trying several locations for each. The native instance methods are
 * reached through the lazily created object that getInstance returns. callbackDownLoad forwards
 * download progress to a listener no more often than a set interval.
 */
package com.huawei.ott.sdk.network;

import android.content.Context;
import android.os.SystemClock;

import com.huawei.ott.sdk.log.DebugLog;

public class MsaHttpJNI 
{
	private static final String TAG = MsaHttpJNI.class.getSimpleName();
	private static MsaHttpJNI instance = null;
	/**
	 * These have no Java body. Each call binds to code in an already loaded native library,
	 * otherwise it throws UnsatisfiedLinkError, so the libraries must be loaded first.
	 */
	public native int initialize(String cachePath);
	public native int setCertPath (String certPath);
	public native MsaHttpResponse executeHttp(MsaHttpRequest request);
	public native int downloadFileHttp(MsaHttpDownloadFile downloadFile);
	public native int clear(String profileId, String url);
	public native int registerJsonPolicy(String policy);
	public native void setLogLevel(int level);
	public native void close(boolean isClose);
	public native int diskSize();
	public native int switchProfile(String profileId, boolean isGuest);
	public native void destroyHttp();
	public native void addHeaderHttp(String[] headers);
	public native int setUserAgent (String userAgent);
	private long lastNotificationTime = 0;
	/**
	 * Minimum gap in milliseconds between progress reports, compared against elapsedRealtime
	 * differences. The default of 1 lets nearly every callback through.
	 */
	private float downloadProcessInterval = 1;
	
	public static MsaHttpJNI getInstance(){
		if (instance == null) {
			DebugLog.debug(TAG, "instance == null");
			instance = new MsaHttpJNI();
		}
		return instance;
	}
	public MsaHttpJNI(){
		DebugLog.debug(TAG, "MsaHttp()");
	}
	
	public void callbackDownLoad(String url, double downloadedSize, double totalSize){

		if(processListener != null){
		    
		    // SystemClock.elapsedRealtime counts wall-clock milliseconds, so a thread waiting on
		    // the network still reports once the interval has passed.
		    long currentMs = SystemClock.elapsedRealtime();
	        long costs = currentMs - lastNotificationTime;	        
            // The comparison is strictly greater. With an interval of 500 and the last report at
            // 1000, a call at 1400 (a gap of 400) is dropped and one at 1600 (600) fires. Dropped
            // calls leave lastNotificationTime unchanged.
            if(costs > downloadProcessInterval){
                processListener.onProgress(url, downloadedSize, totalSize);
                lastNotificationTime = SystemClock.elapsedRealtime();
            }	
            
		}
	}
	
	private MsaHttp.ProcessListener processListener;
	
	public void setProcessListener(MsaHttp.ProcessListener processListener){
		this.processListener =processListener;
	}
	
	/**
	 * Loads a native library, trying the app's lib directory, then /system/lib,
	 * then System.loadLibrary with the bare name.
	 * 
	 * @param libname library name, with or without the "lib" prefix and ".so" suffix
	 * @return 0 on success, -1 on failure
	 */
    
	public static int loadLibraryWithName(Context context, String libname) {

		if (null == libname) {
			return -1;
		}
		DebugLog.info(TAG, "loadLibrary begin, libname = " + libname);
		
		String libname_so = null;
		String libname_sys = null;
		if (libname.endsWith(".so")) {
			libname_so = libname;
			libname_sys = libname.substring(0, libname.length() - 3);
		} else {
			libname_so = libname + ".so";
			libname_sys = libname;
		}

		// Strips a "lib" prefix for the short name, or adds one to the file name. Both
		// "libcurl.so" and "curl" give libcurl.so and curl. The length check keeps a bare "lib"
		// from becoming an empty name.
		if (libname_sys.startsWith("lib") && libname_sys.length() > 3) {
			libname_sys = libname_sys.substring(3);
		} else {
			libname_so = "lib" + libname_so;
		}
		String libdir_data = context.getApplicationInfo().nativeLibraryDir + "/";
		
		// Tried in this order: the app's native lib directory, then /system/lib, then the short name
		// through the default library search path.
		String libnames[] = {libdir_data + libname_so, "/system/lib/" + libname_so, libname_sys};
		
		for(int i = 0; i < libnames.length; i++){
			try {
				// Only the bare name equals libname_sys, so it goes through loadLibrary, which
				// adds the platform prefix and suffix; full paths use load. Any Throwable moves on
				// to the next candidate.
				if(libname_sys.equals(libnames[i])){
					System.loadLibrary(libnames[i]);
				}else{
					System.load(libnames[i]);
				}
				DebugLog.info(TAG, "success to load so: " + libnames[i]);
				return 0;
			} catch (Throwable e) {
				DebugLog.info(TAG, "load fail from " + libnames[i] + "e = " + e.getMessage());
			}
		}
		
		DebugLog.error(TAG, libname + " load failed!");
		return -1;
	}

	public static int loadLibraries(Context context) {
		int ret = 0;
		// Each library is tried even if an earlier one failed. A result of -1 says only that at
		// least one load failed, not which.
		if ( 0 != loadLibraryWithName(context, "libMsaUtil.so") ) {
			ret = -1;
		}
	
		if ( 0 != loadLibraryWithName(context, "libcurl.so")) {
			ret = -1;
		}	 
		if ( 0 != loadLibraryWithName(context, "libMsaHttp.so") ) {
			ret = -1;
		}

		return ret;
	}
	
	public void setDownloadProcessInterval(float downloadProcessInterval){
	    
	    // Zero or negative values are ignored and the previous interval is kept.
	    if(downloadProcessInterval > 0){
	        this.downloadProcessInterval = downloadProcessInterval; 
	    }
	    
	}
}
