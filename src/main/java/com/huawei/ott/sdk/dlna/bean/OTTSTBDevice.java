package com.huawei.ott.sdk.dlna.bean;

/**
 * <code>{@link OTTSTBDevice}</code> represents an STB that came online or went offline.
 * 
 */
public class OTTSTBDevice
{
    /**
     * Fields are set only in the constructor and there are no setters, so a device passed to the
     * listener never changes.
     */
    private int deviceId;

    private String udn;

    private String deviceName;

    private String macAddress;

    private String baseURL;

    /**
     * OTT STB Device Constructor.
     * 
     * @param deviceId device ID
     * @param udn unique device name
     * @param deviceName device name
     * @param macAddress MAC address
     * @param baseURL base URL of the device
     */
    public OTTSTBDevice(int deviceId, String udn, String deviceName,
            String macAddress, String baseURL)
    {
        this.deviceId = deviceId;
        this.udn = udn;
        // For online events this name was decoded from bytes by DLNAJNI; for offline events it
        // arrives already as a String.
        this.deviceName = deviceName;
        this.macAddress = macAddress;
        this.baseURL = baseURL;
    }

    public int getDeviceId()
    {
        return deviceId;
    }

    public String getUdn()
    {
        return udn;
    }

    public String getDeviceName()
    {
        return deviceName;
    }

    public String getMacAddress()
    {
        return macAddress;
    }

    public String getBaseURL()
    {
        return baseURL;
    }
}
