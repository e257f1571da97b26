package com.huawei.ott.sdk.dlna.bean;

/**
 * <code>{@link OTTSTBVolume}</code> represents volume of STB.
 * 
 */
public class OTTSTBVolume
{
    /**
     * The fields are package-private, so classes in this package can change them without going
     * through the setters.
     */
    int deviceId;

    int instanceId;

    int currentVol;

    /**
     * No check is made that the value is 0 or 1; any int is stored.
     */
    int enChannel;
    
    /**
     * OTT STB Volume default constructor
     */
    public OTTSTBVolume()
    {
        
    }

    /**
     * OTT STB Volume Constructor.
     * 
     * @param deviceId device ID
     * @param instanceId instance ID
     * @param currentVol current volume value
     * @param enChannel 0 or 1
     */
    public OTTSTBVolume(int deviceId, int instanceId, int currentVol,
            int enChannel)
    {
        this.deviceId = deviceId;
        this.instanceId = instanceId;
        this.currentVol = currentVol;
        this.enChannel = enChannel;
    }

    /**
     * get device ID
     * 
     * @return device ID
     */
    public int getDeviceId()
    {
        return deviceId;
    }

    /**
     * set device ID
     * 
     * @param deviceId device ID
     */
    public void setDeviceId(int deviceId)
    {
        this.deviceId = deviceId;
    }

    /**
     * get instance id
     * 
     * @return instance id
     */
    public int getInstanceId()
    {
        return instanceId;
    }

    /**
     * set instance ID
     * 
     * @param instanceId instance ID
     */
    public void setInstanceId(int instanceId)
    {
        this.instanceId = instanceId;
    }

    /**
     * get current volume
     * 
     * @return current volume
     */
    public int getCurrentVol()
    {
        return currentVol;
    }

    /**
     * set current volume
     * 
     * @param currentVol current volume
     */
    public void setCurrentVol(int currentVol)
    {
        this.currentVol = currentVol;
    }

    /**
     * get en channel 0 or 1
     * 
     * @return 0 or 1
     */
    public int getEnChannel()
    {
        return enChannel;
    }

    /**
     * set en channel value to 0 or 1
     * 
     * @param enChannel 0 or 1
     */
    public void setEnChannel(int enChannel)
    {
        this.enChannel = enChannel;
    }
}
