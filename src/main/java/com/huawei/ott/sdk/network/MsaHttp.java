/*
 * Java front end to a native HTTP engine reached through MsaHttpJNI. A shared instance forwards
 * requests, downloads, headers, certificate paths, cache policies and logging settings to the
 * native binding. The static loadLibraries must succeed first; every public instance method that
 * reaches native code checks the static loadSuccess flag and returns -1, 0, an empty response or
 * nothing until it does. Certificate setup remembers the last path the native layer accepted, so a
 * repeat call with that path skips the native call. Cache rules and URL clearing all use one fixed
 * profile key, and execute repeats a request while its result code is listed as retryable.
 */
package com.huawei.ott.sdk.network;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.ott.sdk.log.DebugLog;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class MsaHttp {
    
    private static final String TAG = MsaHttp.class.getSimpleName();
    
    /**
     * Created lazily by getInstance, but the constructor is public too, so other instances can
     * exist; they share the static loadSuccess flag but each keeps its own certificate state.
     */
    private static MsaHttp instance = null;
    
    // jni call instance
    private MsaHttpJNI msaHttpJNI = new MsaHttpJNI();
    
    // default key
    private static final String DEFAULT_KEY = "defaultKey";
    
    /**
     * Set only by loadLibraries and never reset in this class, so once true it stays true, even
     * after close.
     */
    private static boolean loadSuccess = false;
    
    /**
     * Together with certInfo this drives the early return in both setCertPath methods; a failed
     * native call clears this flag but leaves certInfo as it was, so the stale path is never
     * matched.
     */
    private boolean certLoadSuccess = false;
    
    private String certInfo = "";
    
    /**
     * Description: get instance
     * 
     * @return MsaHttp
     */
    public static MsaHttp getInstance() {
        if (instance == null) {
            DebugLog.debug(TAG, "instance == null");
            instance = new MsaHttp();
        }
        return instance;
    }
    
    /**
     * Description: constructor
     */
    public MsaHttp() {
        DebugLog.debug(TAG, "MsaHttp()");
    }
    
    /**
     * Description: load so file
     * 
     * @param context
     * @return open success or open fail
     */
    public static int loadLibraries(Context context) {
        DebugLog.debug(TAG, "loadLibrary()");
        
        // A null context fails before the loaded check, so it returns -1 even when the libraries
        // are already loaded.
        if (context == null) {
            DebugLog.debug(TAG, "context can not be null.");
            return -1;
        }
        
        // After one success, later calls return 0 without touching the native loader.
        if (loadSuccess) {
            DebugLog.debug(TAG, "so file had loaded success.");
            return 0;
        }
        
        int result = MsaHttpJNI.loadLibraries(context);
        // A failed load leaves the flag false, so a later call tries the native load again.
        loadSuccess = (result == 0);
        DebugLog.debug(TAG, "loadLibraries result = " + result);
        
        return result;
    }
    
    /**
     * Description: set certificate path.
     * 
     * @param certPath ca
     * @return open success or open fail
     */
    public int setCertPath(String certPath) {
        DebugLog.debug(TAG, "setCertPath()");
        
        if (!loadSuccess) {
            DebugLog.error(TAG, "sdk init failed, Please call the loadLibraries method first");
            return -1;
        }
        
        // Only null is rejected; an empty string is passed on to the native layer.
        if (certPath == null) {
            DebugLog.debug(TAG, "certPath can not be null, \"\" is allowed.");
            return -1;
        }
        // Skips the native call only if the previous call succeeded with an equal string; after a
        // failure, even the same path goes to native again.
        if (certLoadSuccess && certPath.equals(certInfo)) {
            DebugLog.debug(TAG, "this certpath had loaded success in application.");
            return 0;
        }
        int result = msaHttpJNI.setCertPath(certPath);
        certLoadSuccess = (result == 0);
        if (certLoadSuccess) {
            certInfo = certPath;
        }
        DebugLog.debug(TAG, "result = " + result);
        return result;
    }
    
    /**
     * Description: set certificate path
     * 
     * @param context
     * @param fileName: ca file name
     * @return open success or open fail
     */
    public int setCertPath(Context context, String fileName) {
        DebugLog.debug(TAG, "setCertPath()");
        
        if (!loadSuccess) {
            DebugLog.error(TAG, "sdk init failed, Please call the loadLibraries method first");
            return -1;
        }
        
        if (context == null) {
            DebugLog.debug(TAG, "context can not be null, \"\" is allowed.");
            return -1;
        }
        // TextUtils.isEmpty rejects both null and "", although the log text suggests "" is
        // allowed.
        if (TextUtils.isEmpty(fileName)) {
            DebugLog.debug(TAG, "filename can not be null, \"\" is allowed.");
            return -1;
        }
        InputStream inStream = null;
        FileOutputStream outStream = null;
        BufferedOutputStream bufferedOutputStream = null;
        
        try {
            // The asset is opened first, so a missing asset throws IOException and returns -1
            // before any directory is created.
            inStream =
                context.getApplicationContext()
                    .getResources()
                    .getAssets()
                    .open(fileName);
            // Yields the app's canonical files directory plus "certificate" and a trailing
            // separator, e.g. fileName "ca.pem" gives ".../files/certificate/ca.pem", the same
            // string stored in certInfo.
            String dirPath =
                context.getApplicationContext()
                    .getFilesDir()
                    .getCanonicalPath()
                    + File.separator
                    + "certificate" + File.separator;
            // This early return happens after the asset was opened; the finally block still closes
            // it.
            if (certLoadSuccess && (dirPath+fileName).equals(certInfo)) {
                DebugLog.debug(TAG, "this certpath had loaded success in application.");
                return 0;
            }
            File dir = new File(dirPath);
            File file = new File(dirPath + fileName);
            if (!dir.exists()) {
                boolean result = dir.mkdirs();
                DebugLog.debug(TAG, "dir.mkdirs result is " + result);
            }
            if (!file.exists()) {
                boolean result = file.createNewFile();
                DebugLog.debug(TAG, "createNewFile result is " + result);
            }

            // FileOutputStream without append truncates an existing file, so content left by an
            // earlier, longer copy does not remain.
            outStream = new FileOutputStream(file);
            bufferedOutputStream = new BufferedOutputStream(outStream);
            int length;
            byte[] buffer = new byte[4096];
            // Copies in 4096-byte chunks until read returns -1.
            while ((length = inStream.read(buffer)) != -1) {
                bufferedOutputStream.write(buffer, 0, length);
            }
            DebugLog.info(TAG, "write pem finish.");
            // The native layer is given the path only after the copy has been flushed to the file.
            bufferedOutputStream.flush();
            int result = msaHttpJNI.setCertPath(dirPath + fileName);
            certLoadSuccess = (result == 0);
            if (certLoadSuccess) {
                certInfo = dirPath + fileName;
            }
            DebugLog.debug(TAG, "result = " + result);
            return result;
        }
        catch (IOException e) {
            DebugLog.error(TAG, e);
            
            return -1;
        }
        finally {
            closeInputStream(inStream);
            closeOutputStream(bufferedOutputStream);
            closeOutputStream(outStream);
        }
        
    }
    
    /**
     * Description: set user agent
     * 
     * @param userAgent
     */
    public int setUserAgent(String userAgent) {
        DebugLog.debug(TAG, "setUserAgent()");
        
        if (!loadSuccess) {
            DebugLog.error(TAG, "sdk init failed, Please call the loadLibraries method first");
            return -1;
        }
        
        // Null is rejected; an empty user agent is forwarded to native unchanged.
        if (userAgent == null) {
            DebugLog.debug(TAG, "userAgent can not be null, \"\" is allowed.");
            return -1;
        }
        return msaHttpJNI.setUserAgent(userAgent);
    }
    
    /**
     * Description: add header
     * 
     * @param headerList
     */
    public void addHeader(ArrayList<String> headerList) {
        DebugLog.debug(TAG, "addHeader()");
        
        if (!loadSuccess) {
            DebugLog.error(TAG, "sdk init failed, Please call the loadLibraries method first");
            return;
        }
        
        // The list is copied into an array for the native call; an empty list gives a zero-length
        // array, while a null list is forwarded as null.
        if (headerList != null) {
            int size = headerList.size();
            String[] header = new String[size];
            
            for (int i = 0; i < size; i++) {
                header[i] = headerList.get(i);
            }
            
            msaHttpJNI.addHeaderHttp(header);
        }
        else {
            msaHttpJNI.addHeaderHttp(null);
        }
    }
    
    /**
     * Description: execute http
     * 
     * @param request
     * @return response
     */
    public MsaHttpResponse execute(MsaHttpRequest request) {
        DebugLog.debug(TAG, "execute()");
        
        if (!loadSuccess) {
            DebugLog.error(TAG, "sdk init failed, Please call the loadLibraries method first");
            
            // Errors here return an empty response object rather than null, so callers need no
            // null check.
            return new MsaHttpResponse();
        }
        
        if (null == request) {
            DebugLog.error(TAG, "null == request");
            return new MsaHttpResponse();
        }
        // Clamps the retry count to the range 0 to 3; the loop runs retryTime + 1 times, so
        // getRetryTimes() of 5 gives at most 4 native calls and -2 gives exactly one.
        int retryTime = request.getRetryTimes();
        if (retryTime > 3) {
            DebugLog.debug(TAG, "retryTime > 3, reset to 3");
            retryTime = 3;
        }
        if (retryTime < 0) {
            DebugLog.debug(TAG, "retryTime < 0, reset to 0");
            retryTime = 0;
        }
        MsaHttpResponse response = new MsaHttpResponse();
        for (int i = 0; i <= retryTime; i++) {
            response = msaHttpJNI.executeHttp(request);
            // A null native result ends the loop at once with an empty response, with no further
            // retries.
            if (response == null) {
                return new MsaHttpResponse();
            }
            // Without a retry-code collection, or with an empty one, the first response is
            // returned.
            if (request.getRetryExceptionCode() == null
                || request.getRetryExceptionCode().isEmpty()) {
                return response;
            }
            else if (!request.getRetryExceptionCode().contains(response.getOriginCode() + "")) {
                DebugLog.debug(TAG, "response getOriginCode = " + response.getOriginCode());
                return response;
            }
            
        }
        // Reached only when every attempt returned a listed code; the last response is returned.
        return response;
        
    }
    
    /**
     * Description: downloadFile file
     * 
     * @param msaHttpDownloadFile
     * @param processListener
     * @return int
     */
    public int downloadFile(MsaHttpDownloadFile msaHttpDownloadFile,
        ProcessListener processListener) {
        DebugLog.debug(TAG, "downloadFile()");
        
        if (!loadSuccess) {
            DebugLog.error(TAG, "sdk init failed, Please call the loadLibraries method first");
            
            return -1;
        }
        // The listener is stored on the native binding before the download starts and replaces any
        // earlier one; null is passed through as is.
        msaHttpJNI.setProcessListener(processListener);
        
        return msaHttpJNI.downloadFileHttp(msaHttpDownloadFile);
        
    }
    
    /**
     * Description: set download process interval
     * 
     * @param downloadProcessInterval: download process interval, ignored unless positive
     */
    public void setDownloadProcessInterval(float downloadProcessInterval) {
        DebugLog.debug(TAG, "setDownloadProcessInterval()");
        
        if (!loadSuccess) {
            DebugLog.error(TAG, "sdk init failed, Please call the loadLibraries method first");
            
            return;
        }
        
        // Zero, negative and NaN values fail this comparison and are silently ignored.
        if (downloadProcessInterval > 0) {
            msaHttpJNI.setDownloadProcessInterval(downloadProcessInterval);
        }
    }
    
    /**
     * Description: init cache
     * 
     * @param cachePath
     */
    public int initCache(String cachePath) {
        DebugLog.debug(TAG, "initCache()");
        
        if (!loadSuccess) {
            DebugLog.error(TAG, "sdk init failed, Please call the loadLibraries method first");
            
            return -1;
        }
        
        // Null is rejected; an empty path is forwarded to initialize.
        if (cachePath == null) {
            DebugLog.debug(TAG, "cachePath can not be null, \"\" is allowed.");
            return -1;
        }
        
        return msaHttpJNI.initialize(cachePath);
    }
    
    /**
     * Description: set cache rule
     * 
     * @param policy policy text
     */
    public int setCacheRule(String policy) {
        DebugLog.debug(TAG, "setCacheRule(),policy = " + policy);
        
        if (!loadSuccess) {
            DebugLog.error(TAG, "sdk init failed, Please call the loadLibraries method first");
            return -1;
        }
        if (TextUtils.isEmpty(policy)) {
            DebugLog.error(TAG, "policy is empty");
            return -1;
        }
        // The registration result is only logged; the method returns the switch result, so a
        // failed registration can still be reported as the switch's result.
        int registerResult = msaHttpJNI.registerJsonPolicy(policy);
        DebugLog.debug(TAG, "registerResult=" + registerResult);
        
        // Switches to DEFAULT_KEY as a non-guest profile; clear uses the same key, so cleared URLs
        // belong to this profile.
        int switchResult = msaHttpJNI.switchProfile(DEFAULT_KEY, false);
        DebugLog.debug(TAG, "switchResult=" + switchResult);
        return switchResult;
    }
    
    /**
     * Description: set cache rule
     * 
     * @param context
     * @param policyFileName policy file name
     */
    public int setCacheRule(Context context, String policyFileName) {
        DebugLog.debug(TAG, "setCacheRule() with context");
        if (!loadSuccess) {
            DebugLog.error(TAG, "sdk init failed, Please call the loadLibraries method first");
            return -1;
        }
        if (context == null || TextUtils.isEmpty(policyFileName)) {
            DebugLog.error(TAG, "context is null or policyFileName is empty");
            return -1;
        }
        
        InputStream inputStream = null;
        
        try {
            // Reads from the application's assets, like the asset-based setCertPath.
            inputStream = context.getApplicationContext().getAssets().open(policyFileName);
            
            // read policy text
            byte[] buffer = new byte[1024];
            int readBytes = 0;
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // The loop stops when read returns 0 or less, not only at -1. The whole file is
            // decoded at once with the platform default charset, so no character is split.
            while ((readBytes = inputStream.read(buffer)) > 0) {
                byteArrayOutputStream.write(buffer, 0, readBytes);
            }
            String policyContent = byteArrayOutputStream.toString();
            DebugLog.debug(TAG, "policyContent=" + policyContent);
            // An empty policy file returns -1 before any native call.
            if (TextUtils.isEmpty(policyContent)) {
                DebugLog.error(TAG, "policyContent is empty");
                return -1;
            }
            int registerResult = msaHttpJNI.registerJsonPolicy(policyContent);
            DebugLog.debug(TAG, "registerResult=" + registerResult);
            
            int switchResult = msaHttpJNI.switchProfile(DEFAULT_KEY, false);
            DebugLog.debug(TAG, "switchResult=" + switchResult);
            
            return switchResult;
        }
        catch (IOException e) {
            DebugLog.error(TAG, e);
            return -1;
        }
        finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                }
                catch (IOException e) {
                    DebugLog.error(TAG, e);
                }
            }
        }
    }
    
    /**
     * Description: switch profile id
     * 
     * @param profileId
     * @param isGuest: whether guest mode.
     */
    private int setProfileId(String profileId, boolean isGuest) {
        DebugLog.debug(TAG, "setProfileId(), isGuest = " + isGuest);
        if (!loadSuccess) {
            DebugLog.error(TAG, "sdk init failed, Please call the loadLibraries method first");
            return -1;
        }
        // Unlike the public methods, profileId is forwarded without a null check.
        return msaHttpJNI.switchProfile(profileId, isGuest);
    }
    
    /**
     * Description: clear url cache
     * 
     * @param url
     */
    public int clear(String url) {
        DebugLog.debug(TAG, "clear()");
        
        if (!loadSuccess) {
            DebugLog.error(TAG, "sdk init failed, Please call the loadLibraries method first");
            return -1;
        }
        
        // Null is rejected; an empty URL is forwarded to native.
        if (url == null) {
            DebugLog.debug(TAG, "url can not be null, \"\" is allowed.");
            return -1;
        }
        return msaHttpJNI.clear(DEFAULT_KEY, url);
    }
    
    /**
     * Description: close platform
     * 
     * @param isClose: whether close
     */
    public void close(boolean isClose) {
        
        DebugLog.debug(TAG, "close(), isClose = " + isClose);
        
        if (!loadSuccess) {
            DebugLog.error(TAG, "sdk init failed, Please call the loadLibraries method first");
            return;
        }
        
        // The flag goes to native unchanged; loadSuccess stays true, so later calls still reach
        // the native layer.
        msaHttpJNI.close(isClose);
    }
    
    /**
     * Description: set log level
     * 
     * @param level: log level passed to the native layer
     */
    public void setLogLevel(int level) {
        
        DebugLog.debug(TAG, "setLogLevel(), level = " + level);
        
        if (!loadSuccess) {
            DebugLog.error(TAG, "sdk init failed, Please call the loadLibraries method first");
            return;
        }
        
        // The level is forwarded without any range check.
        msaHttpJNI.setLogLevel(level);
    }
    
    /**
     * Description: get disk size
     * 
     * @return disk size
     */
    public int diskSize() {
        DebugLog.debug(TAG, "diskSize()");
        if (!loadSuccess) {
            DebugLog.error(TAG, "sdk init failed, Please call the loadLibraries method first");
            // Returns 0, not -1, before loading, so this value cannot be told apart from a native
            // result of 0.
            return 0;
        }
        return msaHttpJNI.diskSize();
    }
    
    /**
     * Description: close OutputStream
     * 
     * @param outputStream
     */
    void closeOutputStream(OutputStream outputStream) {
        // Flush and close sit in separate try blocks, so a failed flush still lets close run; a
        // null stream does nothing.
        try {
            if (outputStream != null) {
                outputStream.flush();
            }
        }
        catch (IOException e) {
            DebugLog.error(TAG, e);
        }
        
        try {
            if (outputStream != null) {
                outputStream.close();
            }
        }
        catch (IOException e) {
            DebugLog.error(TAG, e);
        }
    }
    
    /**
     * Description: close InputStream
     * 
     * @param inputStream
     */
    void closeInputStream(InputStream inputStream) {
        // A null stream is ignored, and a close failure is only logged.
        try {
            if (inputStream != null) {
                inputStream.close();
            }
        }
        catch (IOException e) {
            DebugLog.error(TAG, e);
        }
    }
    
    /**
     * Description: the listener of download process
     */
    public interface ProcessListener {
        /**
         * Registered through downloadFile, which hands it to the native binding; the downloaded
         * size and total size are given as doubles.
         */
        void onProgress(String url, double downloadedSize, double totalSize);
    }
}
