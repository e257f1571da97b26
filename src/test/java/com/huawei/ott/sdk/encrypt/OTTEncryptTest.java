/*
 * Checks OTTEncrypt against the JDK's AES. Encrypting one 16-byte block must equal AES-ECB under
 * the fixed key, with the bytes of each 4-byte word reversed on input and on output. Decrypt must
 * invert it. Inputs that are not exactly 16 bytes give null, and an empty array decrypts to "".
 */
package com.huawei.ott.sdk.encrypt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OTTEncryptTest {
    // The fixed key of the WbAES tables
    private static final byte[] KEY = {0x21, 0x09, (byte) 0x90, 0x6a, (byte) 0x83, 0x72, (byte) 0xe9, 0x3C,
        (byte) 0xd1, 0x42, 0x52, (byte) 0xc8, 0x51, (byte) 0x8a, (byte) 0xf9, 0x1B};

    @Test
    public void encryptsSixteenByteBlocksAsAesWithReversedWords() throws Exception {
        String plain = "1234567890123456";
        byte[] cipherText = OTTEncrypt.getInstance().encrypt(plain);

        // NoPadding in ECB mode works on exactly one block here, matching the single 16-byte
        // input.
        Cipher aes = Cipher.getInstance("AES/ECB/NoPadding");
        aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"));
        byte[] expected = reverseWords(aes.doFinal(reverseWords(plain.getBytes(StandardCharsets.UTF_8))));
        assertArrayEquals(expected, cipherText);
        assertEquals(plain, OTTEncrypt.getInstance().decrypt(cipherText));
    }

    @Test
    public void otherLengthsGiveNull() {
        // A 15-character string is one byte short of a block and is refused with null, as is null
        // itself.
        assertNull(OTTEncrypt.getInstance().encrypt("123456789012345"));
        assertNull(OTTEncrypt.getInstance().encrypt(null));
        // An empty cipher array decrypts to an empty string, not null.
        assertEquals("", OTTEncrypt.getInstance().decrypt(new byte[0]));
    }

    private static byte[] reverseWords(byte[] data) {
        byte[] result = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            // Index i maps to the mirrored position within its 4-byte group: i=0 reads 3, i=1
            // reads 2, and i=5 reads 4+3-1=6. So bytes 0..3 become 3,2,1,0.
            result[i] = data[(i / 4) * 4 + 3 - i % 4];
        }
        return result;
    }
}
