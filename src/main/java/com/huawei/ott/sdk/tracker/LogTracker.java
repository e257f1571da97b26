/*
 * Collects content browsing, page and general event records and hands them to a native tracking
 * library through TrackerJNI, either as JSON made from a log bean or as a string the caller
 * supplies. Callers must first run the static loadLibraries, which sets the shared loadSuccess
 * flag. They then call init to pass the server and cache settings to the native side, and then
 * setOpen(true). Until both flags are true, every reporting method returns -1 without calling
 * native code. The convenience methods build a bean, the typed tracker overloads stamp it with the
 * stored device fields and a UTC time, and tracker(int, BrowseLog) turns it into JSON with Jackson
 * and passes the event id and the text to nativeTracker.
 */
package com.huawei.ott.sdk.tracker;

import android.content.Context;
import android.text.TextUtils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.huawei.ott.sdk.log.DebugLog;
import com.huawei.ott.sdk.tracker.Engine.TrackerJNI;
import com.huawei.ott.sdk.tracker.bean.BrowseContentLog;
import com.huawei.ott.sdk.tracker.bean.BrowseLog;
import com.huawei.ott.sdk.tracker.bean.BrowsePageLog;
import com.huawei.ott.sdk.tracker.bean.CommonEventLog;
import com.huawei.ott.sdk.ubd.MsaUBD;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * 日志上报调用接口类
 */
@Deprecated
public class LogTracker {
    private static final String TAG =LogTracker.class.getSimpleName();
    /**
     * Single shared instance, created lazily by the first getInstance call and then returned to
     * every later caller.
     */
    private static LogTracker instance = null;
    /**
     * The device and subscriber fields start empty and are replaced only by the eight-argument
     * init. Every log built here copies their current values, so reports sent before that init
     * carry empty strings.
     */
    private String  deviceType ="";
    private String deviceId = "";
    private String subscriberId = "";
    /**
     * As a plain boolean field this starts false, so nothing is reported until setOpen(true) is
     * called.
     */
    private boolean open;
    /**
     * Static, so one successful loadLibraries call enables every instance. Each reporting method
     * checks it first and returns -1 while it is false.
     */
    private static boolean loadSuccess = false;

    /**
     * Kept here so that afterResponse can reach it. setUBDListener also hands the same listener to
     * the native wrapper.
     */
    private MsaUBD.UBDListener ubdListener;
    /**
     * Ids passed as the first argument of nativeTracker. Each typed tracker overload picks the
     * matching one; for example, a BrowsePageLog is sent with id 2.
     */
    public interface EventId {
        int BrowseContentLog = 1;
        int BrowsePageLog = 2;
        int CommonEventLog = 3;
    }

    public static LogTracker getInstance() {
        if (null == instance) {
            instance = new LogTracker();
        }
        return instance;
    }

    /**
     * 加载trackerLog库
     *
     * @param context
     *            上下文
     * @return 0--加载so库成功 非0--加载so库错误
     */
    public static int loadLibraries(Context context) {
        // The loader's code is both returned and turned into the flag: 0 sets loadSuccess to true
        // and any other value sets it to false. A failed retry after an earlier success therefore
        // disables reporting again.
        int result = TrackerJNI.loadLibrary(context);
        if (result == 0) {
            loadSuccess = true;
        } else {
            loadSuccess = false;
        }
        DebugLog.debug(TAG, "loadLibraries result = "+result);
        return result;
    }

    /**
     * Wrapper used for every call into the native library. It is created together with the
     * instance, before any library is loaded, which is why each method checks loadSuccess before
     * using it.
     */
    TrackerJNI trackerJNI = new TrackerJNI();

