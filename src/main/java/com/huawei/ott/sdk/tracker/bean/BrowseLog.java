package com.huawei.ott.sdk.tracker.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Fields every tracker log carries; LogTracker fills them before the log is serialized with
 * Jackson under the JsonProperty keys shown.
 */
public class BrowseLog {

    @JsonProperty("deviceType")
    private String deviceType;
    /**
     * The serialized keys are "deviceID" and "subscriberID", ending in capital ID, while the Java
     * names end in "Id". Renaming a field leaves the JSON key unchanged; editing an annotation
     * changes the key.
     */
    @JsonProperty("deviceID")
    private String deviceId;
    @JsonProperty("subscriberID")
    private String subscriberId;
    /**
     * UTC time as yyyyMMddHHmmss.
     */
    @JsonProperty("timestamp")
    private String timestamp;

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
