/*
 * Checks that OTTLog writes to a single file in OTTLogFolder under the cache directory, one
 * CRLF-ended line per message at or above the set level. Writes are asynchronous, so the test
 * polls until the last expected line appears.
 */
package com.huawei.ott.sdk.log;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OTTLogTest {

    @Test
    public void writesOneLinePerMessageAtOrAboveTheLevel() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(0, OTTLog.initialize(context));
        // At INFOR, the debug message below is dropped.
        OTTLog.setLogLevel(OTTLog.OTTLogLevel.INFOR);
        OTTLog.debug("below the level");
        // A newline inside a message is written as "^", keeping each entry on one line.
        OTTLog.infor("a\nb");
        // A null second argument is appended as the text "null", giving "cnull".
        OTTLog.error("c", null);
        OTTLog.setLogLevel(OTTLog.OTTLogLevel.OFF);

        File folder = new File(context.getCacheDir(), "OTTLogFolder");
        String text = "";
        // Polls for up to 100 × 20 ms = 2 s, and only reads when exactly one file exists.
        for (int i = 0; i < 100 && !text.endsWith("cnull\r\n"); i++) {
            Thread.sleep(20);
            File[] files = folder.listFiles();
            text = files != null && files.length == 1 ? new String(Files.readAllBytes(files[0].toPath())) : "";
        }
        String[] lines = text.split("\r\n");
        assertEquals(2, lines.length);
        // Each line begins with "[", carries the level and the calling source file, and ends with
        // "] " followed by the message.
        assertEquals(true, lines[0].startsWith("[") && lines[0].contains("|INFOR|OTTLogTest.java:")
            && lines[0].endsWith("] a^b"));
        assertEquals(true, lines[1].contains("|ERROR|") && lines[1].endsWith("] cnull"));
    }
}
