/*
 * Holds one page-browse log record: the EPG template, the page left, the page division, the page
 * entered, the stay time and free-form extension data. All are strings serialized by Jackson, and
 * epgTemplateId is written under the key epgTemplateID.
 */
package com.huawei.ott.sdk.tracker.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

public class BrowsePageLog extends BrowseLog {
    
    @JsonProperty("epgTemplateID")
    private String epgTemplateId;
    @JsonProperty("pageFrom")
    private String pageFrom;
    @JsonProperty("pageDiv")
    private String pageDiv;
    @JsonProperty("pageTo")
    private String pageTo;
    /**
     * Stored as a string; this class fixes no unit or format and does no parsing.
     */
    @JsonProperty("stayTime")
    private String stayTime;
    @JsonProperty("extensionFields")
    private String extensionFields;

    /**
     * The accessor spells the name EPGTemplateId, while the field and its JSON key use
     * epgTemplate.
     */
    public String getEPGTemplateId() {
        return epgTemplateId;
    }

    public void setEPGTemplateId(String epgTemplateId) {
        this.epgTemplateId = epgTemplateId;
    }

    public String getPageFrom() {
        return pageFrom;
    }

    public void setPageFrom(String pageFrom) {
        this.pageFrom = pageFrom;
    }

    public String getPageDiv() {
        return pageDiv;
    }

    public void setPageDiv(String pageDiv) {
        this.pageDiv = pageDiv;
    }

    public String getPageTo() {
        return pageTo;
    }

    public void setPageTo(String pageTo) {
        this.pageTo = pageTo;
    }

    public String getStayTime() {
        return stayTime;
    }

    public void setStayTime(String stayTime) {
        this.stayTime = stayTime;
    }

    public String getExtensionFields() {
        return extensionFields;
    }

    public void setExtensionFields(String extensionFields) {
        this.extensionFields = extensionFields;
    }
}
