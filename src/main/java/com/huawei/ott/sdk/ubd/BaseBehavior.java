package com.huawei.ott.sdk.ubd;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.huawei.ott.sdk.tracker.bean.BrowseLog;

/**
 * Fields every user behaviour carries: the tracker log's device, subscriber and time, plus the
 * action type. MsaUBD sets them before it serializes the behaviour under the JsonProperty keys.
 */
public class BaseBehavior extends BrowseLog {

    /**
     * MsaUBD overwrites this for most behaviour types, for example "searchContent" for Search.
     * SwitchPage and Common keep the caller's value.
     */
    @JsonProperty("actionType")
    private String actionType;

    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }
}
