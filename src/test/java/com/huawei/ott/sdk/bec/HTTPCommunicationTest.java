/*
 * Drives HTTPCommunication against the local server: request building, cookie storage and
 * filtering, downloads with progress, and the interface cache. All tests share the one singleton,
 * so each test resets what it changes, such as the head list, the cookie file and the engine
 * state.
 */
package com.huawei.ott.sdk.bec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.huawei.ott.sdk.bec.Engine.CommunicationJNI;
import com.huawei.ott.sdk.bec.Engine.CookieInfo;
import com.huawei.ott.sdk.bec.Engine.HTTPResp;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import stubs.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class HTTPCommunicationTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * getInstance returns the shared object, so cookies and settings can outlive a single test.
     */
    private final HTTPCommunication communication = HTTPCommunication.getInstance();
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer();
        // Each test starts with the library loaded and a successful config, which is the state
        // that requests need.
        assertEquals(0, CommunicationJNI.loadLibrary(context));
        assertEquals(0, communication.config("", 10, false));
    }

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * Turns cookies into name=value strings in list order, so assertions can compare whole lists.
     */
    private static List<String> names(List<CookieInfo> cookies) {
        List<String> names = new ArrayList<>();
        for (CookieInfo cookie : cookies) {
            names.add(cookie.getName() + "=" + cookie.getValue());
        }
        return names;
    }

    @Test
    public void sendsRequestsWithHeadersCookiesAndRedirects() {
        HTTPResp get = communication.get(server.url("/echo"), "a=1");
        assertEquals(200, get.getHttpCode());
        // GET parameters are appended as a query string, and the echo shows the request line and
        // header names in lowercase, including the OTT-Android user agent.
        assertTrue(get.getResp().startsWith("GET /echo?a=1\n") && get.getResp().contains("user-agent: OTT-Android"));
        HTTPResp post = communication.post(server.url("/echo"), "b=2");
        // POST parameters go in the body, after the blank line that ends the headers.
        assertTrue(post.getResp().startsWith("POST /echo\n") && post.getResp().endsWith("\n\nb=2"));

        // Each head-list entry has the form Name=value and is sent as a header on later requests
        // until the list is cleared with null.
        communication.setHeadList(Collections.singletonList("Accept-Language=en"));
        assertTrue(communication.get(server.url("/echo"), "").getResp().contains("accept-language: en"));
        communication.setHeadList(null);

        assertEquals(200, communication.get(server.url("/cookie"), "sid=abc").getHttpCode());
        // The /cookie endpoint sets a cookie from its parameters; the cookie is then stored,
        // returned for the server root and sent again on the next request.
        assertTrue(names(communication.getCookieInfo(server.url("/"))).contains("sid=abc"));
        assertTrue(communication.get(server.url("/echo"), "").getResp().contains("sid=abc"));
        // CookieType.DISABLE leaves stored cookies off this one request.
        assertFalse(communication.post(server.url("/echo"), "c=3", CookieType.DISABLE).getResp().contains("sid=abc"));

        HTTPResp direct = communication.getDirect(server.url("/redirect"), "to=/echo");
        assertEquals(302, direct.getHttpCode());
        // getDirect stops at the 302 and reports where it points; get follows the redirect, gets
        // 200 and reports the final URL.
        assertEquals(server.url("/echo"), direct.getRedirectURL());
        HTTPResp followed = communication.get(server.url("/redirect"), "to=/echo");
        assertEquals(200, followed.getHttpCode());
        assertEquals(server.url("/echo"), followed.getRedirectURL());
    }

    @Test
    public void filtersCookiesByHostPathAndSecurity() throws Exception {
        communication.destroy();
        // After destroy, a request fails with -1 until config runs again.
        assertEquals(-1, communication.get(server.url("/echo"), "").getHttpCode());
        File cookieFile = new File(context.getFilesDir(), "cookie.txt");
        // Each line holds host, subdomain flag, path, secure flag, expiry, name and value,
        // separated by tabs; the next config loads all five.
        Files.write(cookieFile.toPath(), ("127.0.0.1\tFALSE\t/\tFALSE\t0\tplain\t1\n"
            + "127.0.0.1\tFALSE\t/app\tFALSE\t0\tdeep\t2\n"
            + "127.0.0.1\tFALSE\t/\tTRUE\t0\tsafe\t3\n"
            + "other.example\tFALSE\t/\tFALSE\t0\tforeign\t4\n"
            + ".example.com\tTRUE\t/\tFALSE\t0\tparent\t5\n").getBytes(StandardCharsets.UTF_8));
        try {
            assertEquals(0, communication.config("", 10, false));
            assertEquals(5, communication.getCookieInfo().size());
            assertEquals(List.of("plain=1", "deep=2"), names(communication.getCookieInfo("http://127.0.0.1:1/app/x")));
            assertEquals(List.of("plain=1", "safe=3"), names(communication.getCookieInfo("https://127.0.0.1:1/")));
            assertEquals(List.of("parent=5"), names(communication.getCookieInfo("http://www.example.com/")));
            assertTrue(communication.getCookieInfo("http://example/").isEmpty());
            assertTrue(communication.getCookieInfo("").isEmpty());
            assertTrue(communication.getCookieInfo("no url").isEmpty());
        } finally {
            // Emptying the file and destroying again keeps these cookies out of later tests.
            Files.write(cookieFile.toPath(), new byte[0]);
            communication.destroy();
        }
    }

    @Test
    public void downloadsFilesWithProgress() throws Exception {
        File file = new File(folder.getRoot(), "download.bin");
        assertEquals(0, communication.download(server.url("/file?size=50000"), file.getPath()));
        // The whole body is written: 50000 bytes requested, 50000 bytes on disk.
        assertEquals(50000, file.length());

        List<Double> sizes = new ArrayList<>();
        communication.setDownloadListener(new HTTPCommunication.DownloadListener() {
            @Override
            public void onDownload(String url, double downloadCount, double fileSize) {
                assertTrue(downloadCount > 0);
                sizes.add(fileSize);
            }

            @Override
            public float getNotificationTimeInterval() {
                return 1;
            }
        });
        // Before each listened download, the clock moves one second, the interval the listener
        // returns, so a progress call is due.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        assertEquals(0, communication.downloadWithGet(server.url("/file?size=60000"), file.getPath(), 10, false));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        assertEquals(0, communication.downloadWithPost(server.url("/file?size=70000"), "x=1", file.getPath(), 10, false));
        // Each download reported its full size once: 60000, then 70000.
        assertEquals(List.of(60000.0, 70000.0), sizes);
        // The file was overwritten, not appended to: 70000 bytes, not 130000.
        assertEquals(70000, file.length());
        // A failed download returns the HTTP status, here 404, instead of 0.
        assertEquals(404, communication.downloadWithGet(server.url("/status/404"), file.getPath(), 10, false));
    }

    @Test
    public void cachesRegisteredInterfaces() throws Exception {
        assertEquals(0, communication.init("user-1", folder.getRoot().getPath(), 100000));
        // The JSON maps a URL prefix to 60, and responses for URLs under that prefix are cached;
        // non-JSON input returns -1.
        assertEquals(0, communication.registerInterface("{\"interfaces\":[{\"" + server.url("/cached") + "\":60}]}"));
        assertEquals(-1, communication.registerInterface("not json"));

        HTTPResp live = communication.get(server.url("/cached/list"), "page=1");
        HTTPResp cached = communication.readCache(server.url("/cached/list"), "page=1");
        assertEquals(200, cached.getHttpCode());
        assertEquals(live.getResp(), cached.getResp());
        // Entries are keyed by URL and parameters: page=1 is cached, but page=2 was never fetched.
        assertNull(communication.readCache(server.url("/cached/list"), "page=2"));

        communication.get(server.url("/plain"), "");
        // /plain is not under a registered prefix, so nothing is cached for it; clearCache then
        // drops the page=1 entry.
        assertNull(communication.readCache(server.url("/plain"), ""));
        assertEquals(0, communication.clearCache());
        assertNull(communication.readCache(server.url("/cached/list"), "page=1"));
    }
}
