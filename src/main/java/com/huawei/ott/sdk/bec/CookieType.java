package com.huawei.ott.sdk.bec;

/**
 * Operations on HTTP cookies.
 */
public interface CookieType {
    /**
     * The engine can receive cookies.
     */
    public static final int ENABLE = 1;
    /**
     * The engine cannot receive cookies.
     */
    public static final int DISABLE = 2;
    /**
     * Cookies will be saved.
     */
    public static final int SAVE = 4;
    /**
     * Cookies are unknown to the user.
     */
    public static final int UNKNOWN = 16;
}
