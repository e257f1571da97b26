/*
 * Carries the payload for an action a user takes on a recommendation: the content, its business
 * type, the recommendation action id and type, the product and the entrance. Each field is a
 * string serialized by Jackson under a fixed key, with recmActionId written as recmActionID and
 * productId as productID. The nested interfaces give the codes for recmActionType and
 * businessType, but the setters store any string unchecked.
 */
package com.huawei.ott.sdk.ubd;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ActionOnRecommendation extends BaseBehavior {

    @JsonProperty("contentCode")
    private String contentCode;
    @JsonProperty("businessType")
    private String businessType;
    @JsonProperty("recmActionID")
    private String recmActionId;
    @JsonProperty("recmActionType")
    private String recmActionType;
    @JsonProperty("productID")
    private String productId;
    @JsonProperty("entrance")
    private String entrance;

    /**
     * For example, a recommendation that leads to a subscription is recorded as recmActionType
     * "1".
     */
    public interface RecommendActionType {
        String PLAY = "0";
        String SUBSCRIBE = "1";
        String FAVORITE = "2";
        String REMIND = "3";
        String END = "4";
    }

    /**
     * For example, a VOD item is recorded as businessType "1" and a program as "7".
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

    public String getRecmActionId() {
        return recmActionId;
    }

    public void setRecmActionId(String recmActionId) {
        this.recmActionId = recmActionId;
    }

    public String getRecmActionType() {
        return recmActionType;
    }

    public void setRecmActionType(String recmActionType) {
        this.recmActionType = recmActionType;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getEntrance() {
        return entrance;
    }

    public void setEntrance(String entrance) {
        this.entrance = entrance;
    }
}
