/*
 * Checks that MsaHttpCode describes HTTP statuses and curl error numbers, and returns null for
 * codes it does not know.
 */
package com.huawei.ott.sdk.network;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MsaHttpCodeTest {

    @Test
    public void describesStatusesAndLibcurlCodes() {
        assertTrue(MsaHttpCode.queryHTTPCodeDescription(503).contains("Service Unavailable"));
        assertTrue(MsaHttpCode.queryHTTPCodeDescription(7).startsWith("CURLE_COULDNT_CONNECT"));
        // 299 has no entry, so the lookup gives null.
        assertNull(MsaHttpCode.queryHTTPCodeDescription(299));
    }
}
