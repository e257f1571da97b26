/*
 * Carries one playbill change as four strings that Jackson reads from JSON. Field visibility ANY
 * with setter visibility NONE makes Jackson fill the private fields directly and skip the setters.
 * ignoreUnknown lets a payload with extra keys still deserialize, and keys missing from the
 * payload leave their fields null.
 */
package com.huawei.ott.sdk.dlna.bean;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * <code>{@link OTTSTBPlaybillChangedEvent}</code> represents STB EPG (playbill) change event.
 * 
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class OTTSTBPlaybillChangedEvent
{
    /**
     * Each JsonProperty key equals its field name, so renaming a field does not change the JSON
     * key.
     */
    @JsonProperty("chanKey")
    private String chanKey;

    @JsonProperty("playbillID")
    private String playbillID;

    @JsonProperty("startTime")
    private String startTime;

    @JsonProperty("endTime")
    private String endTime;

    public String getChanKey()
    {
        return chanKey;
    }

    public void setChanKey(String chanKey)
    {
        this.chanKey = chanKey;
    }

    public String getPlaybillID()
    {
        return playbillID;
    }

    public void setPlaybillID(String playbillID)
    {
        this.playbillID = playbillID;
    }

    public String getStartTime()
    {
        return startTime;
    }

    public void setStartTime(String startTime)
    {
        this.startTime = startTime;
    }

    public String getEndTime()
    {
        return endTime;
    }

    public void setEndTime(String endTime)
    {
        this.endTime = endTime;
    }
}
