/*
 * Bridges Java and the native DLNA controller. The native methods send commands to the set-top box
 * and return the native result code. The public callback methods are invoked by native code to
 * report events. loadLibrary must succeed before any native method is used, and DLNA.init calls it
 * before init(). Callbacks turn raw arguments into bean objects and pass them to one registered
 * listener, dropping them while none is set; common events arrive as string maps that Jackson
 * converts either as a whole or one JSON value per key. Native code also pulls the local IPv4
 * address and the stored MAC through two callbacks.
 */
package com.huawei.ott.sdk.dlna.engine;

import android.content.Context;
import android.text.TextUtils;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.huawei.ott.sdk.log.DebugLog;
import com.huawei.ott.sdk.dlna.bean.OTTSTBCommonEvent;
import com.huawei.ott.sdk.dlna.bean.OTTSTBDevice;
import com.huawei.ott.sdk.dlna.bean.OTTSTBPlayState;
import com.huawei.ott.sdk.dlna.bean.OTTSTBPlaybillChangedEvent;
import com.huawei.ott.sdk.dlna.bean.OTTSTBTrackPosition;
import com.huawei.ott.sdk.dlna.bean.OTTSTBVoiceChangedEvent;
import com.huawei.ott.sdk.dlna.bean.OTTSTBVolume;

import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.apache.http.conn.util.InetAddressUtils;

/**
 * DlnaJni.
 */
public class DLNAJNI {

    private static final String TAG = DLNAJNI.class.getSimpleName();
    // NotificationCommand value
    private static final int PLAY_CONTENT_CALLBACK_CMDID = 31;
    /**
     * Single listener shared by every callback. It stays null until setDmcListener runs, and each
     * callback checks it and silently drops the event while it is null. Setting a new listener
     * replaces the old one.
     */
    private DLNA.DMCListener dmcListener;
    /**
     * When true, callbackLogPrintCallbackRef returns at once. DLNA.open sets it to the inverse of
     * its isDebug flag before opening the native side.
     */
    private boolean closeLog = false;

    /**
     * init DMC.
     */
    public native int init();

    /**
     * open DMC.
     */
    public native int open(String deviceName, String cacheDirectory, boolean isDebug);

    /**
     * close DMC.
     */
    public native int close();

    /**
     * Selects the remote STB.
     * @param stbId STB Device ID
     */
    public native int setDeviceId(int stbId);

    /**
     * Pushes a URL to the STB.
     */
    public native int push(int deviceId, String userId, String contentId, int mediaType, String mediaCode, int playByBookmark, String playByTime, String actionSource, String standardURL);

    /**
     * Stops playback on the STB.
     */
    public native int stop();

    /**
     * Pauses playback on the STB.
     */
    public native int pause();

    /**
     * Resumes playback on the STB.
     */
    public native int goOn();

    /**
     * Queries the STB play state.
     */
    public native int queryState();

    /**
     * Queries the STB play position.
     */
    public native int queryPosition();

    /**
     * Queries the STB volume.
     */
    public native int queryVolume();

    /**
     * Seeks on the STB.
     *
     * @param time
     */
    public native int seek(String time);

    /**
     * Adjusts the STB volume.
     *
     * @param deltaValue
     */
    public native int adjustVolume(int deltaValue);

    /**
     * Mutes or unmutes the STB.
     *
     * @param isMute
     */
    public native int setMute(boolean isMute);

    /**
     * Clears the DMC.
     */
    public native void clear();

    /**
     * Requests the content playing on the STB.
     */
    public native int getPlayerContent();

    /**
     * Sends a key to the STB.
     *
     * @param keyCode               Key values
     * @param isSynchronized
     */
    public native int remoteKey(String keyCode, boolean isSynchronized);