    /**
     * 模块初始化
     *
     * @param appId
     *            应用appID
     * @param appPassword
     *            应用密钥
     * @param trackerURL
     *            服务器URL
     * @param cacheSecond
     *            缓存秒数
     * @param cacheCount
     *            触发发送包数
     * @return 0--初始化成功 -1--初始化失败
     */
    public int init(String appId, String appPassword, String trackerURL,
                    int cacheSecond, int cacheCount) {
        DebugLog.debug(TAG,"init ");
        // Init must come after loadLibraries; without the loaded library the native call is never
        // made.
        if (!loadSuccess) {
            DebugLog.error(TAG,"sdk init failed, Please call the loadLibraries method first");
            return -1;
        }
        // A null or empty id, password or URL fails here with -1. cacheSecond and cacheCount are
        // passed on without any check.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appPassword)
                || TextUtils.isEmpty(trackerURL)) {
            return -1;
        }
        // The native return code is passed back unchanged, so values other than 0 and -1 reach the
        // caller as they are.
        return trackerJNI.nativeInitOTTTracker(appId, appPassword, trackerURL,
                cacheSecond, cacheCount);
    }

    /**
     * 模块初始化
     *
     * @param appId
     *            应用appID
     * @param appPassword
     *            应用密钥
     * @param pageTrackerServerUrl
     *            服务器URL
     * @param deviceType
     *            设备类型
     * @param deviceId
     *            设备id
     * @param subscriberId
     *            订阅id
     * @param cacheSecond
     *            缓存秒数
     * @param cacheCount
     *            触发发送包数
     * @return 0--初始化成功 -1--初始化失败
     */
    public int init(String appId, String appPassword,
                    String pageTrackerServerUrl, String deviceType, String deviceId,
                    String subscriberId, int cacheSecond, int cacheCount) {
        DebugLog.debug(TAG,"init ----");
        // These fields are stored before delegating, so they stay set even when the delegated init
        // then fails with -1.
        this.deviceType = deviceType;
        this.deviceId = deviceId;
        this.subscriberId = subscriberId;

        // The delegated init performs the load and argument checks, and its result is returned
        // unchanged.
        return init(appId, appPassword, pageTrackerServerUrl, cacheSecond,
                cacheCount);
    }

    /**
     * 不验证证书
     *
     * @return 0--成功 -1--失败
     */
    public int disableVerifyCert() {
        DebugLog.debug(TAG,"disableVerifyCert()");
        // Like init, this reaches native code only once the library is loaded. It does not depend
        // on the open switch.
        if (!loadSuccess) {
            DebugLog.error(TAG,"sdk init failed, Please call the loadLibraries method first");
            return -1;
        }
        return trackerJNI.nativeDisableVerifyCert();
    }

    /**
     * 日志上报开关状态
     *
     * @return true--开 false--关
     */
    public boolean isOpen() {
        return open;
    }

    /**
     * 设置日志上报开关
     *
     * @param open
     *            日志上报开关状态 true--开 false--关
     */
    public void setOpen(boolean open) {
        DebugLog.debug(TAG,"open()， open = "+open);
        // Only the flag changes and nothing is sent to native code. Turning it off just makes
        // later report calls return -1 early.
        this.open = open;
    }

    /**
     * 浏览列表日志上报
     *
     * @param contentCode
     *            内容ID
     * @param businessType
     *            内容类型
     * @param genre
     *            所属分类
     * @param year
     *            年代
     * @param productZone
     *            地区
     * @param castId
     *            演员id
     * @return 0--成功 -1--失败
     */
    public int browseContentListTracker(String contentCode,
                                        String businessType, String genre, String year, String productZone,
                                        String castId) {
        DebugLog.debug(TAG,"browseContentListTracker(), open = "+open);
        // Each reporting method checks the load state and the switch itself, because callers may
        // enter at any level. The typed tracker overload called at the end checks both again.
        if (!loadSuccess) {
            DebugLog.error(TAG,"sdk init failed, Please call the loadLibraries method first");
            return -1;
        }
        if (!open) {
            return -1;
        }
        // The action type marks this bean as a list browse. The device fields set here are set
        // again by tracker(BrowseContentLog), which also adds the timestamp.
        BrowseContentLog browseContentLog = new BrowseContentLog();
        browseContentLog.setActionType(BrowseContentLog.ActionType.BROWSE_CONTENT_LIST);
        browseContentLog.setDeviceType(this.deviceType);
        browseContentLog.setDeviceId(this.deviceId);
        browseContentLog.setSubscriberId(this.subscriberId);
        browseContentLog.setContentCode(contentCode);
        browseContentLog.setBusinessType(businessType);
        browseContentLog.setGenre(genre);
        browseContentLog.setYear(year);
        browseContentLog.setProductZone(productZone);
        browseContentLog.setCastId(castId);
        return tracker(browseContentLog);
    }
    /***
     * 浏览内容详情
     * @param contentCode
     *            内容ID
     * @param businessType
     *            内容类型
     * @param source
     *            来源
     * @param entrance
     *            入口
     * @param number
     *            分集序号
     * @return 0--成功 -1--失败
     */
    public int viewContentDetailTracker(String contentCode, String businessType, String source, String entrance, String number){
        DebugLog.debug(TAG,"viewContentDetailTracker(), open = "+open);
        if (!loadSuccess) {
            DebugLog.error(TAG,"sdk init failed, Please call the loadLibraries method first");
            return -1;
        }
        if (!open) {
            return -1;
        }
        BrowseContentLog browseContentLog = new BrowseContentLog();
        // Same bean type as the list browse, told apart only by the action type. Here source,
        // entrance and number are filled instead of genre, year, zone and cast.
        browseContentLog.setActionType(BrowseContentLog.ActionType.VIEW_CONTENT_DETAIL);
        browseContentLog.setDeviceType(this.deviceType);
        browseContentLog.setDeviceId(this.deviceId);
        browseContentLog.setSubscriberId(this.subscriberId);
        browseContentLog.setContentCode(contentCode);
        browseContentLog.setBusinessType(businessType);
        browseContentLog.setSource(source);
        browseContentLog.setEntrance(entrance);
        browseContentLog.setNumber(number);
        return tracker(browseContentLog);
    }
    /***
     * 搜索内容
     * @param keyword
     *            搜索关键词
     * @return 0--成功 -1--失败
     */
    public int searchContentTracker(String keyword){
        DebugLog.debug(TAG,"searchContentTracker(), open = "+open);
        if (!loadSuccess) {
            DebugLog.error(TAG,"sdk init failed, Please call the loadLibraries method first");
            return -1;
        }
        if (!open) {
            return -1;
        }
        BrowseContentLog browseContentLog = new BrowseContentLog();
        // Only the keyword and the device fields are set; no content fields are filled for a
        // search.
        browseContentLog.setActionType(BrowseContentLog.ActionType.SEARCH_CONTENT);
        browseContentLog.setDeviceType(this.deviceType);
        browseContentLog.setDeviceId(this.deviceId);
        browseContentLog.setSubscriberId(this.subscriberId);
        browseContentLog.setKeyword(keyword);
        return tracker(browseContentLog);
    }
    /**
     * 页面上报
     *
     * @param pageFrom
     *            页面来源
     * @param pageTo
     *            页面去向
     * @return 0--成功 -1--失败
     */
    public int browsePageTracker(String pageFrom, String pageTo) {
        DebugLog.debug(TAG,"browsePageTracker(), open = "+open);
        if (!loadSuccess) {
            DebugLog.error(TAG,"sdk init failed, Please call the loadLibraries method first");
            return -1;
        }
        if (!open) {
            return -1;
        }
        // Page logs carry no action type. Their event id 2 comes from the tracker(BrowsePageLog)
        // overload.
        BrowsePageLog browsePageLog = new BrowsePageLog();
        browsePageLog.setDeviceId(this.deviceId);
        browsePageLog.setSubscriberId(this.subscriberId);
        browsePageLog.setDeviceType(this.deviceType);
        browsePageLog.setPageFrom(pageFrom);
        browsePageLog.setPageTo(pageTo);
        return tracker(browsePageLog);
    }
    /**
     * 推荐内容行为数据上报
     * @param contentCode
     *            内容ID
     * @param businessType
     *            内容类型
     * @param recommendActionId
     *            推荐ID
     * @param recommendActionType
     *            推荐行为方式
     * @param productId
     *            商品ID
     * @param entrance
     *            入口
     * @return 0--成功 -1--失败
     */
    public int writeRecmBehaviorTracker(String contentCode,
                                        String businessType, String recommendActionId,
                                        String recommendActionType, String productId, String entrance) {
        DebugLog.debug(TAG,"writeRecmBehaviorTracker(), open = "+open);
        if (!loadSuccess) {
            DebugLog.error(TAG,"sdk init failed, Please call the loadLibraries method first");
            return -1;
        }
        if (!open) {
            return -1;
        }
        BrowseContentLog browseContentLog = new BrowseContentLog();
        // Recommendation behaviour is also sent as a BrowseContentLog, so it goes out under event
        // id 1 with its own action type.
        browseContentLog.setActionType(BrowseContentLog.ActionType.WRITE_RECOMMEND_BEHAVIOR);
        browseContentLog.setDeviceType(this.deviceType);
        browseContentLog.setDeviceId(this.deviceId);
        browseContentLog.setSubscriberId(this.subscriberId);
        browseContentLog.setContentCode(contentCode);
        browseContentLog.setBusinessType(businessType);
        browseContentLog.setRecommendActionId(recommendActionId);
        browseContentLog.setRecommendActionType(recommendActionType);
        browseContentLog.setProductId(productId);
        browseContentLog.setEntrance(entrance);
        return tracker(browseContentLog);
    }

    /**
     * 通用事件日志上报
     *
     * @param actionType
     *            事件类型
     * @param label
     *            事件标签
     * @param timestamp
     *            时间戳
     * @return 0--成功 -1--失败
     */
    public int commonEvent(String actionType, String label,
                           String timestamp) {
        DebugLog.debug(TAG,"commonEvent() , open = "+open);
        if (!loadSuccess) {
            DebugLog.error(TAG,"sdk init failed, Please call the loadLibraries method first");
            return -1;
        }
        if (!open) {
            return -1;
        }
        CommonEventLog commonEventLog = new CommonEventLog();
        commonEventLog.setDeviceType(this.deviceType);
        commonEventLog.setDeviceId(this.deviceId);
        commonEventLog.setSubscriberId(this.subscriberId);
        commonEventLog.setActionType(actionType);
        commonEventLog.setLabel(label);
        // The caller's timestamp is stored here, but tracker(CommonEventLog) then replaces it with
        // the current UTC time, so the value passed in is not the one that is sent.
        commonEventLog.setTimestamp(timestamp);
        return tracker(commonEventLog);
    }

    public int tracker(int eventId, BrowseLog browseLog) {
        DebugLog.debug(TAG,"eventId = "+eventId,"open = "+open);
        if (!loadSuccess) {
            DebugLog.error(TAG,"sdk init failed, Please call the loadLibraries method first");
            return -1;
        }
        if (!open) {
            return -1;
        }
        String content = null;
        // A new Jackson mapper is made on each call and writes the bean's runtime class, so the
        // fields of the BrowseLog subtype passed in all appear in the JSON.
        try {
            ObjectMapper mapper = new ObjectMapper();
            content = mapper.writeValueAsString(browseLog);
        } catch (JsonMappingException e){
            DebugLog.error(TAG,"object to json string Json Exception");
        }catch (JsonProcessingException e) {
            DebugLog.error(TAG,"object to json string Exception");
        }
        return trackerJNI.nativeTracker(eventId, content);
    }
    /**
     * 通用事件上报
     * @param browseLog 通用事件日志
     * @return 0--成功 -1--失败
     * */
    public int tracker(CommonEventLog browseLog){
        DebugLog.debug(TAG,"tracker(),CommonEventLog, open = "+open);
        if (!loadSuccess) {
            DebugLog.error(TAG,"sdk init failed, Please call the loadLibraries method first");
            return -1;
        }
        if (!open) {
            return -1;
        }
        // Stamping happens here rather than in the builders, so beans made by callers also get the
        // stored device fields and a fresh time. A null bean skips stamping and is still passed
        // on.
        if (null != browseLog) {
            browseLog.setDeviceType(this.deviceType);
            browseLog.setDeviceId(this.deviceId);
            browseLog.setSubscriberId(this.subscriberId);
            browseLog.setTimestamp(getUTCTime());
        }
        // Event id 3 tells the native side that this is a common event.
        return tracker(EventId.CommonEventLog, browseLog);
    }
    /**
     * 浏览内容日志上报
     * @param browseContentLog 浏览内容日志
     * @return 0--成功 -1--失败
     * */
    public int tracker(BrowseContentLog browseContentLog){
        DebugLog.debug(TAG,"tracker(),BrowseContentLog, open = "+open);
        if (!loadSuccess) {
            DebugLog.error(TAG,"sdk init failed, Please call the loadLibraries method first");
            return -1;
        }
        if (!open) {
            return -1;
        }
        // Same stamping as for common events. The current time always overwrites any timestamp
        // already on the bean.
        if (null != browseContentLog) {
            browseContentLog.setDeviceType(this.deviceType);
            browseContentLog.setDeviceId(this.deviceId);
            browseContentLog.setSubscriberId(this.subscriberId);
            browseContentLog.setTimestamp(getUTCTime());
        }
        // Event id 1 covers every BrowseContentLog action type: list, detail, search and
        // recommendation.
        return tracker(EventId.BrowseContentLog, browseContentLog);
    }
    /**
     * 浏览页面日志上报
     * @param browseLog 浏览页面日志
     * @return 0--成功 -1--失败
     * */
    public int tracker(BrowsePageLog browseLog){
        DebugLog.debug(TAG,"tracker(),BrowsePageLog, open = "+open);
        if (!loadSuccess) {
            DebugLog.error(TAG,"sdk init failed, Please call the loadLibraries method first");
            return -1;
        }
        if (!open) {
            return -1;
        }
        // Page logs get the same device fields and a fresh UTC time before being sent.
        if (null != browseLog) {
            browseLog.setDeviceType(this.deviceType);
            browseLog.setDeviceId(this.deviceId);
            browseLog.setSubscriberId(this.subscriberId);
            browseLog.setTimestamp(getUTCTime());
        }
        return tracker(EventId.BrowsePageLog, browseLog);
    }

    /**
     * 映射生成的库文件中的函数上报
     *
     * @param eventId
     *            事件类型，取值见EventId：1表示浏览内容，2表示浏览页面，3表示通用事件
     * @param message
     *            需要上报的使用JSON串封装的消息
     * @return 0--成功 -1--失败
     */
    public int tracker(int eventId, String message) {
        // Raw entry point: the message goes to native code unchanged. The caller must supply the
        // JSON and an id that matches EventId, and no device fields or timestamp are added.
        DebugLog.debug(TAG,"eventId = "+eventId," open = "+open);
        if (!loadSuccess) {
            DebugLog.error(TAG,"sdk init failed, Please call the loadLibraries method first");
            return -1;
        }
        if (!open) {
            return -1;
        }

        return trackerJNI.nativeTracker(eventId, message);
    }
    /**
     * 获取utc 时间
     * @return  utc 时间
     * ***/
    private String getUTCTime() {
        // The pattern gives a 14-digit string with no separators: four digits of year, then two
        // digits each for month, day, hour, minute and second.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        // Etc/GMT+0 has a zero offset, so the fields are in UTC whatever the device's own zone is.
        // That holds only because the zone is set on the formatter before format runs.
        TimeZone  zone = TimeZone.getTimeZone("Etc/GMT+0");
        Date currentTime = new Date();
        sdf.setTimeZone(zone);
        return sdf.format(currentTime);
    }

    /**
     * 设置UBD日志监听
     * @param ubdListener  UBD监听
     */
    public void setUBDListener(MsaUBD.UBDListener ubdListener) {
        this.ubdListener = ubdListener;
        // The listener is forwarded to the native wrapper as well as kept here, so both sides use
        // the same one. Passing null clears the local copy, and afterResponse then notifies
        // nobody.
        trackerJNI.setUBDListener(ubdListener);
    }

    /***
     * notify the UBD listener after a response
     * @param serverURL the server url
     * @param requestBody the request body
     * @param httpStatus  the http status
     */
    public void afterResponse(String serverURL,String  requestBody,int httpStatus) {
        // ubdListener is only set by setUBDListener; with none set nothing is told. The status is
        // passed on as a decimal string, e.g. 200 becomes "200".
        if (null != this.ubdListener) {
            this.ubdListener.afterResponse(serverURL,requestBody,httpStatus+"");
        }
    }


    /**
     * 获取当前版本
     *
     * @return 当前版本号
     */
    public static String getVersion() {
        // Returned as a fixed literal that is not read from anywhere else.
        return "OTT LogTracker: 2.1.0";
    }

    /**
     * 获取版本说明
     *
     * @return 版本说明
     */
    public static String getModifyNote() {
        // Builds one text block in which every entry ends with a carriage return and line feed, so
        // splitting the result on that pair gives one line per entry.
        StringBuilder notes = new StringBuilder();

        notes.append("Version:1.0.0 | Original develop : 20160520\r\n");
        notes.append("Version:1.0.1 | Supporting Player Version (DmpPlayer_Android_20.0.11.13_20160910182535) : 20160919\r\n");
        notes.append("Version:1.0.2 | add DLNA function, remotekey add syn method : 20161011\r\n");
        notes.append("Version:1.0.3 | Video APP support Multiple instances : 20161114\r\n");
        notes.append("Version:1.0.4 | HTTPCommunication add  the method for UIget the verify cert type :" +
                "getVerifyCert() : 20170103\r\n");
        notes.append("Version:1.0.5 | HTTPCommunication add  the method for getCookieInfo : 20170110\r\n");
        notes.append("Version:1.0.6 | LogTrack add switch for open/close : 20170214\r\n");
        notes.append("Version:1.0.7 | code check for secure : 20170219\r\n");
        notes.append("Version:1.0.8 | modify DLNAJNI/callbackGetIpRefrence() : 20170222\r\n");
        notes.append("Version:1.0.9 | delete the cookie file,and add the management of cookie in memory : 20170222\r\n");
        notes.append("Version:1.0.10 | delete the method of getSignatureKey in VideoAPP : 20170306\r\n");
        notes.append("Version:1.0.11 | all the logtracker interface add timestamp : 20170315\r\n");
        notes.append("Version:1.0.12 | all the switch of close the logtracker disableVerifyCert : 20170330\r\n");
        notes.append("Version:1.0.13 | all log change to DmpLog : 20170410\r\n");
        notes.append("Version:2.0.0 | Decoupled with other sdk as above : 20170509\r\n");
        notes.append("Version:2.0.1 | default close the logtrach : 20170713\r\n");
        notes.append("Version:2.0.2 | timestamp change to utc time  : 20170929\r\n");
        notes.append("Version:2.1.0 | UBD add listener after send request  : 20180124\r\n");
        return notes.toString();
    }
}
