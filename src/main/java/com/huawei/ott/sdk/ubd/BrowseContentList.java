/*
 * Carries the payload for browsing a content list: the content code, the business type and
 * filter-like details such as genre, year, product zone and cast. Each field is a string
 * serialized by Jackson under a fixed key, and castId is written as castID. Nothing is validated,
 * and a field that is never set stays null.
 */
package com.huawei.ott.sdk.ubd;

import com.fasterxml.jackson.annotation.JsonProperty;

public class BrowseContentList extends BaseBehavior {

    @JsonProperty("contentCode")
    private String contentCode;
    @JsonProperty("businessType")
    private String businessType;
    @JsonProperty("genre")
    private String genre;
    /**
     * Kept as a string, so a year such as 2020 is sent as "2020" and is not checked.
     */
    @JsonProperty("year")
    private String year;
    @JsonProperty("productZone")
    private String productZone;
    @JsonProperty("castID")
    private String castId;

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

    public String getGenre() {
        return genre;
    }

    public void setGenre(String genre) {
        this.genre = genre;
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

    public String getCastId() {
        return castId;
    }

    public void setCastId(String castId) {
        this.castId = castId;
    }
}