    /**
     * Key names for per-entry common events. A map key selects a bean type when the key is a
     * suffix of one of these strings, so both "STB_EitChanged" and "EitChanged" select the
     * playbill type.
     */
    private interface CommonEventType {
        // STB - Start Playing
        String PLAY_CONTENT = "STB_playContent";
        // STB - EPG update
        String EIT_CHANGED = "STB_EitChanged";
        // STB - Volume Change
        String VOLUME_CHANGED = "STB_VolumeChanged";
    }

    /**
     * Loads the native libraries, trying the app lib directory, then /system/lib, then the library path.
     *
     * @param context
     * @return 0 on success, -1 otherwise.
     */
    public static int loadLibrary(Context context) {
        // Up to three attempts are made in turn: explicit paths under the app's native library
        // directory, explicit paths under /system/lib, then the loader's search path. The first
        // attempt in which all six libraries load returns 0.
        DebugLog.info(TAG, "loadLibrary");
        boolean isLoadSuccess = false;
        // nativeLibraryDir is the directory where the platform installs the app's bundled .so
        // files.
        String parentPath = context.getApplicationInfo().nativeLibraryDir;
        if (!isLoadSuccess) {
            try {
                // Every attempt loads the same six libraries in the same fixed order, ending with
                // libdlnajni.so. If a middle library fails, the ones already loaded stay loaded,
                // and the next attempt runs the whole sequence again from its own location.
                System.load(parentPath + "/libixml.so");
                DebugLog.info(TAG, "success to load so: " + parentPath + "/libixml.so");
                System.load(parentPath + "/libsqlite3.so");
                DebugLog.info(TAG, "success to load so: " + parentPath + "/libsqlite3.so");

                System.load(parentPath + "/libthreadutil.so");
                DebugLog.info(TAG, "success to load so: " + parentPath + "/libthreadutil.so");

                System.load(parentPath + "/libupnp.so");
                DebugLog.info(TAG, "success to load so: " + parentPath + "/libupnp.so");

                System.load(parentPath + "/libvppdlna.so");
                DebugLog.info(TAG, "success to load so: " + parentPath + "/libvppdlna.so");

                System.load(parentPath + "/libdlnajni.so");
                DebugLog.info(TAG, "success to load so: " + parentPath + "/libdlnajni.so");

                isLoadSuccess = true;
                return 0;
            } catch (Throwable e) {
                DebugLog.error(TAG, "libdlnajni.so  load fail.");
            }
        }
        if (!isLoadSuccess) {
            try {
                // Second attempt, using absolute paths in the system library directory.
                System.load("/system/lib/libixml.so");
                DebugLog.info(TAG, "success to load so: /system/lib/libixml.so");
                System.load("/system/lib/libsqlite3.so");
                DebugLog.info(TAG, "success to load so: /system/lib/libsqlite3.so");

                System.load("/system/lib/libthreadutil.so");
                DebugLog.info(TAG, "success to load so: /system/lib/libthreadutil.so");

                System.load("/system/lib/libupnp.so");
                DebugLog.info(TAG, "success to load so: /system/lib/libupnp.so");

                System.load("/system/lib/libvppdlna.so");
                DebugLog.info(TAG, "success to load so: /system/lib/libvppdlna.so");

                System.load("/system/lib/libdlnajni.so");
                DebugLog.info(TAG, "success to load so: /system/lib/libdlnajni.so");
                isLoadSuccess = true;
                return 0;
            } catch (Throwable e) {
                DebugLog.error(TAG, "libdlnajni.so  load fail.");
            }

        }
        if (!isLoadSuccess) {
            // Third attempt, resolving bare names through the runtime's library search path.
            try {
                // loadLibrary adds its own "lib" prefix, so these names resolve to files such as
                // libixml.so.
                System.loadLibrary("ixml");
                DebugLog.info(TAG, "success to load so: System.loadLibrary: " + "/libixml.so");
                System.loadLibrary("sqlite3");
                DebugLog.info(TAG, "success to load so: System.loadLibrary: " + "/libsqlite3.so");

                System.loadLibrary("threadutil");
                DebugLog.info(TAG, "success to load so: System.loadLibrary: " + "/libthreadutil.so");

                System.loadLibrary("upnp");
                DebugLog.info(TAG, "success to load so: System.loadLibrary: " + "/libupnp.so");

                System.loadLibrary("vppdlna");
                DebugLog.info(TAG, "success to load so: System.loadLibrary: " + "/libvppdlna.so");

                System.loadLibrary("dlnajni");
                DebugLog.info(TAG, "success to load so: System.loadLibrary: " + "/libdlnajni.so");
                return 0;
            } catch (Throwable e) {
                DebugLog.error(TAG, "libdlnajni.so  load fail.");
            }
        }
        // Reached only when all three attempts threw.
        return -1;
    }

