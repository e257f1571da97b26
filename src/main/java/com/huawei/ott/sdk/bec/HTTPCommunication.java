package com.huawei.ott.sdk.bec;

import android.text.TextUtils;

import com.huawei.ott.sdk.log.DebugLog;
import com.huawei.ott.sdk.bec.Engine.CommunicationJNI;
import com.huawei.ott.sdk.bec.Engine.CookieInfo;
import com.huawei.ott.sdk.bec.Engine.HTTPResp;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Enables the client software to communicate with the server using HTTP.<br>
 */
public class HTTPCommunication {
    /**
     * The class name for log
     */
    private static final String TAG = HTTPCommunication.class.getSimpleName();

    /**
     * Zero until config() is called; every request uses the stored timeout and verifyCert.
     */
    private int timeout = 0;
    private boolean verifyCert = true;

    public boolean getVerifyCert() 
    {
        return verifyCert;
    }

    private CommunicationJNI communicationJNI = new CommunicationJNI();

    private static HTTPCommunication instance = null;

    /**
     * Sends through the shared native engine; the HTTP method must already be set by
     * setHttpMethod, in the same synchronized call, so no other thread's method comes between.
     */
    private HTTPResp sendRequest(int timeout, boolean verifyCert, String url,
            String body) {
        DebugLog.info(TAG, "sendRequest(), timeout=" + timeout + ",  verifyCert="
                + verifyCert);
        return communicationJNI.httpCall(timeout, verifyCert, url, body);
    }

    /**
     * Gets the instance of class.
     * 
     * @return the instance of HTTPCommunication.
     */
    public static HTTPCommunication getInstance() {

        // Lazy singleton without synchronization. The native engine keeps the HTTP method as
        // shared state, so concurrent calls can send with the wrong method.
        if (instance == null) {
            instance = new HTTPCommunication();
        }
        return instance;
    }

    /**
     * Initialize engine before send a HTTP request.
     * 
     * @param certPath
     *            the path of ssl key.
     * @param timeout
     *            timeout
     * @param verifyCert
     *            whether to check certification 
     * @return operate code
     */
    public int config(String certPath, int timeout, boolean verifyCert) {
        DebugLog.info(TAG, "config(),  timeout = " + timeout + ", verifyCert = "
                + verifyCert);

        // save the request timeout and certificate verification configuration
        this.timeout = timeout;
        this.verifyCert = verifyCert;

        return communicationJNI.httpInit(certPath,
                CommunicationJNI.getConfig().getCookieFile(), "OTT-Android");
    }
    
    /**
     * get the url correspond cookiesInfo
     * 
     * @param url the url of network
     * @return CookieInfo list
     *            {@link CookieInfo}
     */
    public List<CookieInfo> getCookieInfo(String url) {
        if (TextUtils.isEmpty(url)) {
            // invalid parameter
            return new ArrayList<CookieInfo>();
        }

        ArrayList<CookieInfo> allCookieInfoList = getCookieInfo();
        ArrayList<CookieInfo> cookieInfoList = new ArrayList<CookieInfo>();

        // Empty or missing engine data gives an empty list, never null.
        if (allCookieInfoList == null || allCookieInfoList.isEmpty()) {
            return cookieInfoList;
        }

        URL myUrl;
        try {
            myUrl = new URL(url);
            String host = myUrl.getHost();
            String protocol = myUrl.getProtocol();
            // A site root without the trailing slash, such as "http://host", has the path "/".
            String path = TextUtils.isEmpty(myUrl.getPath()) ? "/" : myUrl.getPath();

            if (TextUtils.isEmpty(host) || TextUtils.isEmpty(protocol) || TextUtils.isEmpty(path)) {
                return cookieInfoList;
            }

            for (CookieInfo cookieInfo : allCookieInfoList) {
                // A line too short to hold host, path and secure is skipped.
                if (cookieInfo.getHostName() == null || cookieInfo.getPath() == null
                        || cookieInfo.getSecure() == null) {
                    continue;
                }
                // The host is the cookie's domain, or a subdomain of it when the cookie includes
                // subdomains, so ".b.com" matches "a.b.com" but "ab.com" does not match "b.com".
                String domain = cookieInfo.getHostName().startsWith(".")
                        ? cookieInfo.getHostName().substring(1) : cookieInfo.getHostName();
                if (host.equals(domain) || (host.endsWith("." + domain)
                        && "TRUE".equalsIgnoreCase(cookieInfo.getIncludeSubdomains()))) {
                    
                    // Secure is compared with endsWith, so any value ending in "true", regardless
                    // of case, counts as secure.
                    if (protocol.toLowerCase().equals("http") && cookieInfo.getSecure().toLowerCase().endsWith("true")) {
                        // a secure cookie is not sent over plain http
                        continue;
                    }

                    if (path.startsWith(cookieInfo.getPath())) {
                        cookieInfoList.add(cookieInfo);
                    }
                }
            }
        } catch (MalformedURLException e) {
            DebugLog.error(TAG, "url format exception");
        } catch(Throwable th) {

        }

        return cookieInfoList;
    }

