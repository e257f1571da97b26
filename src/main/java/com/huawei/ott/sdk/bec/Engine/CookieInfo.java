/*
 * Holds one cookie as seven strings, in the column order of a tab-separated cookie-file line:
 * host, subdomain flag, path, secure flag, expiry, name and value. Nothing is parsed or checked
 * here, and each setter stores its text as given.
 */
package com.huawei.ott.sdk.bec.Engine;

/**
 * One cookie of the engine, parsed by HTTPCommunication from a cookie-file line; every field is
 * kept as the text of that line.
 */
public class CookieInfo
{
    private String hostName;

    /**
     * TRUE or FALSE as text; in the cookie tests, a host with a leading dot and TRUE here matched
     * subdomains.
     */
    private String includeSubdomains;

    private String path;

    /**
     * TRUE or FALSE as text; in the cookie tests, a TRUE cookie was returned only for https URLs.
     */
    private String secure;

    private String expiry;

    private String name;

    private String value;

    public String getHostName()
    {
        return hostName;
    }

    public void setHostName(String hostName)
    {
        this.hostName = hostName;
    }

    public String getIncludeSubdomains()
    {
        return includeSubdomains;
    }

    public void setIncludeSubdomains(String includeSubdomains)
    {
        this.includeSubdomains = includeSubdomains;
    }

    public String getPath()
    {
        return path;
    }

    public void setPath(String path)
    {
        this.path = path;
    }

    public String getSecure()
    {
        return secure;
    }

    public void setSecure(String secure)
    {
        this.secure = secure;
    }

    public String getExpiry()
    {
        return expiry;
    }

    public void setExpiry(String expiry)
    {
        this.expiry = expiry;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getValue()
    {
        return value;
    }

    public void setValue(String value)
    {
        this.value = value;
    }
}
