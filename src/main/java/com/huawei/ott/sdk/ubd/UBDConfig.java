/*
 * Plain settings holder for user-behaviour tracking: six strings, null until set, with no checks
 * or defaults here. The example fills every field before passing the object to MsaUBDSDK.init.
 */
package com.huawei.ott.sdk.ubd;

/**
 * User behaviour configuration given to MsaUBD.init: the server and its credentials, and the ids
 * copied onto every recorded behaviour.
 */
public class UBDConfig {

    private String appId;
    /**
     * Kept as plain text in this object, like every other field.
     */
    private String appPassword;
    /**
     * The example points this at the server's /ubd path, which receives the uploads that its
     * listener reports.
     */
    private String serverURL;
    private String deviceId;
    private String deviceType;
    private String userId;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppPassword() {
        return appPassword;
    }

    public void setAppPassword(String appPassword) {
        this.appPassword = appPassword;
    }

    public String getServerURL() {
        return serverURL;
    }

    public void setServerURL(String serverURL) {
        this.serverURL = serverURL;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
