/*
 * The SDK as an app uses it, a few lines a part; it prints each result. Robolectric plays the host
 * and hands in the application context, and the stand-in server plays the platform's servers.
 * Run it with: mvn -B test -Dtest=Example
 */
import android.content.Context;

import com.huawei.ott.sdk.LibraryManager.LibraryManager;
import com.huawei.ott.sdk.base.VideoAPP;
import com.huawei.ott.sdk.bec.HTTPCommunication;
import com.huawei.ott.sdk.bec.Engine.HTTPResp;
import com.huawei.ott.sdk.dlna.bean.OTTDLNAURLInfor;
import com.huawei.ott.sdk.dlna.bean.OTTSTBCommonEvent;
import com.huawei.ott.sdk.dlna.bean.OTTSTBDevice;
import com.huawei.ott.sdk.dlna.bean.OTTSTBPlayState;
import com.huawei.ott.sdk.dlna.bean.OTTSTBPlaybillChangedEvent;
import com.huawei.ott.sdk.dlna.bean.OTTSTBTrackPosition;
import com.huawei.ott.sdk.dlna.bean.OTTSTBVoiceChangedEvent;
import com.huawei.ott.sdk.dlna.bean.OTTSTBVolume;
import com.huawei.ott.sdk.dlna.engine.DLNA;
import com.huawei.ott.sdk.encrypt.MsaSecurityStorage;
import com.huawei.ott.sdk.log.DebugLog;
import com.huawei.ott.sdk.network.MsaHttp;
import com.huawei.ott.sdk.network.MsaHttpRequest;
import com.huawei.ott.sdk.network.MsaHttpResponse;
import com.huawei.ott.sdk.ubd.MsaUBDSDK;
import com.huawei.ott.sdk.ubd.Search;
import com.huawei.ott.sdk.ubd.UBDConfig;

import java.io.File;
import java.math.BigInteger;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.StandInServer;

