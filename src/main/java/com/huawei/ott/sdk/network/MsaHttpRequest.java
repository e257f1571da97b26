/*
 * Holds the settings for one HTTP call (address, body, headers, verb, timeout, retry policy and
 * connection flags) as a mutable object filled through setters. Most setters return this so calls
 * can be chained, e.g. new MsaHttpRequest(url, body).setMethod(Method.GET).setTimeout(30). Headers
 * are kept internally as a String array, which both setHeader overloads fill and getHeader exposes
 * as a list. Untouched, a request is a POST with timeout 15 and no retries, with keep-alive,
 * redirection and certificate verification on and the URL cache left enabled.
 */
package com.huawei.ott.sdk.network;

import com.huawei.ott.sdk.log.DebugLog;

import java.util.Arrays;
import java.util.List;

/**
 * HTTP请求对象，封装请求地址、请求体、头信息及连接相关的参数。
 */
public class MsaHttpRequest {
    private static final String TAG
            = MsaHttpRequest.class.getSimpleName();
    private String url;
    private String body;
    /**
     * Null means no headers were set, and getHeader then returns null rather than an empty list.
     */
    private String[] header;
    /**
     * Defaults to POST; values are meant to be the Method constants, though setMethod accepts any
     * int.
     */
    private int method = Method.POST;
    private int timeout = 15;
    private int retryTimes = 0;
    /**
     * Left null unless setRetryExceptionCode is called; the caller's list is stored by reference,
     * so later edits to it show through.
     */
    private List<String> retryExceptionCode;// HTTP返回错误时，需要做重试的错误号
    private boolean keepAlive = true;
    private boolean urlRedirection = true;
    private boolean verifyCert = true;
    private boolean disableUrlCache = false;

    /**
     * <pre>
     * MsaHttpRequest 默认构造函数 失败的请求将不会立即进行重发，如果需要重发，请调用{@link #setRetryTimes}
     * </pre>
     */
    public MsaHttpRequest() {
    }

    /**
     * <pre>
     * MsaHttpRequest 构造函数
     * 其余参数使用默认值
     * </pre>
     *
     * @param url
     * @param body
     */
    public MsaHttpRequest(String url, String body) {
        this.url = url;
        this.body = body;
    }

    public String getURL() {
        return url;
    }

    public MsaHttpRequest setURL(String url) {
        this.url = url;
        return this;
    }

    public String getBody() {
        return body;
    }

    public MsaHttpRequest setBody(String body) {
        this.body = body;
        return this;
    }

    @SuppressWarnings("unused")
    public List<String> getHeader() {
        if (null == this.header) {
            return null;
        }
        // Arrays.asList gives a fixed-size view backed by the stored array, so set() on the result
        // writes into this request's headers, while add() or remove() throw.
        return Arrays.asList(header);
    }

    public MsaHttpRequest setHeader(List<String> header) {
        // A null list clears any headers set earlier by either overload.
        if (null == header) {
            DebugLog.debug(TAG, "null == header");
            this.header = null;
            return this;
        }
        // toArray copies the elements into a new array, so later changes to the caller's list do
        // not affect the request.
        this.header = header.toArray(new String[0]);
        return this;
    }

    public int getMethod() {
        return method;
    }

    public MsaHttpRequest setMethod(int method) {
        this.method = method;
        return this;
    }

    public int getTimeout() {
        return timeout;
    }

    public MsaHttpRequest setTimeout(int timeout) {
        this.timeout = timeout;
        return this;
    }

    public int getRetryTimes() {
        return retryTimes;
    }

    public MsaHttpRequest setRetryTimes(int retryTimes) {
        this.retryTimes = retryTimes;
        return this;
    }

    public List<String> getRetryExceptionCode() {
        return retryExceptionCode;
    }

    public MsaHttpRequest setRetryExceptionCode(List<String> retryExceptionCode) {
        this.retryExceptionCode = retryExceptionCode;
        return this;
    }

    public boolean getKeepAlive() {
        return keepAlive;
    }

    public boolean isURLRedirection() {
        return urlRedirection;
    }

    public MsaHttpRequest setURLRedirection(boolean urlRedirection) {
        this.urlRedirection = urlRedirection;
        return this;
    }

    /**
     * @return 返回 verifyCert。
     */
    public boolean isVerifyCert() {
        return verifyCert;
    }

    /**
     * @param verifyCert 设置 verifyCert。
     */
    public MsaHttpRequest setVerifyCert(boolean verifyCert) {
        this.verifyCert = verifyCert;
        return this;
    }

    /**
     * Unlike the List overload, this keeps the caller's array by reference, so editing it
     * afterwards changes the request's headers.
     */
    public MsaHttpRequest setHeader(String[] header) {
        this.header = header;
        return this;
    }

    public MsaHttpRequest setKeepAlive(boolean keepAlive) {
        this.keepAlive = keepAlive;
        return this;
    }

    /**
     * <p>
     * <b>获取HTTP请求对象disableUrlCache信息.</b>
     * <p>
     * 获取HTTP请求对象disableUrlCache信息.
     *
     */
    public boolean isDisableURLCache() {
        return disableUrlCache;
    }

    /**
     * Returns void, unlike the other setters, so it must be called as its own statement rather
     * than in a chain.
     */
    public void setDisableURLCache(boolean disableUrlCache) {
        this.disableUrlCache = disableUrlCache;
    }

    /**
     * Integer codes for the verb stored in method; POST (1) is the default.
     */
    public interface Method {
        int GET = 0;
        int POST = 1;
    }

    @Override
    public String toString() {
        return "MsaHttpRequest [url=" + url + ", body=" + body + ", header="
                + Arrays.toString(header) + ", method=" + method + ", timeout="
                + timeout + ", retryTimes=" + retryTimes
                + ", retryExceptionCode=" + retryExceptionCode
                + ", keepAlive=" + keepAlive
                + ", urlRedirection=" + urlRedirection
                + ", scatterTimeRange=" + ", verifyCert="
                + verifyCert + ", disableUrlCache="
                + disableUrlCache + "]";
    }

}