    /**
     * get cookies information
     * 
     * @return CookieInfo list
     *            {@link CookieInfo}
     */
    public ArrayList<CookieInfo> getCookieInfo() {

        ArrayList<CookieInfo> cookieInfoList = new ArrayList<CookieInfo>();

        String[] cookies = communicationJNI.getCookieInfo();

        final int TOKEN_IDX_HOST = 0;
        final int TOKEN_IDX_SUBDOMAIN = 1;
        final int TOKEN_IDX_PATH = 2;
        final int TOKEN_IDX_SECURE = 3;
        final int TOKEN_IDX_EXPIRY = 4;

        final int TOKEN_IDX_NAME = 5;
        final int TOKEN_IDX_VALUE = 6;

        if (cookies != null && cookies.length != 0) {
            for (String line : cookies) {

                CookieInfo cookieInfo = new CookieInfo();

                int idx = 0;
                // Fields missing from a short line stay unset on the CookieInfo, and tokens beyond
                // the seventh are ignored. A value containing spaces is cut at the first space.
                StringTokenizer token = new StringTokenizer(line);
                // hasMoreElements and nextToken are paired, so each loop pass consumes exactly one
                // token.
                while (token.hasMoreElements()) {
                    switch (idx) {
                    case TOKEN_IDX_HOST:
                        cookieInfo.setHostName(token.nextToken());
                        break;
                    case TOKEN_IDX_SUBDOMAIN:
                        cookieInfo.setIncludeSubdomains(token.nextToken());
                        break;
                    case TOKEN_IDX_PATH:
                        cookieInfo.setPath(token.nextToken());
                        break;
                    case TOKEN_IDX_SECURE:
                        cookieInfo.setSecure(token.nextToken());
                        break;
                    case TOKEN_IDX_EXPIRY:
                        cookieInfo.setExpiry(token.nextToken());
                        break;
                    case TOKEN_IDX_NAME:
                        cookieInfo.setName(token.nextToken());
                        break;
                    case TOKEN_IDX_VALUE:
                        cookieInfo.setValue(token.nextToken());
                        break;
                    default:
                        break;
                    }
                    idx++;
                }

                // Every line is added, even an empty one, which gives a CookieInfo with no fields
                // set.
                cookieInfoList.add(cookieInfo);

            }
        }

        return cookieInfoList;
    }

    /**
     * Gets cookies.
     * 
     * @return cookie list.
     */
    public String[] getCookies() {
        // Returns the raw engine lines, unparsed.
        return communicationJNI.getCookieInfo();
    }

    /**
     * Sends a HTTP POST request.<br>
     * POST method is usually used to send data to server.
     * 
     * @param url
     *            Which interface want to get.
     * @param body
     *            Which data want to send.
     * @return the response data from the server.
     */
    public synchronized HTTPResp post(String url, String body) {
        DebugLog.info(TAG, "post()");
        // 1 selects POST
        communicationJNI.setHttpMethod(1);
        return sendRequest(timeout, verifyCert, url, body);
    }

