package com.huawei.ott.sdk.ubd;

import android.content.Context;
import android.text.TextUtils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.huawei.ott.sdk.log.DebugLog;
import com.huawei.ott.sdk.tracker.Engine.TrackerJNI;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class MsaUBD {

    /*
     * Log Tag
     */
    private static final String TAG = MsaUBD.class.getSimpleName();

    /*
     * Record the result of loading so
     */
    private static boolean loadSuccess = false;

    /*
     * Singleton
     */
    private static MsaUBD instance = new MsaUBD();

    /*
     * Switch of recording log
     */
    private boolean isOpen;

    /**
     * User behavior configuration information.
     */
    private UBDConfig ubdConfig;

    /**
     * The java and native call object.
     */
    private TrackerJNI trackerJNI;

    private MsaUBD() {
        trackerJNI = new TrackerJNI();
    }

    /**
     * through this method implement loading of libraries.
     * 
     * @param context
     *            <code>Context</code>
     * @return the result of loading link libraries.
     */
    public static int loadLibraries(Context context) {
        // Any nonzero result counts as failure, and every recording call then returns -1 until a
        // later load returns 0.
        int resultUBD = TrackerJNI.loadLibrary(context);
        DebugLog.debug(TAG, "loadLibraries result = " + resultUBD);

        // loadSuccess is static and shared by all callers; a failed reload clears an earlier
        // success.
        if (resultUBD == 0) {
            loadSuccess = true;
        }
        else {
            loadSuccess = false;
        }
        DebugLog.debug(TAG, "loadLibraries result = " + loadSuccess);
        return resultUBD;
    }

    /**
     * Get the single instance of the current UBD.
     * 
     * @return MsaUBD
     */
    public static MsaUBD getInstance() {
        // instance is created eagerly and never cleared here, so this branch does not run in the
        // shown code.
        if (null == instance) {
            DebugLog.debug(TAG, "instance == null");
            instance = new MsaUBD();
        }
        return instance;
    }

    /**
     * This method can set the user behavior recording switch.
     * 
     * @param isOpen
     *            Recording switch
     * @return Whether the operation was successful
     */
    public boolean setUBDSwitch(boolean isOpen) {
        DebugLog.debug(TAG, "setUBDSwitch(), isOpen = " + isOpen);
        this.isOpen = isOpen;
        return true;
    }

    /**
     * Get the user behavior recording switch.
     * 
     * @return get status of isOpen.
     */
    public boolean getUBDStatus() {
        return isOpen;
    }

    /**
     * init the UBD engine.
     * 
     * @param ubdConfig
     *            UBDConfig
     * @return Return code return code
     */
    public int init(UBDConfig ubdConfig) {
        DebugLog.debug(TAG, "init()");
        // The config is kept even when the checks below reject it, and tracker() later reads
        // device and user ids from it.
        this.ubdConfig = ubdConfig;

        if (null == ubdConfig) {
            DebugLog.debug(TAG, "ubdConfig is null ");
            return -1;
        }
        // App id, password and server URL must all be non-empty; an empty string fails the same
        // way as null.
        if (TextUtils.isEmpty(ubdConfig.getAppId()) || TextUtils.isEmpty(ubdConfig.getAppPassword()) || TextUtils.isEmpty(ubdConfig.getServerURL())) {
            DebugLog.debug(TAG, "ubdConfig 's parameter is empty. ");
            return -1;
        }
        // The two trailing numbers are passed to the native tracker as given; their meaning is
        // defined on the native side.
        int result = trackerJNI.nativeInitOTTTracker(ubdConfig.getAppId(),
                ubdConfig.getAppPassword(), ubdConfig.getServerURL(),
                30, 15);
        DebugLog.debug(TAG, "loadLibraries result = " + result);
        return result;
    }

    /**
     * Record the user's certain behavior for use in the next recommendation
     * engine.
     * 
     * @param baseBehavior
     *            BaseBehavior
     * @return Return code return code
     */
    public int recordBehavior(BaseBehavior baseBehavior) {
        // Dispatch goes by runtime type, most specific cast first. A null argument or an unlisted
        // subclass falls through and returns -1.
        if (baseBehavior instanceof ActionOnRecommendation) {
            return recordBehavior((ActionOnRecommendation) baseBehavior);
        }
        if (baseBehavior instanceof ActionOnSearchItem) {
            return recordBehavior((ActionOnSearchItem) baseBehavior);
        }
        if (baseBehavior instanceof BrowseContentList) {
            return recordBehavior((BrowseContentList) baseBehavior);
        }
        if (baseBehavior instanceof Common) {
            return recordBehavior((Common) baseBehavior);
        }
        if (baseBehavior instanceof Search) {
            return recordBehavior((Search) baseBehavior);
        }
        if (baseBehavior instanceof SwitchPage) {
            return recordBehavior((SwitchPage) baseBehavior);
        }
        if (baseBehavior instanceof ViewDetail) {
            return recordBehavior((ViewDetail) baseBehavior);
        }
        return -1;
    }

    /**
     * Record the user's certain behavior for use in the next recommendation
     * engine.
     * 
     * @param actionOnRecommendation
     *            ActionOnRecommendation
     * @return Return code return code
     */
    public int recordBehavior(ActionOnRecommendation actionOnRecommendation) {
        DebugLog.debug(TAG, "recordBehavior(),ActionOnRecommendation");
        if (!loadSuccess) {
            DebugLog.error(TAG,
                    "sdk init failed, Please call the loadLibraries method first");
            return -1;
        }
        if (null == actionOnRecommendation) {
            DebugLog.debug(TAG, "recommendUBD is null");
            return -1;
        }

        actionOnRecommendation
                .setActionType("writeRecmBehavior");
        return tracker(EventId.BrowseContentLog, actionOnRecommendation);
    }

    /**
     * Record the user's certain behavior for use in the next recommendation
     * engine.
     * 
     * @param actionOnSearchItem
     *            ActionOnSearchItem
     * @return Return code return code
     */
    public int recordBehavior(ActionOnSearchItem actionOnSearchItem) {
        DebugLog.debug(TAG, "recordBehavior(),ActionOnSearchItem");
        if (!loadSuccess) {
            DebugLog.error(TAG,
                    "sdk init failed, Please call the loadLibraries method first");
            return -1;
        }
        if (null == actionOnSearchItem) {
            DebugLog.debug(TAG, "actionOnSearchItem is null");
            return -1;
        }

        actionOnSearchItem
                .setActionType("writeRecmBehavior");
        return tracker(EventId.BrowseContentLog, actionOnSearchItem);
    }

    /**
     * Record the user's certain behavior for use in the next recommendation
     * engine.
     * 
     * @param viewDetail
     *            ViewDetail
     * @return Return code return code
     */
    public int recordBehavior(ViewDetail viewDetail) {
        DebugLog.debug(TAG, "recordBehavior(),ViewDetail");
        if (!loadSuccess) {
            DebugLog.error(TAG,
                    "sdk init failed, Please call the loadLibraries method first");
            return -1;
        }
        if (null == viewDetail) {
            DebugLog.debug(TAG, "viewDetailUBD is null");
            return -1;
        }
        // A search source requires a keyword; an empty keyword is rejected with -1 before anything
        // is sent.
        if (ViewDetail.Source.KEY_SEARCH.equals(viewDetail.getSource())
                && TextUtils.isEmpty(viewDetail.getKeyword())) {
            DebugLog.debug(TAG, "keyword can not be null when source is 1");
            return -1;
        }

        viewDetail.setActionType("viewContentDetail");
        return tracker(EventId.BrowseContentLog, viewDetail);
    }

    /**
     * Record the user's certain behavior for use in the next recommendation
     * engine.
     * 
     * @param search
     *            Search
     * @return Return code return code
     */
    public int recordBehavior(Search search) {
        DebugLog.debug(TAG, "recordBehavior(),Search");
        if (!loadSuccess) {
            DebugLog.error(TAG,
                    "sdk init failed, Please call the loadLibraries method first");
            return -1;
        }
        if (null == search) {
            DebugLog.debug(TAG, "searchUBD is null");
            return -1;
        }

        search.setActionType("searchContent");
        return tracker(EventId.BrowseContentLog, search);
    }

    /**
     * Record the user's certain behavior for use in the next recommendation
     * engine.
     * 
     * @param switchPage
     *            SwitchPage
     * @return Return code return code
     */
    public int recordBehavior(SwitchPage switchPage) {
        DebugLog.debug(TAG, "recordBehavior(),recordBehavior");
        if (!loadSuccess) {
            DebugLog.error(TAG,
                    "sdk init failed, Please call the loadLibraries method first");
            return -1;
        }
        if (null == switchPage) {
            DebugLog.debug(TAG, "switchPageUBD is null");
            return -1;
        }
        // Both page names are required. Unlike the other overloads, no action type is set here, so
        // the object is sent with whatever action type it already has.
        if (TextUtils.isEmpty(switchPage.getPageFrom())
                || TextUtils.isEmpty(switchPage.getPageTo())) {
            DebugLog.debug(TAG, "switchPage PageFrom or PageTo is null");
            return -1;
        }
        return tracker(EventId.BrowsePageLog, switchPage);
    }

    /**
     * Record the user's certain behavior for use in the next recommendation
     * engine.
     * 
     * 
     * @param browseListUBD
     *            BrowseListUBD
     * @return Return code return code
     */
    public int recordBehavior(BrowseContentList browseListUBD) {
        DebugLog.debug(TAG, "recordBehavior(),BrowseContentList");
        if (!loadSuccess) {
            DebugLog.error(TAG,
                    "sdk init failed, Please call the loadLibraries method first");
            return -1;
        }
        if (null == browseListUBD) {
            DebugLog.debug(TAG, "browseListUBD is null");
            return -1;
        }

        browseListUBD
                .setActionType("browseContentList");
        return tracker(EventId.BrowseContentLog, browseListUBD);
    }

    /**
     * Record the user's certain behavior for use in the next recommendation
     * engine.
     * 
     * @param reportUBD
     *            Common
     * @return Return code return code
     */
    public int recordBehavior(Common reportUBD) {
        DebugLog.debug(TAG, "recordBehavior(),Common");
        if (!loadSuccess) {
            DebugLog.error(TAG,
                    "sdk init failed, Please call the loadLibraries method first");
            return -1;
        }
        if (null == reportUBD) {
            DebugLog.debug(TAG, "reportUBD is null");
            return -1;
        }
        // Common events also keep the action type the caller gave them.
        return tracker(EventId.CommonEventLog, reportUBD);
    }

    /*
     * transfer the User behavior record.
     */
    private int tracker(int eventId, BaseBehavior baseUBD) {
        // The public recordBehavior overloads already check this flag, so this check only matters
        // for callers inside the class.
        if (!loadSuccess) {
            DebugLog.error(TAG,
                    "sdk init failed, Please call the loadLibraries method first");
            return -1;
        }
        // The recording switch starts off, so nothing reaches native code until setUBDSwitch(true)
        // is called, even after a successful init.
        if (!isOpen) {
            DebugLog.debug(TAG, "The isOpen is close, not add tracker to native.");
            return -1;
        }
        // ubdConfig is stored by init before validation, so a config rejected for empty fields
        // still passes this check; only a null config stops here.
        if (null == ubdConfig) {
            DebugLog.debug(TAG, "ubdConfig is null, not add tracker to native.");
            return -1;
        }

        // Device, type and subscriber ids are copied from the config onto the caller's object on
        // every call, so whatever the caller set in those fields is overwritten.
        baseUBD.setDeviceId(ubdConfig.getDeviceId());
        baseUBD.setDeviceType(ubdConfig.getDeviceType());
        baseUBD.setSubscriberId(ubdConfig.getUserId());
        // The timestamp is taken here, at send time, not when the behavior object was built.
        baseUBD.setTimestamp(getUTCTime());

        String result = null;
        try {
            ObjectMapper mapper = new ObjectMapper();
            result = mapper.writeValueAsString(baseUBD);
        }
        catch (JsonMappingException e) {
            DebugLog.error(TAG, "object to json string Json Exception");
        }
        catch (JsonProcessingException e) {
            DebugLog.error(TAG, "object to json string Exception");
        }

        // If serialization failed, result is still null and that null is what goes to the native
        // tracker; the mapping errors are only logged.
        return trackerJNI.nativeTracker(eventId, result);
    }

    /**
     * disable Verify the recommend cert.
     * 
     * @return the result of disable Verify
     */
    public int disableVerifyCert() {
        DebugLog.debug(TAG, "disableVerifyCert()");
        if (!loadSuccess) {
            DebugLog.error(TAG,
                    "sdk init failed, Please call the loadLibraries method first");
            return -1;
        }
        return trackerJNI.nativeDisableVerifyCert();
    }

    /**
     * Gets the UTC time.
     * 
     * @return <code>String</code> value of Time
     */
    private String getUTCTime() {
        // Fourteen digits in UTC with no separators, for example 2:05:09 PM UTC on March 7 of a
        // year 2021 gives "20210307140509". A new formatter on each call avoids sharing
        // SimpleDateFormat, which is not thread-safe.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        TimeZone tz = TimeZone.getTimeZone("Etc/GMT+0");
        Date date = new Date();
        formatter.setTimeZone(tz);
        return formatter.format(date);
    }

    public void setUBDListener(UBDListener ubdListener){
        trackerJNI.setUBDListener(ubdListener);
    }

    public void setCertPath(Context context, String assetsPemFileName) {
        InputStream in = null;
        FileOutputStream outStream = null;
        BufferedOutputStream bos = null;
        File file;
        try {
            in = context.getApplicationContext().getResources().getAssets().open(assetsPemFileName);
            String dirPath =  context.getApplicationContext().getFilesDir().getCanonicalPath()
                    + File.separator + "certificate" + File.separator;
            File dir = new File(dirPath);
            file = new File(dirPath + assetsPemFileName);
            // mkdirs and createNewFile results are only logged; if they fail, opening the
            // FileOutputStream throws and the catch below handles it.
            if(!dir.exists()){
                boolean success = dir.mkdirs();
                DebugLog.debug(TAG, "dir.mkdirs result is " + success);
            }
            if(!file.exists()){
                boolean success = file.createNewFile();
                DebugLog.debug(TAG, "createNewFile result is " + success);
            }
            // This truncates any earlier copy, so each call rewrites the file from the asset.
            outStream = new FileOutputStream(file);
            bos = new BufferedOutputStream(outStream);

            byte[] buf = new byte[4096];
            int c;
            while ((c = in.read(buf)) != -1) {
                bos.write(buf, 0, c);
            }
            DebugLog.info(TAG, "write pem finish.");
            // The native side is given the path only after the whole asset has been copied; on any
            // IOException it is never called.
            trackerJNI.nativeSetCertPath(dirPath+assetsPemFileName);
        } catch (IOException e) {
            DebugLog.error(TAG, e);
        } finally {
            // Closing bos first flushes its buffer into outStream. Closing outStream again
            // afterwards has no further effect.
            closeInputStream(in);
            closeOutputStream(bos);
            closeOutputStream(outStream);
        }
    }

    /**
     * Flush and close are tried separately, so a failed flush still lets the stream close.
     */
    void closeOutputStream(OutputStream o) {
        try {
            if (o != null) {
                o.flush();
            }
        } catch (IOException e) {
            DebugLog.error(TAG, e);
        }
        try {
            if (o != null) {
                o.close();
            }
        } catch (IOException e) {
            DebugLog.error(TAG, e);
        }

    }

    void closeInputStream(InputStream i) {

        try {
            if (i != null) {
                i.close();
            }
        } catch (IOException e) {
            DebugLog.error(TAG, e);
        }
    }

    /**
     * Two-way interface, java throw event, c + + call.
     * */
    public interface UBDListener {
        /**
         * Message to send UBD.
         * 
         * @param messageType
         *            messageType
         * @param msgContent
         *            msgContent
         * @param sessionID
         *            sessionID
         */
        public void afterResponse(String messageType, String msgContent,
                String sessionID);
    }

    /**
     * These ids are the event numbers passed to nativeTracker, one for each kind of log.
     */
    private interface EventId {
        int BrowseContentLog = 1;

        int BrowsePageLog = 2;

        int CommonEventLog = 3;
    }
}
