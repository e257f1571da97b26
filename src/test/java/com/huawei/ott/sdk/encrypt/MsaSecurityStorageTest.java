/*
 * Checks that MsaSecurityStorage stores a value under a name, reads it back, and removes it. The
 * test also opens the raw shared-preferences record to check the per-entry random key. init must
 * succeed before write, read or delete are used.
 */
package com.huawei.ott.sdk.encrypt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.Base64;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MsaSecurityStorageTest {

    @Test
    public void writesReadsAndDeletes() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(MsaSecurityStorage.init(context));
        MsaSecurityStorage.write("token", "value-1");
        assertEquals("value-1", MsaSecurityStorage.read("token"));

        // The stored key is drawn from every ASCII code, not from the ten digits alone.
        String record = context.getSharedPreferences("MsaSecurityStorage", Context.MODE_PRIVATE)
            .getString(MsaMessageDigest.messageDigest256("token"), "");
        // randomKey is Base64 text of OTTEncrypt output, so decoding and then decrypting gives the
        // 16-character key.
        String randomKey = OTTEncrypt.getInstance().decrypt(
            Base64.decode(new JSONObject(record).getString("randomKey"), Base64.DEFAULT));
        assertEquals(16, randomKey.length());
        assertFalse(randomKey.matches("[0-9]*"));

        assertTrue(MsaSecurityStorage.delete("token"));
        // A deleted or absent name reads back as an empty string, not null.
        assertEquals("", MsaSecurityStorage.read("token"));
    }
}
