/*
 * Loads the SDK's native libraries group by group through one shared LibraryManager. Each load
 * method hands the caller's Context to one module's static loader and turns a nonzero result into
 * a LoadLibraryException. loadLibraries runs all five loaders in a fixed order.
 */
package com.huawei.ott.sdk.LibraryManager;

import android.content.Context;

import com.huawei.ott.sdk.log.DebugLog;
import com.huawei.ott.sdk.base.Engine.BaseJNI;
import com.huawei.ott.sdk.bec.Engine.CommunicationJNI;
import com.huawei.ott.sdk.dlna.engine.DLNAJNI;
import com.huawei.ott.sdk.encrypt.OTTEncrypt;
import com.huawei.ott.sdk.tracker.LogTracker;

public final class LibraryManager {
    private static final String TAG = LibraryManager.class.getSimpleName();
    private static LibraryManager instance = null;

    /**
     * Creates the instance on the first call, and every later call returns that same object.
     */
    public static LibraryManager getInstance() {
        if (instance == null) {
            instance = new LibraryManager();
        }
        return instance;
    }

    public void loadBaseLibraries(Context context) throws LoadLibraryException {
        DebugLog.debug(TAG, "loadBaseLibraries()");

        // BaseJNI.loadLibrary returns 0 once some location loads all its libraries, and -1 after
        // every attempt has failed.
        if (BaseJNI.loadLibrary(context) != 0) {
            throw new LoadLibraryException(LoadLibraryException.LIBRARY_BASE);
        }
    }

    public void loadBECLibraries(Context context) throws LoadLibraryException {
        DebugLog.debug(TAG, "loadBECLibraries()");

        if (CommunicationJNI.loadLibrary(context) != 0) {
            throw new LoadLibraryException(LoadLibraryException.LIBRARY_BASE);
        }
    }

    public void loadTrackerLibraries(Context context) throws LoadLibraryException {
        DebugLog.debug(TAG, "loadTrackerLibraries()");

        if (LogTracker.loadLibraries(context) != 0) {
            throw new LoadLibraryException(LoadLibraryException.LIBRARY_BASE);
        }
    }

    public void loadDLNALibraries(Context context) throws LoadLibraryException {
        DebugLog.debug(TAG, "loadDLNALibraries()");

        if (DLNAJNI.loadLibrary(context) != 0) {
            throw new LoadLibraryException(LoadLibraryException.LIBRARY_BASE);
        }
    }

    public void loadEncryptLibraries(Context context) throws LoadLibraryException {
        DebugLog.debug(TAG, "loadEncryptLibraries()");

        if (OTTEncrypt.loadLibraries(context) != 0) {
            throw new LoadLibraryException(LoadLibraryException.LIBRARY_BASE);
        }
    }

    /**
     * A LoadLibraryException from any step leaves this method at once. For example, if the tracker
     * load fails, the DLNA and encrypt loaders never run, while the base and BEC libraries stay
     * loaded.
     */
    public void loadLibraries(Context context) throws LoadLibraryException {
        DebugLog.debug(TAG, "loadLibraries()");
        loadBaseLibraries(context);
        loadBECLibraries(context);
        loadTrackerLibraries(context);
        loadDLNALibraries(context);
        loadEncryptLibraries(context);
    }
}
