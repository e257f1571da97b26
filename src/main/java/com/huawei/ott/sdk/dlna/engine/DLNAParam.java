/*
 * Holds the local device MAC in static state for native code to read back, along with the
 * preference file and key names that DLNA uses.
 */
package com.huawei.ott.sdk.dlna.engine;

public class DLNAParam {


    /**
     * Null until DLNA.init calls setDeviceMAC.
     */
    private static String mac;


    public static String getDeviceMAC() {
        return mac;
    }

    public static void setDeviceMAC(String mac) {
        DLNAParam.mac = mac;
    }

    /**
     * setParam id.
     */
    public interface SetParam {
        String DEVICE_ID = "deviceId";
    }

    /**
     * String DLNA sharedPreferences.
     */
    public static final String DLNA_SHARE = "DLNA_SHARE";
    /**
     * String DLNA sharedPreferences key.
     */
    public static final String CONNECTED_DEVICE_MAC = "CONNECTED_DEVICE_MAC";

}
