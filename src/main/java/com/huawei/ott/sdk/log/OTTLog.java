package com.huawei.ott.sdk.log;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class OTTLog {
    private static OTTLogLevel logLevel = OTTLogLevel.OFF;
    private static boolean replaceNextLine = true;

    /**
     * Initial the underlying logging environment.
     * 
     * @param appContext The application context
     * @return int
     */
    public static int initialize(Context appContext) {
        // The cache directory is the fallback when external storage is not mounted or the path
        // cannot be resolved.
        String logFolder = appContext.getCacheDir().toString();
        try {
            Context context = appContext.getApplicationContext();
            String status = Environment.getExternalStorageState();
            // Uses the per-package directory on external storage only when the media is mounted.
            if (context != null && status.equals(Environment.MEDIA_MOUNTED)) {
                String packagePath = Environment.getExternalStorageDirectory()
                    .getCanonicalPath()
                    + "/Android/data/" + context.getPackageName();
                logFolder = packagePath;
            }
        } catch (IOException e) {
            Log.e("OTTLog", "initialize: ", e);
        }
        return OTTLogAsynWrite.getInstance().initialize(logFolder);
    }

    /**
     * Enable or disable replacing line breaks in messages with '^'.
     * 
     * @param wrapFlag The wrap flag
     */
    public static void setReplaceNextLineFlag(boolean wrapFlag) {
        replaceNextLine = wrapFlag;
    }

    /**
     * Set the minimum level that is written.
     * 
     * @param logLevel The logging level to set up
     */
    public static void setLogLevel(OTTLogLevel logLevel) {
        OTTLog.logLevel = logLevel;
    }

    /**
     * Level Controlled debug log interface
     * 
     * @param message The log message
     */
    public static void debug(String... message) {
        write(OTTLogLevel.DEBUG, message);
    }

    /**
     * Level Controlled INFOR log interface
     * 
     * @param message The log message
     */
    public static void infor(String... message) {
        write(OTTLogLevel.INFOR, message);
    }

    /**
     * Level Controlled ERROR log interface
     * 
     * @param message The log message
     */
    public static void error(String... message) {
        write(OTTLogLevel.ERROR, message);
    }

    /**
     * The inner log interface based on level.
     * 
     * @param level The level of logging.
     * @param message The log message.
     */
    private static void write(OTTLogLevel level, String... message) {
        // Enum order is DEBUG < INFOR < ERROR < OFF; a message is dropped when its level is below
        // the configured one, so OFF, the default, drops everything.
        if (logLevel.compareTo(level) > 0 || message == null) {
            return;
        }
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date = formatter.format(new Date());

        // Index 0 is write itself and index 1 the public level method, so index 2 is the caller
        // whose file and line go in the header.
        StackTraceElement[] sts = (new Throwable()).getStackTrace();
        // Index 2 is read below, so a two-element stack would still throw; the guard covers only
        // lengths 0 and 1.
        if (sts.length < 2) {
            return;
        }
        String header = String.format("[%s|%s|%s:%d|%s] ", date,
            level.toString(),
            sts[2].getFileName(),
            sts[2].getLineNumber(),
            sts[2].getMethodName());
        StringBuffer buffer = new StringBuffer();
        buffer.append(header);
        for (String msg : message) {
            String realMsg = msg;
            if (replaceNextLine && realMsg != null) {
                // Keeps one message per line in the file; a null element is appended as "null".
                realMsg = realMsg.replace('\n', '^');
            }
            buffer.append(realMsg);
        }
        // Every entry ends with CRLF regardless of platform.
        buffer.append("\r\n");
        OTTLogAsynWrite.getInstance().write(buffer.toString());
    }

    /**
     * The log levels.
     */
    public static enum OTTLogLevel {
        DEBUG,
        INFOR,
        ERROR,
        OFF
    }
}
