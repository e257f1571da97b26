package com.huawei.ott.sdk.ubd;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Payload for a content search; the JsonProperty key decides the JSON field name.
 */
public class Search extends BaseBehavior {

    /**
     * The JsonProperty value, not the field name, fixes the JSON key. Renaming the field leaves
     * the payload unchanged.
     */
    @JsonProperty("keyword")
    private String keyword;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
