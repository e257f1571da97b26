package com.huawei.ott.sdk.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.BindException;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DebugLogTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final List<String> heard = new CopyOnWriteArrayList<>();

    @After
    public void tearDown() {
        DebugLog.setListener(null);
        DebugLog.initLogcatLevel(DebugLog.OFF);
        DebugLog.initLogFileLevel(DebugLog.OFF, "");
    }

    @Test
    public void writesLevelsToTimedLogFileAndTellsListener() throws Exception {
        DebugLog.setListener((priority, tag, message) -> heard.add(priority + " " + tag + " " + message));
        DebugLog.setDelay(10);
        DebugLog.setPeriod(50);
        DebugLog.initLogcatLevel(DebugLog.DEBUG);
        File dir = folder.newFolder("logs");
        assertTrue(DebugLog.initLogFileLevel(DebugLog.DEBUG, dir.getPath() + File.separator));

        DebugLog.debug("T", "first", "part");
        DebugLog.info("T", "second");
        DebugLog.error("T", "third");
        DebugLog.error("T", new BindException("address in use"));

        String text = waitForLog(dir, "Exception:6");
        assertTrue(text.contains("|I/OTT|") && text.contains("first, part"));
        assertTrue(text.contains("second"));
        assertTrue(text.contains("|E/OTT|") && text.contains("third"));
        assertEquals(4, heard.size());
        assertTrue(heard.get(0).startsWith(DebugLog.DEBUG + " OTT|T ") && heard.get(0).contains("first, part"));
        assertTrue(heard.get(3).startsWith(DebugLog.ERROR + " OTT|T ") && heard.get(3).endsWith("Exception:6"));
    }

    @Test
    public void errorTellsListenerTheMessageWhenOnlyTheFileIsOn() {
        DebugLog.setListener((priority, tag, message) -> heard.add(message));
        DebugLog.initLogFileLevel(DebugLog.ERROR, "");

        DebugLog.error("T", "only in the file");

        assertEquals(1, heard.size());
        assertTrue(heard.get(0).contains("only in the file"));
    }

    private static String waitForLog(File dir, String last) throws Exception {
        for (int i = 0; i < 100; i++) {
            File[] files = dir.listFiles((d, name) -> name.matches("OTT_[0-9]{14}\\.txt"));
            if (files != null && files.length == 1) {
                String text = new String(Files.readAllBytes(files[0].toPath()));
                if (text.contains(last)) {
                    return text;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no log file with " + last + " in " + dir);
    }
}
