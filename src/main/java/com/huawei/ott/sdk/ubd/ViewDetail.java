package com.huawei.ott.sdk.ubd;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Log for the user viewing content details.
 * 
 */
public class ViewDetail extends BaseBehavior {

    /**
     * Content code of user browsing.
     */
    @JsonProperty("contentCode")
    private String contentCode;

    /**
     * Type of content.
     */
    @JsonProperty("businessType")
    private String businessType;

    /**
     * User views content source(recAlgorithm type).
     */
    @JsonProperty("source")
    private String source;

    /**
     * User views content source(recAlgorithm keyword).
     */
    @JsonProperty("keyword")
    private String keyword;

    /**
     * The user's mode of operation field Selected for operation by the user
     * recAlgorithm and the recommendation number of the recommendation activity
     * the position.
     */
    @JsonProperty(value = "recmActionID")
    private String recmActionId;

    /**
     * User clicks the specified position.
     */
    @JsonProperty("number")
    private String number;

    /**
     * Entrance from which the user opened the content.
     */
    @JsonProperty("entrance")
    private String entrance;

    /**
     * @return the contentCode
     */
    public String getContentCode() {
        return contentCode;
    }

    /**
     * @param string
     *            the contentCode to set
     */
    public void setContentCode(String string) {
        this.contentCode = string;
    }

    /**
     * @return the businessType
     */
    public String getBusinessType() {
        return businessType;
    }

    /**
     * @param string
     *            the businessType to set
     */
    public void setBusinessType(String string) {
        this.businessType = string;
    }

    /**
     * @return the source
     */
    public String getSource() {
        return source;
    }

    /**
     * @param string
     *            the source to set
     */
    public void setSource(String string) {
        this.source = string;
    }

    /**
     * @return the number
     */
    public String getNumber() {
        return number;
    }

    /**
     * @param string
     *            the number to set
     */
    public void setNumber(String string) {
        this.number = string;
    }

    /**
     * @return the entrance
     */
    public String getEntrance() {
        return entrance;
    }

    /**
     * @param string
     *            the entrance to set
     */
    public void setEntrance(String string) {
        this.entrance = string;
    }

    /**
     * @return the recmActionId
     */
    public String getRecmActionId() {
        return recmActionId;
    }

    /**
     * @param string
     *            the recmActionId to set
     */
    public void setRecmActionId(String string) {
        this.recmActionId = string;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Source of the viewed content.
     */
    public interface Source {

        /**
         * User operating content keyword search.
         */
        String KEY_SEARCH = "1";

        /**
         * User browsing the recommendation page.
         */
        String PAGE_BROWSE = "2";

        /**
         * User operating content recommended inside, but not recommended on the
         * invocation.
         */
        String RECOMMEND = "3";

        /**
         * Other sources of content.
         */
        String OTHER = "4";
    }

    /**
     * Type of content.
     */
    public interface BusinessType {

        /**
         * Video on demand.
         */
        String VOD = "1";

        /**
         * Live TV.
         */
        String LiveTV = "2";

        /**
         * Time shift TV.
         */
        String PLTV = "3";

        /**
         * Installment on demand.
         */
        String TVOD = "4";

        /**
         * Value added services.
         */
        String VAS = "5";

        /**
         * Category.
         */
        String CATEGORY = "6";

        /**
         * Program.
         */
        String PROGRAM = "7";
    }
}
