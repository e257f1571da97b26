/*
 * Appends log text to size-capped files in one folder on a single background HandlerThread, shared
 * through an eager singleton. initialize must succeed before write accepts anything; write then
 * posts each message to the handler thread, where getLogWrite opens or rotates the file and
 * deleteExpiredFiles trims old ones. After construction the writer and size counter are used only
 * on that thread, so messages are written in posting order.
 */
package com.huawei.ott.sdk.log;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class OTTLogAsynWrite {
    private static OTTLogAsynWrite instance = new OTTLogAsynWrite();
    private HandlerThread logThread;
    private Handler logHandler;
    private FileWriter logFileWrite;
    private int curFileSize;
    /**
     * 15,728,640, compared with curFileSize, which counts String characters, not encoded bytes.
     */
    private final int maxFileSize = 15 * 1024 * 1024;
    private final int maxFileCnt = 6;
    private String logFolder;
    private boolean initSuccess;

    private OTTLogAsynWrite() {
        logThread = new HandlerThread("OTTLogThread");
        logThread.start();
        logHandler = new Handler(logThread.getLooper());
        logFileWrite = null;
        curFileSize = 0;
        logFolder = null;
        initSuccess = false;
    }

    /**
     * Get the shared writer instance.
     * 
     * @return OTTLogAsynWrite
     */
    public static OTTLogAsynWrite getInstance() {
        return instance;
    }

    /**
     * The log class inner function.
     * 
     * @param folder Initialize the log.
     * @return int
     */
    public int initialize(String folder) {
        if (folder == null) {
            return -1;
        }
        logFolder = folder + "/OTTLogFolder";
        Log.d("OTTLogAsynWrite", "initialize: folder = " + logFolder);
        File useFolder = new File(logFolder);
        if (!useFolder.exists()) {
            // mkdir creates only the last directory, so the given folder must already exist; until
            // a call succeeds, write rejects every message.
            if (!useFolder.mkdir()) {
                return -1;
            }
        }
        initSuccess = true;
        return 0;
    }

    /**
     * The log class inner function.
     * 
     * @return FileWriter
     */
    private FileWriter getLogWrite() {
        // A file is rotated only once the count reaches the cap, so it can exceed the cap by up to
        // one message.
        if (logFileWrite != null && curFileSize < maxFileSize) {
            return logFileWrite;
        }
        try {
            if (logFileWrite != null) {
                logFileWrite.close();
                logFileWrite = null;
                curFileSize = 0;
            }
            // On failure the message is dropped; logFileWrite stays null, so the next message
            // retries.
            if (deleteExpiredFiles() != 0) {
                return null;
            }
            String fileName = logFolder + "/" + String.valueOf(System.currentTimeMillis()) + ".log";
            logFileWrite = new FileWriter(fileName);
        } catch (IOException e) {
            Log.e("OTTLogAsynWrite", "getLogWrite: ", e);
            return null;
        }
        return logFileWrite;
    }

    /**
     * The log class inner function.
     * 
     * @return int
     */
    private int deleteExpiredFiles() {
        if (logFolder == null) {
            return -1;
        }
        File folderFile = new File(logFolder);
        if (!folderFile.exists()) {
            return -1;
        }
        File[] logFiles = folderFile.listFiles();
        if (logFiles == null) {
            return -1;
        }
        // With six or more entries, counting subdirectories, one regular file with the smallest
        // name is deleted; millisecond names of equal length sort in creation order.
        if (logFiles.length < maxFileCnt) {
            return 0;
        }
        File lessFile = null;
        for (File file : logFiles) {
            if (file.isFile()) {
                if (lessFile == null) {
                    lessFile = file;
                    continue;
                }
                if (lessFile.getName().compareTo(file.getName()) > 0) {
                    lessFile = file;
                }
            }
        }
        if (lessFile != null) {
            Log.d("OTTLogAsynWrite", "log file=" + lessFile.getName()
                + ",size=" + lessFile.length() + " will be deleted from disk");
            if (!lessFile.delete()) {
                return -1;
            }
        }
        return 0;
    }

    /**
     * The log class inner function.
     * 
     * @param message Perform the asynchronization log function
     * @return int
     */
    public int write(final String message) {
        if (message == null || message.length() == 0 || !initSuccess) {
            return -1;
        }
        // Returns 0 once queued; open or write failures on the handler thread are only logged.
        logHandler.post(new Runnable() {
            @Override
            public void run() {
                FileWriter fileWrite = getLogWrite();
                if (fileWrite == null) {
                    return;
                }
                try {
                    fileWrite.write(message);
                    fileWrite.flush();
                } catch (IOException e) {
                    Log.e("OTTLogAsynWrite", "getLogWrite: ", e);
                    return;
                }
                curFileSize += message.length();
            }
        });
        return 0;
    }
}
