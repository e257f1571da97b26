/*
 * Exercises the DLNA engine against a simulated set-top box, with every listener callback recorded
 * as a short text line in calls. The first test drives a full session and reads each result from
 * the last recorded line: open, select device, push, pause, seek, volume and close. The second
 * test checks rules enforced before any command goes out: logging when the engine opens, device id
 * checks, key codes, and callback threading. setUp must run before each test so the engine is
 * initialised and the listener writes into this test's own list.
 */
package com.huawei.ott.sdk.dlna;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.huawei.ott.sdk.dlna.bean.KeyCode;
import com.huawei.ott.sdk.dlna.bean.OTTDLNAURLInfor;
import com.huawei.ott.sdk.dlna.bean.OTTSTBCommonEvent;
import com.huawei.ott.sdk.dlna.bean.OTTSTBDevice;
import com.huawei.ott.sdk.dlna.bean.OTTSTBPlayState;
import com.huawei.ott.sdk.dlna.bean.OTTSTBPlaybillChangedEvent;
import com.huawei.ott.sdk.dlna.bean.OTTSTBTrackPosition;
import com.huawei.ott.sdk.dlna.bean.OTTSTBVoiceChangedEvent;
import com.huawei.ott.sdk.dlna.bean.OTTSTBVolume;
import com.huawei.ott.sdk.dlna.engine.DLNA;
import com.huawei.ott.sdk.log.DebugLog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DLNATest {
    private static final String BOX_MAC = "02:00:00:00:00:01";

    /**
     * Robolectric supplies the application context, whose cache directory is passed to open as a
     * working path.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final DLNA dlna = DLNA.getInstance();
    /**
     * A copy-on-write list because some callbacks, such as the volume report after remoteKey,
     * arrive on a thread other than the test thread.
     */
    private final List<String> calls = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() {
        // init and setDLNAListener run before every test, so callbacks from one test never land in
        // another test's list.
        dlna.init(context, "AA:BB:CC:DD:EE:FF");
        dlna.setDLNAListener(new DLNA.DMCListener() {
            public void onSTBOnlineCallbackRef(OTTSTBDevice device) {
                calls.add("online " + device.getDeviceId() + " " + device.getDeviceName() + " " + device.getMacAddress());
            }

            public void onSTBOfflineCallbackRef(OTTSTBDevice device) {
                calls.add("offline " + device.getDeviceId());
            }

            public void onCommonCallbackRef(int cmdId, int retValue, OTTSTBCommonEvent event) {
                // A content callback may carry no event, in which case the line records "null"
                // instead of the three event fields.
                calls.add("content " + cmdId + " " + (event == null ? null
                    : event.getMediaCode() + " " + event.getChanKey() + " " + event.getNewPlayMode()));
            }

            public void onCommonCallbackRef(int cmdId, int retValue, OTTSTBPlaybillChangedEvent playbill) {
                calls.add("playbill " + cmdId + " " + playbill.getChanKey());
            }

            public void onCommonCallbackRef(int cmdId, int retValue, OTTSTBVoiceChangedEvent voice) {
                calls.add("voice " + cmdId + " " + voice.getNewVolume() + " " + voice.getNewMuted());
            }

            public void onSTBVolumeChangedCallbackRef(OTTSTBVolume volume) {
                calls.add("volume " + volume.getCurrentVol() + " " + Thread.currentThread().getName());
            }

            public void onSTBPlayPositionCallbackRef(OTTSTBTrackPosition position) {
                calls.add("position " + position.getRelTime() + " " + position.getTrackDur());
            }

            public void onSTBPlayStateCallbackRef(OTTSTBPlayState state) {
                calls.add("state " + state.getPlayState());
            }

            public void onSTBProtocolInfoCallbackRef(char syncNeeded) {
                calls.add("protocol");
            }
        });
    }

    /**
     * Throws IndexOutOfBoundsException on an empty list, so each caller relies on the previous
     * command having already delivered its callback.
     */
    private String last() {
        return calls.get(calls.size() - 1);
    }

    @Test
    public void remoteControlsTheBox() {
        assertEquals(0, dlna.open("phone", context.getCacheDir().getPath(), true));
        // Opening reports the box online at once, with device id 1, which setDeviceId then uses to
        // select it.
        assertEquals("online 1 Stand-in STB " + BOX_MAC, last());
        assertEquals(0, dlna.setDeviceId(1, BOX_MAC));
        assertEquals(BOX_MAC, dlna.getRemoteDeviceMAC());

        OTTDLNAURLInfor channel = new OTTDLNAURLInfor(1, "user-1", "channel-7", OTTSTBCommonEvent.MediaType.CHANNEL, 0);
        channel.setMediaCode("CCTV1");
        assertEquals(0, dlna.push(channel));
        // The push echoes the media code and channel key back with command id 31 and play mode 2.
        assertEquals("content 31 CCTV1 channel-7 2", last());
        assertEquals(0, dlna.pause());
        assertEquals(0, dlna.queryState());
        assertEquals("state " + OTTSTBCommonEvent.NewPlayMode.PAUSE, last());
        // The seek target is given in seconds: "90" comes back from queryPosition as relative time
        // 00:01:30.
        assertEquals(0, dlna.seek("90"));
        assertEquals(0, dlna.queryPosition());
        assertEquals("position 00:01:30 01:00:00", last());
        assertEquals(0, dlna.queryVolume());
        // The volume line reads "volume N threadName", so token 1 is the current level; if the box
        // reports 30, the level expected after adjusting by 10 is 40.
        int volume = Integer.parseInt(last().split(" ")[1]) + 10;
        assertEquals(0, dlna.adjustVolume(10));
        assertTrue(last().startsWith("volume " + volume + " "));

        calls.clear();
        assertEquals(0, dlna.getPlayerContent());
        // A single getPlayerContent call yields three callbacks (content, playbill and voice), all
        // with command id 100; their order is not checked.
        assertEquals(3, calls.size());
        assertTrue(calls.contains("content 100 CCTV1 channel-7 1"));
        assertTrue(calls.contains("playbill 100 channel-7"));
        // The voice event carries the volume set above and a muted value of 1.
        assertTrue(calls.contains("voice 100 " + volume + " 1"));
        assertEquals(0, dlna.close());
        assertEquals("offline 1", last());
    }

    @Test
    public void javaSideRulesHold() throws Exception {
        List<String> logs = new CopyOnWriteArrayList<>();
        DebugLog.initLogcatLevel(DebugLog.DEBUG);
        DebugLog.setListener((priority, tag, message) -> logs.add(message));
        try {
            // With false as the third argument, open logs no "Level = " line; with true, it logs
            // level 1.
            assertEquals(0, dlna.open("phone", context.getCacheDir().getPath(), false));
            assertFalse(logs.stream().anyMatch(message -> message.contains("Level = ")));
            assertEquals(0, dlna.open("phone", context.getCacheDir().getPath(), true));
            assertTrue(logs.stream().anyMatch(message -> message.contains("Level = 1")));
        } finally {
            // The log listener and logcat level are static, so they are reset even when an
            // assertion fails.
            DebugLog.setListener(null);
            DebugLog.initLogcatLevel(DebugLog.OFF);
        }
        // An id other than the one the box reported online (1) is rejected with -1.
        assertEquals(-1, dlna.setDeviceId(2, "00:00:00:00:00:02"));
        assertEquals(0, dlna.setDeviceId(1, BOX_MAC));

        calls.clear();
        assertEquals(0, dlna.remoteKey(KeyCode.VOLUME_UP, true));
        // remoteKey answers asynchronously, so the test polls for up to 100 × 20 ms = 2 s for the
        // callback.
        for (int i = 0; i < 100 && calls.isEmpty(); i++) {
            Thread.sleep(20);
        }
        assertEquals(1, calls.size());
        assertTrue(calls.get(0).startsWith("volume "));
        // The volume callback must come from another thread, not the one that called remoteKey.
        assertFalse(calls.get(0).endsWith(" " + Thread.currentThread().getName()));
        // An empty key code is refused with -1.
        assertEquals(-1, dlna.remoteKey("", false));
        dlna.close();
    }
}
