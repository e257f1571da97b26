package com.huawei.ott.sdk.dlna.bean;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Local common event.
 * 
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class OTTSTBCommonEvent
{
    /**
     * The JSON key "playBackState" differs from the field name, so renaming the field is safe but
     * changing the annotation changes the format on the wire.
     */
    @JsonProperty("playBackState")
    private String playState;

    /**
     * Every field is a String even though the nested interfaces define int codes, so callers have
     * to parse the text before comparing it with those codes.
     */
    @JsonProperty("mediaType")
    private String mediaType;

    @JsonProperty("trickPlayMode")
    private String trickPlayMode;

    @JsonProperty("fastSpeed")
    private String fastSpeed;

    /**
     * "playPostion" is the exact spelling of the JSON key and has to stay as written to match
     * incoming data.
     */
    @JsonProperty("playPostion")
    private String playPostion;

    @JsonProperty("mediaCode")
    private String mediaCode;

    @JsonProperty("chanKey")
    private String chanKey;

    @JsonProperty("duration")
    private String duration;

    /**
     * The JSON key uses snake_case, unlike the other keys.
     */
    @JsonProperty("new_play_mode")
    private String newPlayMode;

    /**
     * get Play State
     * 
     * @return play State
     */
    public String getPlayState()
    {
        return playState;
    }

    /**
     * set play state
     * 
     * @param state play state
     */
    public void setPlayState(String state)
    {
        this.playState = state;
    }

    /**
     * get Media Type
     * 
     * @return Media Type
     */
    public String getMediaType()
    {
        return mediaType;
    }

    /**
     * set Media Type
     * 
     * @param mediaType Media Type
     */
    public void setMediaType(String mediaType)
    {
        this.mediaType = mediaType;
    }

    /**
     * get Trick Play Mode
     * 
     * @return Trick Play Mode
     */
    public String getTrickPlayMode()
    {
        return trickPlayMode;
    }

    /**
     * set Trick Play Mode
     * 
     * @param trickPlayMode Trick Play Mode
     */
    public void setTrickPlayMode(String trickPlayMode)
    {
        this.trickPlayMode = trickPlayMode;
    }

    /**
     * get fast speed
     * 
     * @return fast speed value
     */
    public String getFastSpeed()
    {
        return fastSpeed;
    }

    /**
     * set fast speed
     * 
     * @param fastSpeed fast speed value
     */
    public void setFastSpeed(String fastSpeed)
    {
        this.fastSpeed = fastSpeed;
    }

    /**
     * get play postion
     * 
     * @return play postion
     */
    public String getPlayPostion()
    {
        return playPostion;
    }

    /**
     * set play postion
     * 
     * @param playPostion The playPostion
     */
    public void setPlayPostion(String playPostion)
    {
        this.playPostion = playPostion;
    }

    /**
     * get media code
     * 
     * @return Media Code
     */
    public String getMediaCode()
    {
        return mediaCode;
    }

    /**
     * set media code
     * 
     * @param mediaCode media code
     */
    public void setMediaCode(String mediaCode)
    {
        this.mediaCode = mediaCode;
    }

    /**
     * get channel key
     * 
     * @return channel key
     */
    public String getChanKey()
    {
        return chanKey;
    }

    /**
     * set channel key
     * 
     * @param chanKey channel key
     */
    public void setChanKey(String chanKey)
    {
        this.chanKey = chanKey;
    }

    /**
     * get Duration
     * 
     * @return Duration
     */
    public String getDuration()
    {
        return duration;
    }

    /**
     * set Duration
     * 
     * @param duration Duration
     */
    public void setDuration(String duration)
    {
        this.duration = duration;
    }

    /**
     * get New Play Mode
     * 
     * @return New Play Mode
     */
    public String getNewPlayMode()
    {
        return newPlayMode;
    }

    /**
     * set New Play Mode
     * 
     * @param newPlayMode New Play Mode
     */
    public void setNewPlayMode(String newPlayMode)
    {
        this.newPlayMode = newPlayMode;
    }

    /**
     * NewPlayMode mode
     */
    public interface NewPlayMode
    {
        int IDLE = 0;

        int PAUSE = 1;

        int PLAYING = 2;

        int TRICK = 3;

        int MULTICAST_LIVING = 4;

        int UNICAST_LIVING = 5;

        /**
         * BUFFING jumps to 20, which leaves a gap after 5.
         */
        int BUFFING = 20;
        
    }

    /**
     * Play state.
     */
    public interface PlayState
    {
        /**
         * Here PLAYING is 1, while in TrickPlayMode PLAYING is 0 and in NewPlayMode PLAYING is 2,
         * so a constant is only meaningful for its own field.
         */
        int UN_PLAY = 0;

        int PLAYING = 1;
    }

    /**
     * Trick play mode.
     */
    public interface TrickPlayMode
    {
        int PLAYING = 0;

        int PAUSE = 1;

        int FAST_FORWARD_OR_REWIND = 2;
    }

    /**
     * Media type.
     */
    public interface MediaType
    {
        int CHANNEL = 1;

        int VOD = 2;

        int TVOD = 3;

        int TRAILER = 4;

        int LOCAL = 5;
    }

    /**
     * Fast speed.
     */
    private interface FastSpeed
    {
        /**
         * Negative values mean rewind and positive values mean fast forward, given as text that
         * matches the fastSpeed field.
         */
        String REWIND_THIRTY_TWO = "-32";
        
        String REWIND_SIXTEEN = "-16";

        String REWIND_EIGHT = "-8";

        String REWIND_FOUR = "-4";

        String REWIND_TWO = "-2";

        String FORWIND_THIRTY_TWO = "32";
        
        String FORWIND_SIXTEEN = "16";
        
        String FORWIND_EIGHT = "8";
        
        String FORWIND_FOUR = "4";
        
        String FORWIND_TWO = "2";
    }

}
