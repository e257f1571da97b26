/*
 * Holds one browse-content log record as plain string fields, each serialized by Jackson under a
 * fixed JSON key. Several keys differ from the Java names: castId is written as castID,
 * recommendActionId as recmActionID, recommendActionType as recmActionType and productId as
 * productID. The nested interfaces list the codes meant for actionType, source,
 * recommendActionType and businessType. The setters do not check values against those codes, so
 * any string, including null, is stored and serialized as given.
 */
package com.huawei.ott.sdk.tracker.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

public class BrowseContentLog extends BrowseLog {
    
    @JsonProperty("actionType")
    private String actionType;
    @JsonProperty("contentCode")
    private String contentCode;
    @JsonProperty("businessType")
    private String businessType;
    @JsonProperty("keyword")
    private String keyword;
    @JsonProperty("genre")
    private String genre;
    @JsonProperty("castID")
    private String castId;
    @JsonProperty("source")
    private String source;
    @JsonProperty("entrance")
    private String entrance;
    @JsonProperty("recmActionID")
    private String recommendActionId;
    /**
     * Number and year are kept as strings, so they appear quoted in the JSON and are never parsed
     * or range-checked here.
     */
    @JsonProperty("number")
    private String number;
    @JsonProperty("year")
    private String year;
    @JsonProperty("productZone")
    private String productZone;
    @JsonProperty("recmActionType")
    private String recommendActionType;
    @JsonProperty("productID")
    private String productId;
    /**
     * A single string rather than a nested object, so any structured extra data must already be
     * encoded into this value by the caller.
     */
    @JsonProperty("extensionFields")
    private String extensionFields;
    
    /**
     * Values for actionType; each is the exact text written to the actionType key, for example
     * VIEW_CONTENT_DETAIL yields "viewContentDetail".
     */
    public interface ActionType {
        String SEARCH_CONTENT = "searchContent";
        String BROWSE_CONTENT_LIST = "browseContentList";
        String VIEW_CONTENT_DETAIL = "viewContentDetail";
        String WRITE_RECOMMEND_BEHAVIOR = "writeRecmBehavior";
    }
    
    /**
     * Codes for source, held as strings so they serialize as "3" rather than 3; RECOMMEND, for
     * example, is "3".
     */
    public interface Source {
        String KEY_SEARCH = "1";
        String PAGE_BROWSE = "2";
        String RECOMMEND = "3";
        String OTHER = "4";
    }
    
    /**
     * The same five codes, with the same values, as ActionOnRecommendation.RecommendActionType, so
     * a value taken from either interface means the same thing in both records.
     */
    public interface RecommendActionType {
        String PLAY = "0";
        String SUBSCRIBE = "1";
        String FAVORITE = "2";
        String REMIND = "3";
        String END = "4";
    }
    
    /**
     * Codes for businessType, matching ActionOnRecommendation.BusinessType value for value; LiveTV
     * keeps its mixed-case name, so callers must refer to it as BusinessType.LiveTV.
     */
    public interface BusinessType {
        String VOD = "1";
        String LiveTV = "2";
        String PLTV = "3";
        String TVOD = "4";
        String VAS = "5";
        String CATEGORY = "6";
        String PROGRAM = "7";
    }

    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public String getContentCode() {
        return contentCode;
    }

    public void setContentCode(String contentCode) {
        this.contentCode = contentCode;
    }

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getGenre() {
        return genre;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public String getCastId() {
        return castId;
    }

    public void setCastId(String castId) {
        this.castId = castId;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getEntrance() {
        return entrance;
    }

    public void setEntrance(String entrance) {
        this.entrance = entrance;
    }

    public String getRecommendActionId() {
        return recommendActionId;
    }

    public void setRecommendActionId(String recommendActionId) {
        this.recommendActionId = recommendActionId;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getProductZone() {
        return productZone;
    }

    public void setProductZone(String productZone) {
        this.productZone = productZone;
    }

    public String getRecommendActionType() {
        return recommendActionType;
    }

    public void setRecommendActionType(String recommendActionType) {
        this.recommendActionType = recommendActionType;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getExtensionFields() {
        return extensionFields;
    }

    public void setExtensionFields(String extensionFields) {
        this.extensionFields = extensionFields;
    }
}
