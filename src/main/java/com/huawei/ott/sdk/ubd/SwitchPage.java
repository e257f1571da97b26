/*
 * Adds the source and target page names to BaseBehavior's device, subscriber, time and action
 * fields; the setters store the text as given and return nothing.
 */
package com.huawei.ott.sdk.ubd;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Payload for a page switch; both pages are required by MsaUBD.
 */
public class SwitchPage extends BaseBehavior {

    @JsonProperty("pageFrom")
    private String pageFrom;
    @JsonProperty("pageTo")
    private String pageTo;

    public String getPageFrom() {
        return pageFrom;
    }

    public void setPageFrom(String pageFrom) {
        this.pageFrom = pageFrom;
    }

    public String getPageTo() {
        return pageTo;
    }

    public void setPageTo(String pageTo) {
        this.pageTo = pageTo;
    }
}
