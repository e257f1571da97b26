/*
 * Carries one HTTP result as a status code, a redirect URL and the raw body bytes;
 * CommunicationJNI's native calls return this type, and getResp turns the body into text.
 */
package com.huawei.ott.sdk.bec.Engine;

import com.huawei.ott.sdk.log.DebugLog;

import java.io.UnsupportedEncodingException;

/**
 * HTTP response.
 * 
 */
public class HTTPResp
{
    private static final String TAG = HTTPResp.class.getSimpleName();

    private String redirectURL;

    private int httpCode;

    private byte[] response;

    public String getRedirectURL()
    {
        return redirectURL;
    }

    public void setRedirectURL(String redirectURL)
    {
        this.redirectURL = redirectURL;
    }

    public int getHttpCode()
    {
        return httpCode;
    }

    public void setHttpCode(int httpCode)
    {
        this.httpCode = httpCode;
    }

    public String getResp()
    {
        // Stays empty only if UTF-8 were unsupported, which the Java platform rules out.
        String str = "";
        try
        {
            str = new String(response, "UTF-8");
        }
        catch (UnsupportedEncodingException e)
        {
            DebugLog.error(TAG, "getResp exception.");
        }
        return str;
    }

    public byte[] getResponse()
    {
        // Returns the stored array itself, so changes made by the caller show in this object.
        return this.response;
    }

    public void setResponse(byte[] response)
    {
        this.response = response;
    }

}
