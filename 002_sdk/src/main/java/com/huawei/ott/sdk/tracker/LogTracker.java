package com.huawei.ott.sdk.tracker;

import android.text.TextUtils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.huawei.dmpbase.DmpLog;
import com.huawei.ott.sdk.tracker.Engine.TrackerJNI;
import com.huawei.ott.sdk.tracker.bean.BrowseContentLog;
import com.huawei.ott.sdk.tracker.bean.BrowseLog;
import com.huawei.ott.sdk.tracker.bean.BrowsePageLog;
import com.huawei.ott.sdk.tracker.bean.CommonEventLog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LogTracker {
    private static final String TAG = LogTracker.class.getSimpleName();

    private static LogTracker instance = null;

    public static LogTracker getInstance() {
        if (instance == null) {
            instance = new LogTracker();
        }
        return instance;
    }

    private String deviceType = "";
    private String deviceId = "";
    private String subscriberId = "";

    private boolean open = true;

    public int init(String appId, String appPassword,
                     String trackerURL ,
                     int cacheSecond , int cacheCount  ) {
        DmpLog.d(TAG, "init ");
        if( TextUtils.isEmpty(appId) || TextUtils.isEmpty(appPassword) ||
                TextUtils.isEmpty(trackerURL) ){
            return -1;
        }
        return TrackerJNI.nativeInitOTTTracker(appId, appPassword, trackerURL,
                cacheSecond, cacheCount);
    }

    public int init(String appId, String appPassword,
                     String pageTrackerServerUrl ,
                     String deviceType, String deviceId, String subscriberId,
                     int cacheSecond , int cacheCount ) {
        DmpLog.d(TAG, "init ----");
        this.deviceType = deviceType ;
        this.deviceId = deviceId;
        this.subscriberId = subscriberId;
        return init(appId,appPassword,pageTrackerServerUrl,cacheSecond,cacheCount);
    }

    public int disableVerifyCert() {
        DmpLog.d(TAG, "disableVerifyCert()");
        return TrackerJNI.nativeDisableVerifyCert();
    }

    public int browseContentListTracker(String contentCode,
                                        String businessType,
                                        String genre,
                                        String year,
                                        String productZone,
                                        String castId) {
        DmpLog.d(TAG, "browseContentListTracker()");
        if( !open ){
            return -1;
        }
        BrowseContentLog  browseLog = new BrowseContentLog();
        browseLog.setActionType("browseContentList");
        browseLog.setDeviceType(deviceType);
        browseLog.setDeviceId(deviceId);
        browseLog.setSubscriberId(subscriberId);
        browseLog.setContentCode(contentCode);
        browseLog.setBusinessType(businessType);
        browseLog.setGenre(genre);
        browseLog.setYear(year);
        browseLog.setProductZone(productZone);
        browseLog.setCastId(castId);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);

        browseLog.setTimestamp(dateFormat.format(new Date()));
        return tracker(browseLog);
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public int viewContentDetailTracker( String contentCode,
                                         String businessType,
                                         String source,
                                         String entrance,
                                         String number) {
        DmpLog.d(TAG, "viewContentDetailTracker()");
        if( !open ){
            return -1;
        }
        BrowseContentLog  browseLog = new BrowseContentLog();
        browseLog.setActionType("viewContentDetail");
        browseLog.setDeviceType(deviceType);
        browseLog.setDeviceId(deviceId);
        browseLog.setSubscriberId(subscriberId);
        browseLog.setContentCode(contentCode);
        browseLog.setBusinessType(businessType);
        browseLog.setSource(source);
        browseLog.setEntrance(entrance);
        browseLog.setNumber(number);

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss",Locale.US);
        browseLog.setTimestamp(dateFormat.format(new Date()));
        return tracker(browseLog);
    }

    public int searchContentTracker(String keyword) {
        DmpLog.d(TAG, "searchContentTracker()");
        if( !open ){
            return -1;
        }
        BrowseContentLog  browseLog = new BrowseContentLog();
        browseLog.setActionType("searchContent");
        browseLog.setDeviceType(deviceType);
        browseLog.setDeviceId(deviceId);
        browseLog.setSubscriberId(subscriberId);
        browseLog.setKeyword(keyword);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss",Locale.US);
        browseLog.setTimestamp(dateFormat.format(new Date()));
        return tracker(browseLog);
    }

    public int browsePageTracker(String pageFrom, String pageTo) {
        DmpLog.d(TAG, "browsePageTracker()");
        if( !open ){
            return -1;
        }
        BrowsePageLog log = new BrowsePageLog () ;
        log.setDeviceId(deviceId);
        log.setSubscriberId(subscriberId);
        log.setDeviceType(deviceType);
        log.setPageFrom(pageFrom);
        log.setPageTo(pageTo);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss",Locale.US);
        log.setTimestamp(dateFormat.format(new Date()));
        return tracker(log);
    }

    public int writeRecmBehaviorTracker(String contentCode,
                                        String businessType,
                                        String recommendActionId,
                                        String recommendActionType,
                                        String prductId,
                                        String entrance) {
        DmpLog.d(TAG, "writeRecmBehaviorTracker()");

        if( !open ){
            return -1;
        }
        BrowseContentLog  browseLog = new BrowseContentLog();
        browseLog.setActionType("writeRecmBehavior");
        browseLog.setDeviceType(deviceType);
        browseLog.setDeviceId(deviceId);
        browseLog.setSubscriberId(subscriberId);
        browseLog.setContentCode(contentCode);
        browseLog.setBusinessType(businessType);
        browseLog.setRecommendActionId(recommendActionId);
        browseLog.setRecommendActionType(recommendActionType);
        browseLog.setProductId(prductId);
        browseLog.setEntrance(entrance);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss",Locale.US);
        browseLog.setTimestamp(dateFormat.format(new Date()));

        return tracker(browseLog);
    }

    public int commonEvent(String actionType, String label, String timestamp) {
        DmpLog.d(TAG, "commonEvent() ");

        if( !open ){
            return -1;
        }
        CommonEventLog  eventLog = new CommonEventLog();
        eventLog.setDeviceType(deviceType);
        eventLog.setDeviceId(deviceId);
        eventLog.setSubscriberId(subscriberId);
        eventLog.setActionType(actionType);
        eventLog.setLabel(label);
        eventLog.setTimestamp(timestamp);

        return tracker(eventLog);
    }

    public int tracker(int eventId, BrowseLog browseLog) {
        DmpLog.d(TAG, "eventId = " + eventId);
        if( !open ){
            return -1;
        }
        String jsonText = null;
        try {
            ObjectMapper mapper = new ObjectMapper();
            jsonText = mapper.writeValueAsString(browseLog);
        } catch (JsonMappingException je){
            DmpLog.e(TAG, "object to json string Json Exception");
        } catch (JsonProcessingException e) {
            DmpLog.e(TAG, "object to json string Exception");
        }
        return TrackerJNI.nativeTracker(eventId, jsonText);
    }

    public int tracker(CommonEventLog browseLog) {
        return tracker(EventId.CommonEventLog, browseLog);
    }
    public int tracker(BrowseContentLog browseLog) {
        return tracker(EventId.BrowseContentLog, browseLog);
    }
    public int tracker(BrowsePageLog browseLog) {
        return tracker(EventId.BrowsePageLog, browseLog);
    }

    public int tracker(final int eventId, final String jsonText) {
        DmpLog.d(TAG, "eventId = " + eventId);
        if( !open ){
            return -1;
        }
        return TrackerJNI.nativeTracker(eventId, jsonText);
    }


    public interface  EventId {
        public static final int BrowseContentLog = 0x01;
        public static final int BrowsePageLog    = 0x02;
        public static final int CommonEventLog   = 0x03;
    }

}
