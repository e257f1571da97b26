/*
 * Checks that LogTracker sends tracked events in the background as a single POST. Each entry
 * carries a type and the device type, device id and subscriber id given to init. Results reach the
 * listener set through setUBDListener. The order is: loadLibraries, then init, then setOpen(true)
 * before tracking; once closed, tracking calls return -1.
 */
package com.huawei.ott.sdk.tracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LogTrackerTest {

    @Test
    public void sendsQueuedLogsInTheBackgroundWithTheInitIds() throws Exception {
        // try-with-resources closes the server even when an assertion fails.
        try (StandInServer server = new StandInServer()) {
            BlockingQueue<String> heard = new LinkedBlockingQueue<>();
            LogTracker tracker = LogTracker.getInstance();
            assertEquals(0, LogTracker.loadLibraries(RuntimeEnvironment.getApplication()));
            assertEquals(0, tracker.init("app-2", "secret", server.url("/tracker"), "stb", "device-2", "user-2", 1, 10));
            tracker.afterResponse(server.url("/tracker"), "[]", 200); // no listener yet: no one to tell
            tracker.setUBDListener((url, body, status) -> heard.add(status + " " + body));
            // Tracking must be switched on before the calls below; they are refused once it is
            // off.
            tracker.setOpen(true);

            // All three events are queued and leave together, as shown by the single POST.
            assertEquals(0, tracker.browseContentListTracker("c1", "1", "drama", "2020", "zone", "cast"));
            assertEquals(0, tracker.browsePageTracker("home", "detail"));
            assertEquals(0, tracker.commonEvent("click", "label", "20000101000000"));

            // Sending happens on a background thread, so the test waits up to 10 seconds for the
            // listener.
            String answer = heard.poll(10, TimeUnit.SECONDS);
            assertNotNull(answer);
            assertEquals(1, server.posted("/tracker").size());
            // Strips the "200 " prefix that the listener line adds before the echoed JSON body.
            JsonNode entries = new ObjectMapper().readTree(answer.substring("200 ".length()));
            assertEquals(3, entries.size());
            for (int i = 0; i < 3; i++) {
                JsonNode content = entries.get(i).get("content");
                // Entry types run 1, 2, 3 in call order, each carrying the ids given to init.
                assertEquals(i + 1, entries.get(i).get("type").asInt());
                assertEquals("stb device-2 user-2", content.get("deviceType").asText() + " "
                    + content.get("deviceID").asText() + " " + content.get("subscriberID").asText());
            }
            assertEquals("browseContentList", entries.get(0).get("content").get("actionType").asText());
            assertEquals("label", entries.get(2).get("content").get("label").asText());

            tracker.setOpen(false);
            // With tracking closed, each call returns -1.
            assertEquals(-1, tracker.commonEvent("click", "label", "20000101000000"));
            assertEquals(-1, tracker.browsePageTracker("home", "detail"));
        }
    }
}