    /**
     * Sets the DLNA listener.
     *
     * @param dmcListener
     */
    public void setDmcListener(DLNA.DMCListener dmcListener) {
        DebugLog.info(TAG, "setDmcListener");
        this.dmcListener = dmcListener;
    }

    /**
     * Local IPv4 address, called from native code.
     *
     * @return String:IP.
     */
    @SuppressWarnings("unused")
    public String callbackGetIpRefrence() {
        DebugLog.info(TAG, "callbackGetIpRefrence");
        // Stays empty when there are no interfaces, no usable address, or a SocketException
        // occurs.
        String ip = "";
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            if (networkInterfaces == null) {
                return ip;
            }
            while (networkInterfaces.hasMoreElements()) {
                NetworkInterface networkInterface = networkInterfaces.nextElement();

                Enumeration<InetAddress> ipAddrEnumeration = networkInterface.getInetAddresses();
                while (ipAddrEnumeration.hasMoreElements()) {
                    InetAddress address = ipAddrEnumeration.nextElement();
                    if (!address.isLoopbackAddress()) {
                        // Upper-casing only changes hex letters in IPv6 text. Dotted IPv4 digits
                        // come out unchanged, and IPv6 strings are then rejected by the IPv4
                        // check.
                        String ipStr = address.getHostAddress().toUpperCase(Locale.ENGLISH);
                        boolean isIPv4 = InetAddressUtils.isIPv4Address(ipStr);
                        if (isIPv4)
                            ip = ipStr;
                    }
                }
            }
            return ip;
        } catch (SocketException e) {
            DebugLog.error(TAG, e.toString());
        }
        return ip;
    }

    /**
     * MAC address of this device, called from native code.
     *
     * @return String:MAC.
     */
    @SuppressWarnings("unused")
    public String callbackGetMacAddressRefrence() {
        DebugLog.info(TAG, "callbackGetMacAddressRefrence");
        // Returns the value DLNA.init stored, or null if init has not run yet.
        return DLNAParam.getDeviceMAC();
    }

    /**
     * Common event callback from native code.
     *
     * @param cmdId       id.
     * @param errcode
     * @param hashMap
     */
    @SuppressWarnings("unused")
    public void callbackCommonCallbackRef(int cmdId, int errcode, HashMap<String, String> hashMap) {
        // A null or empty map reaches the listener as a null event. The cast selects the
        // OTTSTBCommonEvent overload, since a bare null would be ambiguous among the three
        // onCommonCallbackRef methods.
        if (hashMap == null || hashMap.isEmpty()) {
            DebugLog.info(TAG, "callbackCommonCallbackRef()|cmdID = " + cmdId + ", retCode = " + errcode);
            if (dmcListener != null) {
                dmcListener.onCommonCallbackRef(cmdId, errcode, (OTTSTBCommonEvent) null);
            }
        } else {
            DebugLog.info(TAG, "callbackCommonCallbackRef()|cmdID = " + cmdId + ", retCode = " + errcode);
            if (dmcListener != null) {
                if (PLAY_CONTENT_CALLBACK_CMDID == cmdId) {
                    DebugLog.info(TAG, "callbackCommonCallbackRef()|cmdID = " + cmdId);
                    // For this id the whole map is one event. It is written out as a JSON object
                    // and read back, so map keys bind to OTTSTBCommonEvent properties by name and
                    // every value arrives as a JSON string.
                    ObjectMapper mapper = new ObjectMapper();
                    try {
                        String json = mapper.writeValueAsString(hashMap);
                        DebugLog.info(TAG, "callbackCommonCallbackRef()");
                        OTTSTBCommonEvent commonEvent = mapper.readValue(json, OTTSTBCommonEvent.class);
                        dmcListener.onCommonCallbackRef(cmdId, errcode, commonEvent);
                    } catch (JsonProcessingException e) {
                        DebugLog.error(TAG, "process exception .");
                    } catch (IOException e) {
                        DebugLog.error(TAG, " exception .");
                    }

                } else {
                    // Otherwise each entry is an independent event: the key chooses the bean type
                    // and the value must itself be a JSON document. Every matching entry produces
                    // its own listener call, in HashMap iteration order, which is not fixed.
                    for (Iterator<Map.Entry<String, String>> iter = hashMap.entrySet().iterator(); iter.hasNext(); ) {
                        ObjectMapper mapper = new ObjectMapper();
                        Map.Entry<String, String> entry = iter.next();
                        String key = entry.getKey();
                        String value = entry.getValue();
                        try {
                            // The tests run in this order and the first match wins. A key that is
                            // not a suffix of any of the three names is logged and skipped.
                            if (CommonEventType.PLAY_CONTENT.endsWith(key)) {
                                OTTSTBCommonEvent commonEvent = mapper.readValue(value, OTTSTBCommonEvent.class);
                                dmcListener.onCommonCallbackRef(cmdId, errcode, commonEvent);
                            } else if (CommonEventType.EIT_CHANGED.endsWith(key)) {
                                OTTSTBPlaybillChangedEvent commonEvent = mapper.readValue(value, OTTSTBPlaybillChangedEvent.class);
                                dmcListener.onCommonCallbackRef(cmdId, errcode, commonEvent);

                            } else if (CommonEventType.VOLUME_CHANGED.endsWith(key)) {
                                OTTSTBVoiceChangedEvent commonEvent = mapper.readValue(value, OTTSTBVoiceChangedEvent.class);
                                dmcListener.onCommonCallbackRef(cmdId, errcode, commonEvent);
                            } else {
                                DebugLog.error(TAG, "not define .");
                            }

                        } catch (JsonMappingException e) {
                            DebugLog.error(TAG, "json string to object Json Exception");
                        } catch (JsonParseException e) {
                            DebugLog.error(TAG, "json string to object Exception");
                        } catch (IOException e) {
                            DebugLog.error(TAG, "json string to object Exception");
                        }
                    }
                }
            }
        }
    }

    /**
     * STB came online.
     *
     * @param deviceId      STB Device ID.
     * @param udn
     * @param deviceName    STB name bytes.
     * @param macAddress    STB MAC.
     * @param baseURL
     */

    @SuppressWarnings("unused")
    public void callbackSTBOnlineCallbackRef(int deviceId, String udn, byte[] deviceName, String macAddress, String baseURL) {
        DebugLog.info(TAG, "callbackSTBOnlineCallbackRef()");
        if (dmcListener != null) {
            // The name arrives as bytes and is decoded with the platform default charset, whereas
            // the offline callback already receives it as a String.
            dmcListener.onSTBOnlineCallbackRef(new OTTSTBDevice(deviceId, udn, new String(deviceName), macAddress, baseURL));
        }
    }

    /**
     * STB went offline.
     *
     * @param deviceId      STB Device ID.
     * @param udn
     * @param deviceName    STB name.
     * @param macAddress    STB MAC.
     * @param baseURL
     */
    @SuppressWarnings("unused")
    public void callbackSTBOfflineCallbackRef(int deviceId, String udn, String deviceName, String macAddress, String baseURL) {
        DebugLog.info(TAG, "callbackSTBOfflineCallbackRef");
        if (dmcListener != null) {
            dmcListener.onSTBOfflineCallbackRef(new OTTSTBDevice(deviceId, udn, deviceName, macAddress, baseURL));
        }
    }
    
    
    /**
     * STB volume changed.
     *
     * @param deviceId   STB Device ID.
     * @param instanceId id.
     * @param currentVol current volume.
     * @param enChannel  channel.
     */
      
    @SuppressWarnings("unused")
    public void callbackSTBVolumeChangedCallbackRef(int deviceId, int instanceId, int currentVol, int enChannel) {
        DebugLog.info(TAG, "callbackSTBVolumeChangedCallbackRef() ");
        if (dmcListener != null) {
            // The arguments go into the bean unchanged, as they also do in the position and
            // play-state callbacks below.
            dmcListener.onSTBVolumeChangedCallbackRef(new OTTSTBVolume(deviceId, instanceId, currentVol, enChannel));
        }
    }

    /**
     * STB play position.
     *
     * @param currentTrack
     * @param trackDur
     * @param trackMetaData
     * @param trackURI
     * @param relTime
     * @param absTime
     * @param relCount
     * @param absCount
     */
    @SuppressWarnings("unused")
    public void callbackSTBPlayPositionCallbackRef(int currentTrack, String trackDur, String trackMetaData, String trackURI, String relTime, String absTime, int relCount, int absCount) {
        DebugLog.info(TAG, "callbackSTBPlayPositionCallbackRef() ");
        if (dmcListener != null) {
            dmcListener.onSTBPlayPositionCallbackRef(new OTTSTBTrackPosition(currentTrack, trackDur, trackMetaData, trackURI, relTime, absTime, relCount, absCount));
        }
    }
 /**
     * STB play state.
     *
     * @param playState
     * @param stbStatus
     * @param playSpeed
     */
    @SuppressWarnings("unused")
    public void callbackSTBPlayStateCallbackRef(int playState, int stbStatus, String playSpeed) {
        DebugLog.info(TAG, "callbackJNISTBPlayStateCallbackRef() | playState = " + playState + ", stbStatus = " + stbStatus + ", playSpeed = " + playSpeed);
        if (dmcListener != null) {
            dmcListener.onSTBPlayStateCallbackRef(new OTTSTBPlayState(playState, stbStatus, playSpeed));
        }
    }

    /**
     * STB protocol info.
     *
     * @param protocolInfo
     */
    @SuppressWarnings("unused")
    public void callbackSTBProtocolInfoCallbackRef(char protocolInfo) {
        DebugLog.info(TAG, "callbackSTBProtocolInfoCallbackRef()");
        if (dmcListener != null) {
            dmcListener.onSTBProtocolInfoCallbackRef(protocolInfo);
        }
    }

    /**
     * Log output from native code; only the message length is logged.
     *
     * @param printLevel       level.
     * @param printContent     message bytes.
     */
    @SuppressWarnings("unused")
    public void callbackLogPrintCallbackRef(int printLevel, byte[] printContent) {
        // Checked first, so nothing is decoded while logging is off.
        if(closeLog){
            return;
        }
        // Decoded with the default charset, and empty messages are dropped.
        String message = new String(printContent);
        if (TextUtils.isEmpty(message)) {
            return;
        }
        // Only the length is written, not the text. For example, a message that decodes to 42
        // characters logs "Message : 42".
        DebugLog.debug(TAG, "Level = " + printLevel + ", Message : " + message.length());
    }

    /**
     * DLNA.open calls this, and the new value applies from the next native log callback onward.
     */
    public void setCloseLog(boolean closeLog) {
        this.closeLog = closeLog;
    }
}
