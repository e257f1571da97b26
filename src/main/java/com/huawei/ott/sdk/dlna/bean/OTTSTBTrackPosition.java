/*
 * Holds one play-position report as eight values fixed by the constructor. There are no setters,
 * so a report stays as it was built and the getters return the stored values.
 */
package com.huawei.ott.sdk.dlna.bean;

/**
 * <code>{@link OTTSTBTrackPosition}</code> represents the play position of STB; times are
 * HH:MM:SS and counts are seconds.
 * 
 */
public class OTTSTBTrackPosition
{
    private int currentTrack;

    private String trackDur;

    private String trackMetaData;

    private String trackURI;

    private String relTime;

    private String absTime;

    private int relCount;

    private int absCount;

    /**
     * OTT STB Track Position Constructor.
     */
    public OTTSTBTrackPosition(int currentTrack, String trackDur,
            String trackMetaData, String trackURI, String relTime,
            String absTime, int relCount, int absCount)
    {
        // Arguments are stored in declaration order without checks, so null strings and negative
        // counts are kept as given.
        this.currentTrack = currentTrack;
        this.trackDur = trackDur;
        this.trackMetaData = trackMetaData;
        this.trackURI = trackURI;
        this.relTime = relTime;
        this.absTime = absTime;
        this.relCount = relCount;
        this.absCount = absCount;
    }

    public int getCurrentTrack()
    {
        return currentTrack;
    }

    public String getTrackDur()
    {
        return trackDur;
    }

    public String getTrackMetaData()
    {
        return trackMetaData;
    }

    public String getTrackURI()
    {
        return trackURI;
    }

    public String getRelTime()
    {
        return relTime;
    }

    public String getAbsTime()
    {
        return absTime;
    }

    public int getRelCount()
    {
        return relCount;
    }

    public int getAbsCount()
    {
        return absCount;
    }
}
