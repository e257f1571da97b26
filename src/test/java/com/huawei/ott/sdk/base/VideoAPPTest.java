/*
 * Checks VideoAPP's PBKDF2 digest against the JDK's PBKDF2WithHmacSHA256, and its null results for
 * bad arguments.
 */
package com.huawei.ott.sdk.base;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.huawei.ott.sdk.base.Engine.BaseJNI;

import java.util.Arrays;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VideoAPPTest {

    @Test
    public void digestIsPbkdf2WithHmacSha256OfTheGivenSaltLength() throws Exception {
        assertEquals(0, BaseJNI.loadLibrary(RuntimeEnvironment.getApplication()));
        byte[] salt = "salt-and-more".getBytes("UTF-8");
        // The non-ASCII password checks that both sides encode it the same way.
        byte[] digest = VideoAPP.getInstance().getPBKDF2Digest("pässword", salt, 8, 1000);

        SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256");
        // With a salt length of 8, only the first 8 bytes, salt-and, take part; 256 bits gives the
        // 32-byte key compared below.
        byte[] expected = factory.generateSecret(
            new PBEKeySpec("pässword".toCharArray(), Arrays.copyOf(salt, 8), 1000, 256)).getEncoded();
        assertArrayEquals(expected, digest);
        // The salt has 13 bytes, so asking for 14 returns null.
        assertNull(VideoAPP.getInstance().getPBKDF2Digest("password", salt, salt.length + 1, 1000));
        // Zero iterations also return null.
        assertNull(VideoAPP.getInstance().getPBKDF2Digest("password", salt, 8, 0));
    }
}
