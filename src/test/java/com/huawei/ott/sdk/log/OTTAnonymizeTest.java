/*
 * Checks OTTAnonymize's masking for each data kind, and its switch that turns masking off. Most
 * masks prefix the result with "[SL_M]"; packet and maskLong do not.
 */
package com.huawei.ott.sdk.log;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OTTAnonymizeTest {

    @Test
    public void masksByKind() {
        // A name keeps its first word; the rest becomes asterisks.
        assertEquals("[SL_M]Ann ***", OTTAnonymize.name("Ann Lee"));
        assertEquals("[SL_M]010-********", OTTAnonymize.phoneNumber("010-12345678"));
        // A phone number keeps its first group; in the three-group form, the last group is also
        // kept.
        assertEquals("[SL_M]010-****-5678", OTTAnonymize.phoneNumber("010-1234-5678"));
        assertEquals("[SL_M]****@****.com", OTTAnonymize.email("john@mail.com"));
        // packet matches the field name regardless of case and keeps the first and last
        // characters: "abc" becomes "a*c[size is 3]".
        assertEquals("{USER_ID:\"a*c[size is 3]\",b:\"c\"}",
            OTTAnonymize.packet("{USER_ID:\"abc\",b:\"c\"}", "user_id"));
        // maskLong keeps 5 leading and 2 trailing characters, so 12 characters have 5 masked.
        assertEquals("abcde*****kl", OTTAnonymize.maskLong("abcdefghijkl"));
        assertEquals(null, OTTAnonymize.fax(null));
    }

    @Test
    public void closedPassesInputThrough() {
        // The close flag is static, so the finally block turns masking back on for other tests.
        OTTAnonymize.setClose(true);
        try {
            assertEquals("Ann Lee", OTTAnonymize.name("Ann Lee"));
            assertEquals("abcdefghijkl", OTTAnonymize.maskLong("abcdefghijkl"));
        } finally {
            OTTAnonymize.setClose(false);
        }
    }
}
