package com.huawei.ott.sdk.bec;

/**
 * Holds the cookie file path given to httpInit; it defaults to an empty string, not null.
 */
public class Config {
    private String cookieFile = "";

    /**
     * The get method of cookie file.
     * @return cookie file
     */
    public String getCookieFile() {
        return cookieFile;
    }

    /**
     * The set method of cookie file.
     * @param cookieFile cookie file
     */
    public void setCookieFile(String cookieFile) {
        this.cookieFile = cookieFile;
    }
}