    /**
     * Sends a HTTP POST request without following redirects.<br>
     * POST method is usually used to send data to server.
     * 
     * @param url
     *            Which interface want to get.
     * @param body
     *            Which data want to send.
     * @return the response data from the server.
     */
    public synchronized HTTPResp postDirect(String url, String body) {
        DebugLog.info(TAG, "getDirect()");
        communicationJNI.setHttpMethod(1);
        return communicationJNI.httpCallWithoutFollowLocation(timeout,
                verifyCert, url, body);
    }

    /**
     * Sends a HTTP GET request.<br>
     * GET method is usually used to get data from server.
     *
     * @param url
     *            Which interface want to get.
     * @param body
     *            Which data want to send.
     * @return the response data from the server.
     */
    public synchronized HTTPResp get(String url, String body) {
        DebugLog.info(TAG, "get()");
        // 0 selects GET
        communicationJNI.setHttpMethod(0);
        return sendRequest(timeout, verifyCert, url, body);
    }

    /**
     * Sends a HTTP GET request without following redirects.<br>
     * GET method is usually used to get data from server.
     * 
     * @param url
     *            Which interface want to get.
     * @param body
     *            Which data want to send.
     * @return the response data from the server.
     */
    public synchronized HTTPResp getDirect(String url, String body) {
        DebugLog.info(TAG, "getDirect()");
        communicationJNI.setHttpMethod(0);
        return communicationJNI.httpCallWithoutFollowLocation(timeout,
                verifyCert, url, body);
    }

    /**
     * Sends a HTTP POST request with the given cookie handling.
     * 
     * @param url
     *            Which interface want to get.
     * @param body
     *            Which data want to send.
     * @param cookieType
     *            cookie handling, see {@link CookieType}
     * @return the response data from the server.
     */
    public synchronized HTTPResp post(String url, String body, int cookieType) {
        // Unlike the other calls this one does not log, and cookie handling comes from the
        // CookieType values.
        communicationJNI.setHttpMethod(1);
        return communicationJNI.httpCallWithCookie(timeout, verifyCert, url, body, cookieType);
    }

    /**
     * Sets whether to maintain the HTTP connection.<br>
     * 
     * Once the HTTP persistent is maintained, the next time the same URL is
     * invoked, the existing connection will be used.
     * 
     * @param maintainPersistentConnection
     *            Whether to maintain the HTTP persistence connection. <br>
     *            true: maintain the HTTP persistence connection. <br>
     *            false: do not maintain the HTTP persistence connection.
     */
    public void setHttpPersistentConnection(boolean maintainPersistentConnection) {
        DebugLog.info(TAG,
                "setHttpPersistentConnection(), maintainPersistentConnection = "
                        + maintainPersistentConnection);
        communicationJNI.setHttpPersistentConnection(maintainPersistentConnection);
    }

    /**
     * Sends a HTTP GET request to get a file from server.
     * 
     * This method is usually used to get file from server .<br>
     * 
     * @param url
     *            Which interface want to get.
     * @param fileName
     *            the name of file which will be saved on local machine.
     * @return result code
     */
    public int download(String url, String fileName) {
        DebugLog.info(TAG, "download()");
        // Passes false for its third flag and does not use the timeout stored by config.
        return communicationJNI.httpDownload(url, fileName, false);
    }

    /**
     * Sends a HTTP GET request to get a file from server .<br>
     * 
     * Download file from server with get method, and can set timeout.
     * 
     * @param url
     *            Which interface want to get.
     * @param localPath
     *            the name of file which will be saved on local machine.
     * @param timeoutSecond
     *            timeout value
     * @param bSaveCookie
     *            if is it need to save cookie for subsequent request.<br>
     *            true: need save; else not<br>
     * @return result code
     */
    public int downloadWithGet(String url, String localPath,
            long timeoutSecond, boolean bSaveCookie) {
        DebugLog.info(TAG, "downloadWithGet()");
        // True selects GET with an empty body; false in downloadWithPost selects POST.
        return communicationJNI.httpDownloadWithTimeout(true, url, "",
                localPath, timeoutSecond, bSaveCookie);
    }

