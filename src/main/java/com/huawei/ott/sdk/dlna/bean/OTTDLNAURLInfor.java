package com.huawei.ott.sdk.dlna.bean;

/**
 * DLNA media object info.
 * 
 */
public class OTTDLNAURLInfor
{
    /**
     * Plain data holder with no checks, so every field can be left unset; a String field then
     * stays null and an int field stays 0.
     */
    private int deviceId;

    private String userId;

    private String contentId;

    private int mediaType;

    /**
     * Stored as an int, not a boolean, so any value is accepted, while the setter's parameter name
     * treats it as a yes-or-no flag.
     */
    private int playByBookmark;

    /**
     * Holds the time as text, and the constructor never sets it, so it stays null until
     * setPlayByTime is called.
     */
    private String playByTime;

    /**
     * mediaCode, actionSource and standardURL are never set by the constructor and can only be
     * filled through their setters.
     */
    private String mediaCode;

    private String actionSource;

    private String standardURL;

    /**
     * OTA DlnaMediaObject default constructor
     */
    public OTTDLNAURLInfor()
    {

    }

    /**
     * OTA DlnaMediaObject constructor
     * 
     * @param deviceId int
     * @param userId String
     * @param contentId String
     * @param mediaType meida type value
     * @param playByBookmark int playByBookmark
     */
    public OTTDLNAURLInfor(final int deviceId, final String userId,
            final String contentId, final int mediaType,
            final int playByBookmark)
    {
        this.deviceId = deviceId;
        this.userId = userId;
        this.contentId = contentId;
        this.mediaType = mediaType;
        this.playByBookmark = playByBookmark;
    }

    /**
     * get device ID
     * 
     * @return deviceID
     */
    public int getDeviceId()
    {
        return deviceId;
    }

    /**
     * set device ID
     * 
     * @param deviceId int device ID
     */
    public void setDeviceId(final int deviceId)
    {
        this.deviceId = deviceId;
    }

    /**
     * get user ID
     * 
     * @return user id string
     */
    public String getUserId()
    {
        return userId;
    }

    /**
     * set user ID
     * 
     * @param userId string
     */
    public void setUserId(final String userId)
    {
        this.userId = userId;
    }

    /**
     * get content ID
     * 
     * @return content ID
     */
    public String getContentId()
    {
        return contentId;
    }

    /**
     * set content ID
     * 
     * @param contentId content ID
     */
    public void setContentId(final String contentId)
    {
        this.contentId = contentId;
    }

    /**
     * get media type
     * 
     * @return media type
     */
    public int getMediaType()
    {
        return mediaType;
    }

    /**
     * set media type
     * 
     * @param mediaType media type
     */
    public void setMediaType(final int mediaType)
    {
        this.mediaType = mediaType;
    }

    /**
     * get is or not play by book mark
     * 
     * @return isPlayByBookmark
     */
    public int getPlayByBookmark()
    {
        return playByBookmark;
    }

    /**
     * set is or not play by book mark
     * 
     * @param isPlayByBookmark int
     */
    public void setPlayByBookmark(final int isPlayByBookmark)
    {
        this.playByBookmark = isPlayByBookmark;
    }

    /**
     * get play by time
     * 
     * @return Play By Time
     */
    public String getPlayByTime()
    {
        return playByTime;
    }

    /**
     * set play by time
     * 
     * @param playByTime The Play By Time
     */
    public void setPlayByTime(final String playByTime)
    {
        this.playByTime = playByTime;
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
    public void setMediaCode(final String mediaCode)
    {
        this.mediaCode = mediaCode;
    }

    /**
     * get action source
     * 
     * @return action Source
     */
    public String getActionSource()
    {
        return actionSource;
    }

    /**
     * set action source
     * 
     * @param actionSource action source
     */
    public void setActionSource(final String actionSource)
    {
        this.actionSource = actionSource;
    }

    /**
     * get Standard URL
     * 
     * @return Standard URL
     */
    public String getStandardURL()
    {
        return standardURL;
    }

    /**
     * set Standard URL
     * 
     * @param standardURL Standard URL
     */
    public void setStandardURL(final String standardURL)
    {
        this.standardURL = standardURL;
    }
}
