package com.huawei.ott.sdk.dlna.bean;

/**
 * <code>{@link OTTSTBPlayState}</code> represents the play state of STB, with the values of
 * {@link OTTSTBCommonEvent.NewPlayMode}.
 * 
 */
public class OTTSTBPlayState
{
    /**
     * Values are copied unchanged from the native play-state callback, and nothing can modify them
     * after construction.
     */
    private int playState;

    private int stbStatus;

    /**
     * Kept as the native text; it is not parsed into a number here.
     */
    private String playSpeed;

    /**
     * OTT STB Play State Constructor.
     * 
     * @param playState play state
     * @param stbStatus STB status
     * @param playSpeed play speed
     */
    public OTTSTBPlayState(int playState, int stbStatus, String playSpeed)
    {
        this.playState = playState;
        this.stbStatus = stbStatus;
        this.playSpeed = playSpeed;
    }

    public int getPlayState()
    {
        return playState;
    }

    public int getStbStatus()
    {
        return stbStatus;
    }

    public String getPlaySpeed()
    {
        return playSpeed;
    }
}
