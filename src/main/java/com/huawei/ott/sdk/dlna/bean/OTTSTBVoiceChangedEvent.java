package com.huawei.ott.sdk.dlna.bean;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * <code>{@link OTTSTBVoiceChangedEvent}</code> represents STB VoiceMute event.
 * 
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class OTTSTBVoiceChangedEvent
{
    @JsonProperty("newVolume")
    private int newVolume;

    /**
     * A key missing from the JSON leaves the field at 0, which is the same value as NewMuted.MUTE.
     */
    @JsonProperty("newMuted")
    private int newMuted;

    /**
     * get new Volume
     * 
     * @return new Volume value
     */
    public int getNewVolume()
    {
        return newVolume;
    }

    /**
     * set Volume
     * 
     * @param newVolume Volume
     */
    public void setNewVolume(int newVolume)
    {
        this.newVolume = newVolume;
    }

    /**
     * get new Muted value
     * 
     * @return new Muted value
     */
    public int getNewMuted()
    {
        return newMuted;
    }

    /**
     * set Muted
     * 
     * @param newMuted Muted
     */
    public void setNewMuted(int newMuted)
    {
        this.newMuted = newMuted;
    }

    /**
     * Mute state.
     */
    public interface NewMuted
    {
        /**
         * Here 0 means muted and 1 means not muted, which is the opposite of the usual true-as-1
         * convention.
         */
        int MUTE = 0;

        int UN_MUTE = 1;
    }
}