/**
 * Runs under Robolectric, so the SDK gets a real application Context without a device.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    @Test
    public void run() throws Exception {
        // Every part below takes this same application context, and its files and cache
        // directories hold the log folder and the DLNA path.
        Context context = RuntimeEnvironment.getApplication();
        // Try-with-resources closes the server after the last step, or as soon as any step throws.
        try (StandInServer server = new StandInServer()) {
            // Log to logcat and to a log file that a timer writes
            File logFolder = new File(context.getFilesDir(), "logs");
            DebugLog.initLogcatLevel(DebugLog.INFO);
            DebugLog.setDelay(100);
            // The folder path is passed with a trailing separator appended.
            DebugLog.initLogFileLevel(DebugLog.INFO, logFolder.getPath() + File.separator);
            DebugLog.info("Example", "hello from the log");
            // The pause lets the log-file timer, set above with setDelay(100), run before the
            // folder is listed; with no pause the list can come back empty.
            Thread.sleep(500);
            System.out.println("DebugLog file: " + Arrays.toString(logFolder.list()));

            // Encrypted key-value storage
            MsaSecurityStorage.init(context);
            // The value is read back under the same key right after it is written, so the printed
            // text shows the round trip.
            MsaSecurityStorage.write("token", "abc123");
            System.out.println("MsaSecurityStorage read: " + MsaSecurityStorage.read("token"));

            // HTTP through MsaHttp
            MsaHttp.loadLibraries(context);
            MsaHttpResponse response = MsaHttp.getInstance().execute(
                new MsaHttpRequest(server.url("/hello"), null).setMethod(MsaHttpRequest.Method.GET));
            // Only the first line of the body is printed.
            System.out.println("MsaHttp GET: " + response.getOriginCode() + ", " + response.getBody().split("\n")[0]);

            // User behaviour: the tracker uploads once 15 behaviours are queued
            MsaUBDSDK.loadLibraries(context);
            UBDConfig config = new UBDConfig();
            config.setAppId("app");
            config.setAppPassword("secret");
            config.setServerURL(server.url("/ubd"));
            config.setDeviceId("device-1");
            config.setDeviceType("phone");
            config.setUserId("user-1");
            MsaUBDSDK.init(config);
            MsaUBDSDK.setUBDSwitch(true);
            // The listener prints the upload status and only the first 120 characters of the
            // uploaded body.
            MsaUBDSDK.setUBDListener((url, body, status) ->
                System.out.println("MsaUBD listener: " + status + ", " + body.substring(0, 120) + "..."));
            // Fifteen records reach the upload threshold within this run, so an upload is
            // triggered; each search carries its own keyword, news 0 to news 14.
            for (int i = 0; i < 15; i++) {
                Search search = new Search();
                search.setKeyword("news " + i);
                MsaUBDSDK.recordBehavior(search);
            }

            // The native SDK: HTTP with cookies
            LibraryManager.getInstance().loadLibraries(context);
            HTTPCommunication http = HTTPCommunication.getInstance();
            // These are the arguments the HTTPCommunication tests pass, where config returns 0.
            http.config("", 10, false);
            // The /cookie endpoint stores a cookie from its parameters, so getCookies afterwards
            // lists session=42.
            HTTPResp resp = http.get(server.url("/cookie"), "session=42");
            System.out.println("HTTPCommunication GET: " + resp.getHttpCode() + ", cookies: "
                + Arrays.toString(http.getCookies()));

            // DLNA: push a channel to the set-top box
            DLNA dlna = DLNA.getInstance();
            dlna.init(context, "AA:BB:CC:DD:EE:FF");
            // The listener is set before open, so callbacks raised after open can reach it.
            dlna.setDLNAListener(new PrintingListener());
            dlna.open("Example phone", context.getCacheDir().getPath(), false);
            dlna.setDeviceId(1, "02:00:00:00:00:01");
            OTTDLNAURLInfor channel = new OTTDLNAURLInfor(1, "user-1", "channel-7", OTTSTBCommonEvent.MediaType.CHANNEL, 0);
            channel.setMediaCode("CCTV1");
            // The push comes after open and setDeviceId, and close then ends the DLNA session.
            dlna.push(channel);
            dlna.close();

            // PBKDF2 digest of the native base library
            byte[] digest = VideoAPP.getInstance().getPBKDF2Digest("password", "salt".getBytes("UTF-8"), 4, 1000);
            // BigInteger(1, digest) reads the bytes as unsigned, and %064x pads to 64 hex digits,
            // the length of a 32-byte digest; without the padding, a digest starting with byte
            // 0x00 would print as 62 digits.
            System.out.println("PBKDF2: " + String.format("%064x", new BigInteger(1, digest)));
        }
    }

    /**
     * Prints the online, offline, common-event and protocol callbacks; the other callbacks have
     * empty bodies.
     */
    private static class PrintingListener implements DLNA.DMCListener {
        public void onSTBOnlineCallbackRef(OTTSTBDevice device) {
            System.out.println("DLNA online: " + device.getDeviceName() + " " + device.getMacAddress());
        }

        public void onSTBOfflineCallbackRef(OTTSTBDevice device) {
            System.out.println("DLNA offline: " + device.getDeviceName());
        }

        public void onCommonCallbackRef(int cmdId, int retValue, OTTSTBCommonEvent event) {
            // Only the OTTSTBCommonEvent overload prints; the playbill and voice overloads below
            // are chosen by the event's type and do nothing.
            System.out.println("DLNA event " + cmdId + ": playing " + event.getMediaCode() + " on " + event.getChanKey());
        }

        public void onCommonCallbackRef(int cmdId, int retValue, OTTSTBPlaybillChangedEvent playbill) {
        }

        public void onCommonCallbackRef(int cmdId, int retValue, OTTSTBVoiceChangedEvent voice) {
        }

        public void onSTBVolumeChangedCallbackRef(OTTSTBVolume volume) {
        }

        public void onSTBPlayPositionCallbackRef(OTTSTBTrackPosition position) {
        }

        public void onSTBPlayStateCallbackRef(OTTSTBPlayState state) {
        }

        public void onSTBProtocolInfoCallbackRef(char syncNeeded) {
            // The char is concatenated as a character, not as its numeric code.
            System.out.println("DLNA box selected, protocol " + syncNeeded);
        }
    }
}
