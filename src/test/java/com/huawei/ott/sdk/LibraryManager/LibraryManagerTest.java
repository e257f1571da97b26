/*
 * Checks that one LibraryManager.loadLibraries call leaves each native-backed entry point working:
 * the base digest, communication, tracker, DLNA, encryption, version and LogTracker init.
 */
package com.huawei.ott.sdk.LibraryManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import com.huawei.ott.sdk.OTTNDKVersion;
import com.huawei.ott.sdk.base.Engine.BaseJNI;
import com.huawei.ott.sdk.bec.Engine.CommunicationJNI;
import com.huawei.ott.sdk.dlna.engine.DLNAJNI;
import com.huawei.ott.sdk.encrypt.OTTEncrypt;
import com.huawei.ott.sdk.tracker.Engine.TrackerJNI;
import com.huawei.ott.sdk.tracker.LogTracker;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LibraryManagerTest {

    @Test
    public void loadsEveryNativeLibrary() throws Exception {
        // LogTracker's load flag is static and other test classes set it; start it unset.
        Field loadSuccess = LogTracker.class.getDeclaredField("loadSuccess");
        loadSuccess.setAccessible(true);
        // The null receiver works because loadSuccess is static.
        loadSuccess.setBoolean(null, false);
        Context context = RuntimeEnvironment.getApplication();
        LibraryManager.getInstance().loadLibraries(context);

        // The digest is 32 bytes even with a 2-byte salt and one iteration.
        assertEquals(32, BaseJNI.getPBKDF2Digest("password", new byte[] {1, 2}, 2, 1).length);
        assertNotNull(new CommunicationJNI().getCookieInfo());
        // A null argument gives -1 rather than an exception.
        assertEquals(-1, new TrackerJNI().nativeTracker(1, null));
        assertEquals(0, new DLNAJNI().init());
        // Loading OTTEncrypt again after LibraryManager has run still returns 0.
        assertEquals(0, OTTEncrypt.loadLibraries(context));
        assertEquals("OTT NDK Version:1.0.13", OTTNDKVersion.getVersion());
        try (StandInServer server = new StandInServer()) {
            // Init runs inside the try block, so the server is closed after init returns 0.
            assertEquals(0, LogTracker.getInstance().init("app", "secret", server.url("/tracker"), 1, 10));
        }
    }
}
