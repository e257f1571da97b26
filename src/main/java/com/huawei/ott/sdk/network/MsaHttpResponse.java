/*
 * Carries the result of one HTTP call: status code, body, raw header bytes, two extra integers and
 * the effective URL, all set by whoever fills it in. The body is stored as bytes and decoded to a
 * String only when getBody is called, with the text cached until either setBody overload resets
 * it. Header bytes are split into lines on demand by getHeaderString, and getJSessionId scans
 * those lines for a session cookie.
 */
package com.huawei.ott.sdk.network;

import android.text.TextUtils;

import com.huawei.ott.sdk.log.DebugLog;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * HTTP返回对象，封装状态码、返回体、头信息等数据。
 */
public class MsaHttpResponse {
    private static final String TAG
            = MsaHttpResponse.class.getSimpleName();
    private int status;
    private byte[] body;
    /**
     * Cache of the decoded body; null means it has not been decoded yet or was cleared by a
     * setBody call.
     */
    private String bodyString;
    private byte[] header;
    private int dataSource;
    private int originCode;
    private String effectiveUrl;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getBody() {
        try {
            // Decoding runs only when the cache is null or empty, so an empty body is decoded
            // again on every call; once non-empty text is cached, the byte array is not read again
            // until a setter clears the cache. Example: bytes 0x68 0x69 decode to "hi".
            if (TextUtils.isEmpty(bodyString)) {
                if (null == body) {
                    bodyString = null;
                } else {
                    bodyString = new String(body, "UTF-8");
                }
            }
        } catch (UnsupportedEncodingException e) {
            DebugLog.error(TAG, "getBody() exception.");
            return "";
        }
        return bodyString;
    }

    public void setBody(String body) {
        this.bodyString = null;
        if (null == body) {
            this.body = null;
        } else {
            if ("".equals(body)) {
                this.body = new byte[0];
            } else {
                // getBytes() with no argument encodes with the platform default charset, while
                // getBody decodes as UTF-8.
                this.body = body.getBytes();
            }
        }
    }

    public byte[] getHeader() {
        return header;
    }

    /**
     * 从内部的头信息数组中返回一个字符串列表（如果需要）
     *
     * @return 一个字符串列表，每一个字符串表示一条头
     */
    public List<String> getHeaderString() {
        List<String> headerList = new ArrayList<String>();
        if (null == header) {
            // With no header bytes, an empty modifiable list is returned instead of null.
            return headerList;
        }
        try {
            // Lines are separated by CRLF, and the list from Arrays.asList is fixed-size. For "A:
            // 1\r\nB: 2" the result is ["A: 1", "B: 2"].
            headerList = Arrays.asList(new String(header, "UTF-8")
                    .split("\r\n"));
        } catch (UnsupportedEncodingException e) {
            // If decoding fails, the empty list created above is returned.
            DebugLog.error(TAG, "getHeader() exception.");
        }
        return headerList;
    }

    /**
     * 返回头信息中的JSessionID属性字符串.
     *
     * @return JSessionID属性字符串
     */
    @SuppressWarnings("unused")
    public String getJSessionId() {
        String splitStr = "Set-Cookie:";
        String jSessionId = "";
        List<String> headerList = getHeaderString();
        if (null == headerList) {
            return jSessionId;
        }
        for (String str : headerList) {
            // The match is case-sensitive and needs the exact "Set-Cookie:" spelling at the start
            // of the line.
            if (str.startsWith(splitStr)) {
                String cookieStr = str.substring(splitStr.length());
                if (null == cookieStr) {
                    continue;
                }
                String[] propList = cookieStr.split(";");
                if (null == propList) {
                    continue;
                }
                for (String prop : propList) {
                    // Each attribute is trimmed, so for "Set-Cookie: JSESSIONID=abc; Path=/" the
                    // piece " JSESSIONID=abc" matches and "JSESSIONID=abc", name included, is
                    // returned; the first match wins.
                    if (prop.trim().startsWith("JSESSIONID=")) {
                        return prop.trim();
                    }
                }
            }
        }
        // No matching cookie yields an empty string, never null.
        return jSessionId;
    }

    /**
     * The array is kept by reference, and clearing the text cache makes the next getBody decode
     * these bytes.
     */
    public void setBody(byte[] body) {
        this.body = body;
        this.bodyString = null;
    }

    public void setHeader(byte[] header) {
        this.header = header;
    }

    public int getDataSource() {
        return dataSource;
    }

    public void setDataSource(int dataSource) {
        this.dataSource = dataSource;
    }

    public int getOriginCode() {
        return originCode;
    }

    public void setOriginCode(int originCode) {
        this.originCode = originCode;
    }

    public String getEffectiveURL() {
        return effectiveUrl;
    }

    public void setEffectiveURL(String effectiveURL) {
        this.effectiveUrl = effectiveURL;
    }

    @Override
    public String toString() {
        return "MsaHttpResponse [status=" + status + ", body="
                + Arrays.toString(body) + ", bodyString=" + bodyString
                + ", header=" + Arrays.toString(header) + ", dataSource="
                + dataSource + ", originCode=" + originCode + ", effectiveUrl="
                + effectiveUrl + "]";
    }

}
