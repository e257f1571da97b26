package com.huawei.ott.sdk.dlna.engine;

import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.ott.sdk.log.DebugLog;
import com.huawei.ott.sdk.dlna.bean.OTTDLNAURLInfor;
import com.huawei.ott.sdk.dlna.bean.OTTSTBCommonEvent;
import com.huawei.ott.sdk.dlna.bean.OTTSTBDevice;
import com.huawei.ott.sdk.dlna.bean.OTTSTBPlayState;
import com.huawei.ott.sdk.dlna.bean.OTTSTBPlaybillChangedEvent;
import com.huawei.ott.sdk.dlna.bean.OTTSTBTrackPosition;
import com.huawei.ott.sdk.dlna.bean.OTTSTBVoiceChangedEvent;
import com.huawei.ott.sdk.dlna.bean.OTTSTBVolume;

/**
 * Process-wide entry point to the DMC; every call is forwarded to one DLNAJNI instance, and native
 * callbacks arrive through the listener set on it.
 */
public class DLNA {
    private static final String TAG = DLNA.class.getSimpleName();
    private static DLNA instance = null;
    private Context context;
    private SharedPreferences sharedPreferences;
    private DLNAJNI dlnaJNI = new DLNAJNI();

    public static DLNA getInstance() {
        // Lazy creation without synchronization; two threads calling first at the same moment
        // could each build an instance, so the first call should come from one thread.
        if (instance == null) {
            instance = new DLNA();
        }
        return instance;
    }

    /**
     * Loads the native libraries, initializes the DMC and stores the local device MAC.
     *
     * @param context        application context.
     * @param deviceMAC      MAC address of this device.
     */
    public void init(Context context, String deviceMAC) {
        DebugLog.info(TAG, "init()");
        // Only the application context is kept, so a passed Activity is not held for the life of
        // this singleton.
        this.context = context.getApplicationContext();
        sharedPreferences = context.getSharedPreferences(DLNAParam.DLNA_SHARE, Context.MODE_PRIVATE);
        // Libraries must be loaded before any native method runs; the result is ignored, so a
        // failed load shows up later as an error from dlnaJNI.init().
        DLNAJNI.loadLibrary(context);
        dlnaJNI.init();
        // The MAC is stored after native init, but native code reads it back through
        // callbackGetMacAddressRefrence, so it must be set before any call that needs it.
        DLNAParam.setDeviceMAC(deviceMAC);
    }

    /**
     * open DMC.
     *
     * @param deviceName        device name.
     * @param cacheDirectory    cache directory.
     * @param isDebug           whether native logs are printed.
     * @return                  result code of the native call.
     */
    public int open(String deviceName, String cacheDirectory, boolean isDebug) {
        DebugLog.info(TAG, "open(),   isDebug = " + isDebug);
        // Native log forwarding is switched off when isDebug is false; this flag must be set
        // before open so that logs from opening are filtered too.
        dlnaJNI.setCloseLog(!isDebug);
        return dlnaJNI.open(deviceName, cacheDirectory, isDebug);
    }

    /**
     * Selects the remote STB and remembers its MAC address.
     *
     * @param remoteDeviceId  STB Device ID
     * @param remoteDeviceMAC STB MAC address
     */
    public int setDeviceId(int remoteDeviceId, String remoteDeviceMAC) {
        DebugLog.info(TAG, "setDeviceId() ");
        // commit() writes synchronously on the calling thread, and the MAC is saved even when the
        // native setDeviceId call then fails.
        sharedPreferences.edit().putString(DLNAParam.CONNECTED_DEVICE_MAC, remoteDeviceMAC).commit();
        return dlnaJNI.setDeviceId(remoteDeviceId);
    }

    /**
     * MAC address of the last connected STB.
     *
     * @return the stored MAC, or an empty string.
     */
    public String getRemoteDeviceMAC() {
        // Returns "" until setDeviceId has been called at least once; init must have run first or
        // sharedPreferences is null.
        return sharedPreferences.getString(DLNAParam.CONNECTED_DEVICE_MAC, "");
    }

    /**
     * close DMC.
     */
    public int close() {
        DebugLog.info(TAG, "close");
        return dlnaJNI.close();
    }

    /**
     * Pushes a URL to the STB.
     */
    public int push(OTTDLNAURLInfor infor) {
        DebugLog.info(TAG, "push()");
        // Argument order must match the native push signature exactly; infor must not be null.
        return dlnaJNI.push(infor.getDeviceId(),
                infor.getUserId(), infor.getContentId(), infor.getMediaType(), infor.getMediaCode(),
                infor.getPlayByBookmark(), infor.getPlayByTime(), infor.getActionSource(), infor.getStandardURL());
    }

    /**
     * Stops playback on the STB.
     */
    public int stop() {
        DebugLog.info(TAG, "stop");
        return dlnaJNI.stop();
    }

