/*
 * Robolectric tests that drive MsaUBDSDK against a local StandInServer on a fresh port per test.
 * One test records fifteen behaviours and checks the single authenticated JSON POST the server
 * receives against what the SDK's listener reports. The other test checks the cases where
 * recordBehavior or init return -1. MsaUBDSDK is called statically, so its switch and listener
 * settings are shared between tests.
 */
package com.huawei.ott.sdk.ubd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MsaUBDTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer();
        // Both tests need the SDK's libraries loaded before init. Zero is the success code here
        // and in init and recordBehavior, and -1 marks a refusal.
        assertEquals(0, MsaUBDSDK.loadLibraries(context));
    }

    @After
    public void tearDown() {
        // Stops the server at once, so the next test's server binds a new port.
        server.close();
    }

    private UBDConfig config(String appId) {
        UBDConfig config = new UBDConfig();
        config.setAppId(appId);
        config.setAppPassword("secret");
        config.setServerURL(server.url("/ubd"));
        config.setDeviceId("device-1");
        config.setDeviceType("phone");
        config.setUserId("user-1");
        return config;
    }

    /**
     * The test expects the fifteenth recorded behaviour to produce exactly one POST holding all
     * fifteen.
     */
    @Test
    public void uploadsFifteenBehavioursAsOneAuthenticatedPost() throws Exception {
        BlockingQueue<String[]> heard = new LinkedBlockingQueue<>();
        assertEquals(0, MsaUBDSDK.init(config("app-1")));
        MsaUBDSDK.setUBDSwitch(true);
        // The listener runs off the test thread, so its arguments are passed through a blocking
        // queue.
        MsaUBDSDK.setUBDListener((url, body, status) -> heard.add(new String[] {url, body, status}));

        List<BaseBehavior> behaviours = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            behaviours.add(new ActionOnRecommendation());
            behaviours.add(new ActionOnSearchItem());
            behaviours.add(new BrowseContentList());
            Common common = new Common();
            common.setActionType("click");
            common.setlabel("label-" + i);
            behaviours.add(common);
            Search search = new Search();
            search.setKeyword("news");
            behaviours.add(search);
        }
        SwitchPage switchPage = new SwitchPage();
        switchPage.setPageFrom("home");
        switchPage.setPageTo("detail");
        // Index 12 is the Common from the third loop pass (2 * 5 + 2), and index 13 is that pass's
        // Search.
        behaviours.set(12, switchPage);
        ViewDetail viewDetail = new ViewDetail();
        viewDetail.setSource(ViewDetail.Source.KEY_SEARCH);
        viewDetail.setKeyword("news");
        behaviours.set(13, viewDetail);
        for (BaseBehavior behaviour : behaviours) {
            assertEquals(0, MsaUBDSDK.recordBehavior(behaviour));
        }

        // Waits up to ten seconds. On a timeout poll returns null, so the test fails at
        // assertNotNull instead of hanging.
        String[] answer = heard.poll(10, TimeUnit.SECONDS);
        assertNotNull(answer);
        assertEquals(server.url("/ubd"), answer[0]);
        assertEquals("200", answer[2]);
        // The server keeps only requests with a non-empty body, so this counts posted uploads and
        // not all hits.
        assertEquals(1, server.posted("/ubd").size());
        String request = server.posted("/ubd").get(0);
        String auth = Base64.getEncoder().encodeToString("app-1:secret".getBytes(StandardCharsets.UTF_8));
        // The server lowercases header names in its echo, so the names are matched in lowercase.
        assertTrue(request.startsWith("POST /ubd\n") && request.contains("authorization: Basic " + auth));
        assertTrue(request.contains("content-type: application/json"));
        // The echo ends with a blank line and then the body, so the listener's body must equal
        // what was posted.
        assertTrue(request.endsWith("\n\n" + answer[1]));

        JsonNode entries = new ObjectMapper().readTree(answer[1]);
        assertEquals(15, entries.size());
        String[] expected = {"1 writeRecmBehavior", "1 writeRecmBehavior", "1 browseContentList", "3 click",
            "1 searchContent"};
        for (int i = 0; i < 15; i++) {
            JsonNode content = entries.get(i).get("content");
            // Most entries follow the five-step pattern; for example, index 7 gives 7 % 5 = 2, "1
            // browseContentList". For the SwitchPage, the JSON null actionType reads back as
            // "null".
            String kind = i == 12 ? "2 null" : i == 13 ? "1 viewContentDetail" : expected[i % 5];
            assertEquals(kind, entries.get(i).get("type").asInt() + " " + content.get("actionType").asText());
            assertEquals("device-1", content.get("deviceID").asText());
            assertEquals("phone", content.get("deviceType").asText());
            assertEquals("user-1", content.get("subscriberID").asText());
            // The timestamp must be exactly fourteen digits.
            assertTrue(content.get("timestamp").asText().matches("[0-9]{14}"));
        }
        assertEquals("detail", entries.get(12).get("content").get("pageTo").asText());
    }

    @Test
    public void rejectsWhatTheRulesForbid() {
        assertEquals(0, MsaUBDSDK.init(config("app-1")));
        Search search = new Search();
        search.setKeyword("news");
        MsaUBDSDK.setUBDSwitch(false);
        assertEquals(-1, MsaUBDSDK.recordBehavior(search));

        MsaUBDSDK.setUBDSwitch(true);
        ViewDetail viewDetail = new ViewDetail();
        viewDetail.setSource(ViewDetail.Source.KEY_SEARCH);
        // A search-sourced ViewDetail with no keyword is refused, and so is a SwitchPage with no
        // pageTo.
        assertEquals(-1, MsaUBDSDK.recordBehavior(viewDetail));
        SwitchPage switchPage = new SwitchPage();
        switchPage.setPageFrom("home");
        assertEquals(-1, MsaUBDSDK.recordBehavior(switchPage));
        assertEquals(-1, MsaUBDSDK.recordBehavior(null));
        assertEquals(-1, MsaUBDSDK.init(config("")));
        // Turns the shared switch off again so that its setting does not carry into the next test.
        MsaUBDSDK.setUBDSwitch(false);
    }
}