    /**
     * Sends a HTTP POST request to get a file from server.<br>
     * 
     * Download file from server with post method, and can set timeout.
     * 
     * @param url
     *            Which interface want to get.
     * @param body
     *            requested body data
     * @param localPath
     *            the name of file which will be saved on local machine.
     * @param timeoutSecond
     *            timeout value
     * @param bSaveCookie
     *            if is it need to save cookie for subsequent request.<br>
     *            true: need save; else not<br>
     * @return result code
     */
    public int downloadWithPost(String url, String body, String localPath,
            long timeoutSecond, boolean bSaveCookie) {
        DebugLog.info(TAG, "downloadWithPost()");
        return communicationJNI.httpDownloadWithTimeout(false, url, body,
                localPath, timeoutSecond, bSaveCookie);
    }

    /**
     * Register download listener.
     * 
     * @param downloadListener
     *            download listener object.
     */
    public void setDownloadListener(DownloadListener downloadListener) {
        communicationJNI.setDownloadListener(downloadListener);
    }

    /**
     * Set HTTP Head.
     * 
     * @param list
     *            String List of HTTP HEAD. Every element is a Key-Value
     *            pair.<br>
     *            For example :Accept-Language=en
     */
    public void setHeadList(List<String> list) {
        // A null or empty list passes null to the engine.
        if (null != list && !list.isEmpty()) {
            DebugLog.info(TAG, "setHeadList()");
            // Converts the list with toArray, so the engine receives an Object[] of "Key=Value"
            // strings.
            communicationJNI.httpSetHead(list.toArray());
        } else {
            DebugLog.info(TAG, "setHeadList() is empty.");
            communicationJNI.httpSetHead(null);
        }
    }

    /**
     * 
     * Destroy.
     */
    public void destroy() {
        // Releases the native engine, but the singleton stays; config must run again before
        // further requests.
        DebugLog.info(TAG, "destroy()");
        communicationJNI.httpDestroy();
    }

    /**
     * Callback interface.
     */
    public interface DownloadListener {
        /**
         * Interval time of notification(millisecond).
         */
        static final float notificationTimeInterval = 500.0f;

        /**
         * 
         * @param url
         *            url
         * @param downloadCount
         *            downloadCount
         * @param fileSize
         *            fileSize
         */
        void onDownload(String url, double downloadCount, double fileSize);

        /**
         * Get the time interval(millisecond).
         * 
         * 
         * @return the time interval(millisecond)
         */
        float getNotificationTimeInterval();
    }

    /**
     * initialize engine for cache.<br>
     * 
     * @param userId
     *            user id
     * @param path
     *            path url
     * @param cacheSize
     *            cacheSize
     * @return operate code
     */
    public int init(String userId, String path, int cacheSize) {
        // Sets up the cache used by registerInterface and readCache; it is separate from config.
        DebugLog.info(TAG, "init()");
        return communicationJNI.cacheInit(userId, path, cacheSize);
    }

    /**
     * Sets the UI about which interfaces need to be cached.
     * 
     * @param jsonStr
     *            JSON string. The format of the field needs to comply with the
     *            JSON format, you can refer to the sample.
     *            {"interfaces":[{"url1":100}, {"url2":200}, {"url3":300},{
     *            "url4":400}, {"url5":500}]}
     * @return result code
     */
    public int registerInterface(String jsonStr) {
        DebugLog.info(TAG, "registerInterface(): interfaceName = " + jsonStr);
        return communicationJNI.cacheRegister(jsonStr);
    }

    /**
     * Gets data from cache.
     * 
     * @param url
     *            A string with read data request.
     * @param body
     *            Which data want to send.
     * @return Response data
     */
    public HTTPResp readCache(String url, String body) {
        DebugLog.info(TAG, "readCache()");
        return communicationJNI.readCache(url, body);
    }

    /**
     * Clear the cache.<br>
     * 
     * @return result code
     */
    public int clearCache() {
        DebugLog.info(TAG, "clearCache()");
        return communicationJNI.clearCache();
    }

}
