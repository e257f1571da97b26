/*
 * Adds one free-form label string, serialized under the JSON key label, to the inherited behavior
 * fields.
 */
package com.huawei.ott.sdk.ubd;

import com.fasterxml.jackson.annotation.JsonProperty;

public class Common extends BaseBehavior {

    @JsonProperty("label")
    private String label;

    public String getlabel() {
        return label;
    }

    public void setlabel(String label) {
        this.label = label;
    }
}
