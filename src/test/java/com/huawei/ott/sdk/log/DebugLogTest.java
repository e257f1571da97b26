/*
 * Checks DebugLog's two outputs, the log listener and timed log files written by a background
 * timer. It also checks that files beyond the maximum count are pruned when a new file starts. All
 * DebugLog settings are static, so tearDown puts each back to its default after every test.
 * Because files are written later by the timer, reads go through waitForLog, which polls the
 * directory.
 */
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
        // Restores the listener, a 10-file limit, a 1024 × 1024 = 1,048,576 byte file size, and
        // both levels OFF so no test sees another's settings.
        DebugLog.setListener(null);
        DebugLog.setMaxFileNum(10);
        DebugLog.setSingleFileSize(1024 * 1024);
        DebugLog.initLogcatLevel(DebugLog.OFF);
        DebugLog.initLogFileLevel(DebugLog.OFF, "");
    }

    @Test
    public void writesLevelsToTimedLogFileAndTellsListener() throws Exception {
        DebugLog.setListener((priority, tag, message) -> heard.add(priority + " " + tag + " " + message));
        // A short delay and period make the timer flush within tens of milliseconds instead of at
        // the default pace.
        DebugLog.setDelay(10);
        DebugLog.setPeriod(50);
        DebugLog.initLogcatLevel(DebugLog.DEBUG);
        File dir = folder.newFolder("logs");
        long timers = timerThreads();
        assertTrue(DebugLog.initLogFileLevel(DebugLog.DEBUG, dir.getPath() + File.separator));
        assertTrue(DebugLog.initLogFileLevel(DebugLog.DEBUG, dir.getPath() + File.separator));
        // Calling initLogFileLevel twice must start at most one extra "write log timer" thread.
        assertTrue(timerThreads() - timers <= 1);

        // Extra message parts are joined with ", ", so this entry reads "first, part".
        DebugLog.debug("T", "first", "part");
        DebugLog.info("T", "second");
        DebugLog.error("T", "third");
        DebugLog.error("T", new BindException("address in use"));

        // Waits for the last entry, the exception, so the three earlier lines are also in the file
        // when checked.
        String text = waitForLog(dir, "Exception:6");
        assertEquals(1, dir.list().length);
        assertTrue(text.contains("|I/OTT|") && text.contains("first, part"));
        assertTrue(text.contains("second"));
        assertTrue(text.contains("|E/OTT|") && text.contains("third"));
        assertEquals(4, heard.size());
        // Listener lines start with the priority, then "OTT|" plus the caller's tag.
        assertTrue(heard.get(0).startsWith(DebugLog.DEBUG + " OTT|T ") && heard.get(0).contains("first, part"));
        assertTrue(heard.get(3).startsWith(DebugLog.ERROR + " OTT|T ") && heard.get(3).endsWith("Exception:6"));

        // Starting a new file prunes the files beyond the maximum, oldest first.
        for (int i = 1; i <= 3; i++) {
            // Three empty files named like older timed logs let the next rollover show pruning.
            assertTrue(new File(dir, "OTT_2000010100000" + i + ".txt").createNewFile());
        }
        DebugLog.setMaxFileNum(1);
        // A file size of 0 forces a new file on the next entry; with a maximum of 1, older files
        // are pruned, leaving at most 2.
        DebugLog.setSingleFileSize(0);
        DebugLog.info("T", "fourth");
        waitForLog(dir, "fourth");
        assertTrue(dir.list().length <= 2);
    }

    @Test
    public void errorTellsListenerTheMessageWhenOnlyTheFileIsOn() {
        DebugLog.setListener((priority, tag, message) -> heard.add(message));
        // Only the file level is set, and to an empty path; the listener must still get the error
        // message.
        DebugLog.initLogFileLevel(DebugLog.ERROR, "");

        DebugLog.error("T", "only in the file");

        assertEquals(1, heard.size());
        assertTrue(heard.get(0).contains("only in the file"));
    }

    private static long timerThreads() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().equals("write log timer")).count();
    }

    /**
     * Concatenates every file named OTT_ plus 14 digits plus .txt, retrying up to 100 × 50 ms = 5
     * s before failing with an AssertionError.
     */
    private static String waitForLog(File dir, String last) throws Exception {
        for (int i = 0; i < 100; i++) {
            StringBuilder text = new StringBuilder();
            for (File file : dir.listFiles((d, name) -> name.matches("OTT_[0-9]{14}\\.txt"))) {
                text.append(new String(Files.readAllBytes(file.toPath())));
            }
            if (text.indexOf(last) >= 0) {
                return text.toString();
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no log file with " + last + " in " + dir);
    }
}
