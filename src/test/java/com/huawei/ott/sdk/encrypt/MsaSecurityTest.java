/*
 * Checks MsaSecurity's symmetric encrypt and decrypt with a 16-character key and IV. A round trip
 * with the same pair must restore the text, a different IV must fail, and an empty key leaves the
 * input unchanged.
 */
package com.huawei.ott.sdk.encrypt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MsaSecurityTest {
    /**
     * Both key and IV are 16 ASCII characters, that is 16 bytes each.
     */
    private static final String KEY = "1234567890123456";
    private static final String IV = "6543210987654321";

    @Test
    public void roundTripsWithTheSameKeyAndIv() {
        String cipherText = MsaSecurity.encrypt("secret value", KEY, IV);
        assertNotEquals("secret value", cipherText);
        assertEquals("secret value", MsaSecurity.decrypt(cipherText, KEY, IV));
    }

    @Test
    public void rejectsAnotherIvAndPassesInputWithoutKey() {
        String cipherText = MsaSecurity.encrypt("secret value", KEY, IV);
        // Decrypting with the wrong IV yields null, not altered text.
        assertNull(MsaSecurity.decrypt(cipherText, KEY, "1111111111111111"));
        // With an empty key, encrypt returns the plaintext as is.
        assertEquals("plain", MsaSecurity.encrypt("plain", "", IV));
    }
}
