/*
 * Adds actionType and label to the BrowseLog fields, so one serialized event carries deviceType,
 * deviceID, subscriberID and timestamp plus these two keys.
 */
package com.huawei.ott.sdk.tracker.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Common event serialized with Jackson under the JsonProperty keys shown.
 */
public class CommonEventLog extends BrowseLog {

    @JsonProperty("actionType")
    private String actionType;
    @JsonProperty("label")
    private String label;

    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
