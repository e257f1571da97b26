package com.huawei.ott.sdk.ubd;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Fields every user behaviour carries; MsaUBD sets the action type, the ids and the timestamp
 * before it serializes the behaviour under the JsonProperty keys shown.
 */
public class BaseBehavior {

    @JsonProperty("actionType")
    private String actionType;
    @JsonProperty("deviceType")
    private String deviceType;
    @JsonProperty("deviceID")
    private String deviceId;
    @JsonProperty("subscriberID")
    private String subscriberId;
    /**
     * UTC time as yyyyMMddHHmmss.
     */
    @JsonProperty("timestamp")
    private String timestamp;

    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getSubscriberId() {
        return subscriberId;
    }

    public void setSubscriberId(String subscriberId) {
        this.subscriberId = subscriberId;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
