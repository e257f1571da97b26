/*
 * Checks MsaHttp against a local server that echoes requests. The tests cover headers, user agent,
 * POST bodies, retries, connection failures, certificate paths, downloads with progress, and URL
 * caching. Native libraries are loaded and a new server is started before each test. The engine
 * from getInstance is shared and keeps headers, so tearDown resets them.
 */
package com.huawei.ott.sdk.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.File;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MsaHttpTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();
    private final MsaHttp http = MsaHttp.getInstance();
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer();
        // loadLibraries must return 0 before execute or any other call is used.
        assertEquals(0, MsaHttp.loadLibraries(context));
    }

    @After
    public void tearDown() {
        // addHeader sets headers on the engine, not on a request, so it is handed null after every
        // test.
        http.addHeader(null);
        server.close();
    }

    private MsaHttpResponse get(String pathAndQuery) {
        return http.execute(new MsaHttpRequest(server.url(pathAndQuery), null).setMethod(MsaHttpRequest.Method.GET));
    }

    @Test
    public void sendsRequestsWithHeadersUserAgentAndRetries() throws Exception {
        assertEquals(0, http.setUserAgent("test-agent"));
        // Engine headers and request headers are both sent; the server echoes header names in
        // lower case.
        http.addHeader(new ArrayList<>(Collections.singletonList("X-Engine: e1")));
        MsaHttpResponse get = http.execute(new MsaHttpRequest(server.url("/echo?q=1"), null)
            .setMethod(MsaHttpRequest.Method.GET).setHeader(Collections.singletonList("X-Request: r1")));
        // getStatus is 0 on success, while getOriginCode holds the HTTP status itself.
        assertEquals(0, get.getStatus());
        assertEquals(200, get.getOriginCode());
        assertTrue(get.getBody().startsWith("GET /echo?q=1\n"));
        assertTrue(get.getBody().contains("x-request: r1") && get.getBody().contains("x-engine: e1")
            && get.getBody().contains("user-agent: test-agent"));
        assertTrue(get.getHeaderString().get(0).startsWith("HTTP/1.1 200"));
        assertEquals(server.url("/echo?q=1"), get.getEffectiveURL());

        // A request with a body and no method set is sent as POST.
        MsaHttpResponse post = http.execute(new MsaHttpRequest(server.url("/echo"), "payload"));
        assertTrue(post.getBody().startsWith("POST /echo\n") && post.getBody().endsWith("\npayload"));

        MsaHttpResponse retried = http.execute(new MsaHttpRequest(server.url("/status/503"), null)
            .setMethod(MsaHttpRequest.Method.GET).setRetryTimes(5)
            .setRetryExceptionCode(Collections.singletonList("503")));
        assertEquals(503, retried.getOriginCode());
        // With five retry times and 503 listed as retryable, the server sees four requests in all.
        assertEquals(4, server.count("/status/503"));
    }

    @Test
    public void closedPortAnswersLibcurlCode() throws Exception {
        int port;
        // Binding port 0 and closing the socket gives a local port with nothing listening on it.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        MsaHttpResponse response = http.execute(
            new MsaHttpRequest("http://127.0.0.1:" + port + "/", null).setMethod(MsaHttpRequest.Method.GET));
        // A refused connection yields status -1 and curl code 7 as the origin code.
        assertEquals(-1, response.getStatus());
        assertEquals(MsaHttpCode.CURL_7, response.getOriginCode());
        assertNotNull(MsaHttpCode.queryHTTPCodeDescription(response.getOriginCode()));
    }

    @Test
    public void setsCertificatePathsFromFilesAndAssets() throws Exception {
        File pem = folder.newFile("ca.pem");
        assertEquals(0, http.setCertPath(pem.getPath()));
        // A path to a file that does not exist is refused with -1.
        assertEquals(-1, http.setCertPath(new File(folder.getRoot(), "missing.pem").getPath()));

        // The asset is copied to certificate/test.pem under the files directory.
        assertEquals(0, http.setCertPath(context, "test.pem"));
        File copy = new File(context.getFilesDir(), "certificate/test.pem");
        assertTrue(new String(java.nio.file.Files.readAllBytes(copy.toPath())).startsWith("-----BEGIN CERTIFICATE-----"));
        assertTrue(copy.delete());
        assertEquals(0, http.setCertPath(context, "test.pem"));
        // Once set, a repeated call returns 0 without copying the asset again.
        assertFalse(copy.exists());
        assertEquals(0, http.setCertPath(""));
    }

    @Test
    public void downloadsFileWithProgress() throws Exception {
        File file = new File(folder.getRoot(), "download.bin");
        // The callback stores its last progress values; totalSize matches the 100000 bytes
        // requested by ?size=.
        double[] report = new double[2];
        int result = http.downloadFile(new MsaHttpDownloadFile().setURL(server.url("/file?size=100000"))
            .setFilePath(file.getPath()), (url, downloadedSize, totalSize) -> {
                report[0] = downloadedSize;
                report[1] = totalSize;
            });
        assertEquals(0, result);
        assertEquals(100000, file.length());
        assertTrue(report[0] > 0);
        assertEquals(100000, report[1], 0);
    }

    @Test
    public void cachesMatchingUrlsUntilCleared() throws Exception {
        assertEquals(0, http.initCache(folder.newFolder("cache").getPath()));
        // The rule maps the /cached URL prefix to the value 60, so only URLs under it are cached.
        assertEquals(0, http.setCacheRule("{\"interfaces\":[{\"" + server.url("/cached") + "\":60}]}"));

        MsaHttpResponse first = get("/cached/a");
        MsaHttpResponse second = get("/cached/a");
        assertEquals(0, first.getDataSource());
        // Data source 0 means fetched from the server and 1 means served from cache, as the server
        // count of 1 confirms.
        assertEquals(1, second.getDataSource());
        assertEquals(first.getBody(), second.getBody());
        assertEquals(1, server.count("/cached/a"));

        MsaHttpRequest bypass = new MsaHttpRequest(server.url("/cached/a"), null).setMethod(MsaHttpRequest.Method.GET);
        // Disabling the URL cache on one request fetches from the server again, raising the count
        // to 2.
        bypass.setDisableURLCache(true);
        assertEquals(0, http.execute(bypass).getDataSource());
        assertEquals(2, server.count("/cached/a"));

        // Clearing one URL forces the next GET back to the server.
        assertEquals(0, http.clear(server.url("/cached/a")));
        assertEquals(0, get("/cached/a").getDataSource());
        assertEquals(3, server.count("/cached/a"));
        assertTrue(http.diskSize() > 0);
        // Clearing with an empty string empties the whole disk cache, so diskSize drops to 0.
        assertEquals(0, http.clear(""));
        assertEquals(0, http.diskSize());
        http.setLogLevel(10);
        http.close(true);
        // After close(true), requests still go through.
        assertEquals(200, get("/echo").getOriginCode());
    }

    @Test
    public void readsCacheRuleFromAssets() {
        // initCache accepts a directory path that does not exist yet.
        assertEquals(0, http.initCache(new File(folder.getRoot(), "policy").getPath()));
        assertEquals(0, http.setCacheRule(context, "cache_policy.json"));
        assertEquals(-1, http.setCacheRule(context, "missing.json"));
        // A missing asset or an empty rule string is refused with -1.
        assertEquals(-1, http.setCacheRule(""));
    }
}
