package com.huawei.ott.sdk.bec.Engine;

import android.content.Context;
import android.os.SystemClock;

import com.huawei.ott.sdk.log.DebugLog;
import com.huawei.ott.sdk.bec.Config;
import com.huawei.ott.sdk.bec.HTTPCommunication;

import java.io.File;
import java.io.IOException;

/**
 * INTERNAL ONLY JNI to receive the message from native layer, which is part of {@link com.huawei.ott.sdk.bec.HTTPCommunication HTTPCommunication}.
 * 
 */
public class CommunicationJNI
{
    private static final String TAG = CommunicationJNI.class.getSimpleName();

    /**
     * Shared by every instance and handed out by getConfig(), so loadLibrary() setting the cookie
     * path affects all users of this class.
     */
    private static Config config = new Config();

    private HTTPCommunication.DownloadListener downloadListener;

    /**
     * Native entry points are bound by this class's fully qualified name, so renaming or moving
     * the class or changing a signature breaks the native link at call time.
     */
    public native int httpInit(String certPath, String cookieFile, String userAgent);

    public native HTTPResp httpCall(int timeout, boolean verifyCert, String url, String body);

    public native HTTPResp httpCallWithoutFollowLocation(int timeout, boolean verifyCert, String url,
            String body);

    public native HTTPResp httpCallWithCookie(int timeout, boolean verifyCert, String url,
            String body, int cookieType);

    public native void setHttpMethod(int method);

    public native void setHttpPersistentConnection(boolean pc);

    public native String[] getCookieInfo();

    public native int httpDownload(String url, String fileName, boolean toCompress);

    /**
     * INTERNAL ONLY call httpDownload in JNI.
     * 
     * @param isGet boolean
     * @param url String
     * @param body String
     * @param localPath String
     * @param timeoutSecond long
     * @param saveCookie boolean
     */
    public native int httpDownloadWithTimeout(boolean isGet, String url,
            String body, String localPath, long timeoutSecond, boolean saveCookie);

    public native void httpDestroy();

    public native void httpSetHead(Object[] data);

    public native int cacheInit(String userId, String path, int cacheSize);

    public native HTTPResp readCache(String url, String body);

    public native int cacheRegister(String jsonStr);

    public native int clearCache();

    /**
     * INTERNAL ONLY get config info.
     * 
     * @return Config
     */
    public static Config getConfig()
    {
        return config;
    }

    /**
     * INTERNAL ONLY create cookie file.
     * 
     * @param context Context
     */
    private static void createCookieFile(Context context)
    {
        // The cookie file is placed in the app's private files directory, so it is removed with
        // the app's data.
        File cookie = context.getFilesDir();
        File file = new File(cookie, "cookie.txt");

        try
        {
            // createNewFile returns false without error when the file already exists, so calling
            // loadLibrary again keeps existing cookies.
            file.createNewFile();
        }
        catch (IOException e)
        {
            DebugLog.error(TAG, "create File fail.");
        }

        // The path is recorded even when creating the file failed, so the native layer may be
        // given a file that does not exist.
        config.setCookieFile(cookie.toString() + "/" + "cookie.txt");
    }

    /**
     * INTERNAL ONLY load lib from the file path
     * 
     * @param context Context
     * @return 0,success
     * @return -1,faile
     */
    public static int loadLibrary(Context context)
    {
        boolean isSuccess = false;
        // The app's native library directory, where the installer puts its libraries.
        final String libpath = context.getApplicationInfo().nativeLibraryDir;

        // Runs before any load attempt, so the cookie path is set on Config even when every load
        // below fails.
        createCookieFile(context);

        // Try the application's own lib directory first
        if (!isSuccess)
        {
            try
            {
                System.load(libpath + "/" + "libHttpCommunication" + ".so");
                DebugLog.info(TAG, "success to load so: " + libpath
                        + ("/libHttpCommunication" + ".so"));
                isSuccess = true;
                return 0;
            }
            catch (final Throwable e)
            {
                DebugLog.error(TAG, "libHttpCommunication.so  load fail.");
            }
        }

        // If the lib can't be loaded, it may be found in the system path
        if (!isSuccess)
        {
            try
            {
                System.load("/system/lib/libHttpCommunication" + ".so");
                isSuccess = true;
                DebugLog.info(TAG, "success to load so: /system/lib/libHttpCommunication"
                        + ".so");
                return 0;
            }
            catch (final Throwable e)
            {
                DebugLog.error(TAG, "libHttpCommunication.so  load fail.");
            }
        }

        // If can't get correct path,can use System.loadLibrary() method
        if (!isSuccess)
        {
            try
            {
                // loadLibrary adds its own "lib" prefix and ".so" suffix to the name it is given.
                System.loadLibrary("HttpCommunication");
                isSuccess = true;
                DebugLog.info(TAG, "success to load so: System.loadLibrary: "
                        + "/libHttpCommunication" + ".so");
                return 0;
            }
            catch (final Throwable e)
            {
                DebugLog.error(TAG, "libHttpCommunication.so  load fail.");
                return -1;
            }
        }

        return -1;
    }

    /**
     * INTERNAL ONLY add DownloadListener
     * 
     * @param downloadListener DownloadListener
     */
    public void setDownloadListener(final HTTPCommunication.DownloadListener downloadListener)
    {
        this.downloadListener = downloadListener;
        // A zero or negative interval from the listener falls back to 500 ms, so progress
        // callbacks are always spaced out.
        if (downloadListener.getNotificationTimeInterval() > 0)
        {
            timeInterval = downloadListener.getNotificationTimeInterval();
        }
        else
        {
            timeInterval = 500f;
        }
    }

    /**
     * A first value of 0 lets the first progress report through once the clock passes the
     * interval.
     */
    private long lastNotificationTime = 0;

    private float timeInterval = 0f;

    /**
     * INTERNAL ONLY called from native code to report download progress.
     * 
     * @param url String
     * @param downloadCount double
     * @param fileSize double
     */
    public void callbackDownLoad(final String url, final double downloadCount,
            final double fileSize)
    {
        if (downloadListener != null)
        {
            // elapsedRealtime is wall-clock time, so a thread blocked on I/O still gets a callback
            // once the interval has passed.
            if (SystemClock.elapsedRealtime() - lastNotificationTime > timeInterval)
            {
                downloadListener.onDownload(url, downloadCount, fileSize);
                lastNotificationTime = SystemClock.elapsedRealtime();
            }
        }
    }
}