    /**
     * Pauses playback on the STB.
     */
    public int pause() {
        DebugLog.info(TAG, "pause");
        return dlnaJNI.pause();
    }

    /**
     * Resumes playback on the STB.
     */
    public int goOn() {
        DebugLog.info(TAG, "goOn");
        return dlnaJNI.goOn();
    }

    /**
     * Queries the STB play state.
     */
    public int queryState() {
        DebugLog.info(TAG, "queryState");
        return dlnaJNI.queryState();
    }

    /**
     * Queries the STB play position.
     */
    public int queryPosition() {
        DebugLog.info(TAG, "queryPosition");
        return dlnaJNI.queryPosition();
    }

    /**
     * Queries the STB volume.
     */
    public int queryVolume() {
        DebugLog.info(TAG, "queryVolume");
        return dlnaJNI.queryVolume();
    }

    /**
     * Seeks on the STB.
     *
     * @param time seconds.
     */
    public int seek(String time) {
        DebugLog.info(TAG, "seek = " + time);
        return dlnaJNI.seek(time);
    }

    /**
     * Adjusts the STB volume.
     */
    public int adjustVolume(int vol) {
        DebugLog.info(TAG, "adjustVolume = " + vol);
        return dlnaJNI.adjustVolume(vol);
    }

    /**
     * Mutes or unmutes the STB.
     */
    public int setMute(boolean isMute) {
        DebugLog.info(TAG, "setMute = " + isMute);
        return dlnaJNI.setMute(isMute);
    }

    /**
     * Clears the DMC.
     */
    public void clear() {
        DebugLog.info(TAG, "clear");
        dlnaJNI.clear();
    }

    /**
     * Requests the content playing on the STB.
     */
    public int getPlayerContent() {
        DebugLog.info(TAG, "getPlayerContent");
        return dlnaJNI.getPlayerContent();
    }

    /**
     * Sends a key to the STB.
     *
     * @param keyCode               Key values.
     * @param isSynchronized        true sends on a background thread and returns 0 at once.
     */
    public int remoteKey(final String keyCode, final boolean isSynchronized) {
        DebugLog.info(TAG, "synchronize = " + isSynchronized);
        // When true, the call runs on a new thread and the native return code is discarded, so 0
        // here only means the request was started.
        if (isSynchronized) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The flag passed to native is always true on this path.
                    dlnaJNI.remoteKey(keyCode, isSynchronized);
                }
            }).start();
            return 0;
        } else {
            return dlnaJNI.remoteKey(keyCode, isSynchronized);
        }

    }

    /**
     * Sets the DLNA listener.
     *
     * @param listener DMCListener.
     */
    public void setDLNAListener(DMCListener listener) {
        DebugLog.info(TAG, "setDLNAListener");
        dlnaJNI.setDmcListener(listener);
    }
    /**
     * Command id.
     */
    public interface CommandId {
        /**
         * Notification; 31 matches PLAY_CONTENT_CALLBACK_CMDID in DLNAJNI, which selects the
         * whole-map parsing path for common events.
         */
        int NOTIFICATION = 31;
        int GET_PLAY_CONTENT = 100;
    }

    /**
     * DMC callback listener.
     */
    public interface DMCListener {
        /**
         * STB came online.
         *
         * @param stbMsg STB.
         */
        void onSTBOnlineCallbackRef(OTTSTBDevice stbMsg);

        /**
         * STB went offline.
         *
         * @param stbMsg STB.
         */
        void onSTBOfflineCallbackRef(OTTSTBDevice stbMsg);

        /**
         * Common STB event.
         *
         * @param cmdId  id.
         * @param retValue
         * @param otb
         */
        void onCommonCallbackRef(int cmdId, int retValue, OTTSTBCommonEvent otb);

        /**
         * Playbill changed.
         *
         * @param cmdId      id.
         * @param retValue
         * @param playbill
         */
        void onCommonCallbackRef(int cmdId, int retValue, OTTSTBPlaybillChangedEvent playbill);

        /**
         * Volume changed.
         *
         * @param cmdId id.
         * @param retValue
         * @param voiceChangedBean
         */
        void onCommonCallbackRef(int cmdId, int retValue, OTTSTBVoiceChangedEvent voiceChangedBean);

        /**
         * STB volume.
         *
         * @param stbVolume STB.
         */
        void onSTBVolumeChangedCallbackRef(OTTSTBVolume stbVolume);

        /**
         * STB play position.
         *
         * @param stbTrackPosition STB.
         */
        void onSTBPlayPositionCallbackRef(OTTSTBTrackPosition stbTrackPosition);

        /**
         * STB play state.
         *
         * @param otsPlayState STB.
         */
        void onSTBPlayStateCallbackRef(OTTSTBPlayState otsPlayState);

        /**
         * STB protocol info.
         *
         * @param syncNeeded  STB.
         */
        void onSTBProtocolInfoCallbackRef(char syncNeeded);
    }
}
