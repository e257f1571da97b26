/*
 * Serializes four strings with Jackson, and productId is written under the key productID. This
 * class declares no code tables of its own; ActionOnRecommendation uses the same recmActionType
 * key and lists codes for it. Values are stored exactly as passed.
 */
package com.huawei.ott.sdk.ubd;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * ActionOnSearchItem 命令底层 UBD SDK 记录用户单击搜索结果的载荷参数
 *
 */
public class ActionOnSearchItem extends BaseBehavior {

    @JsonProperty("contentCode")
    private String contentCode;
    @JsonProperty("businessType")
    private String businessType;
    @JsonProperty("recmActionType")
    private String recmActionType;
    @JsonProperty("productID")
    private String productId;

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

}
