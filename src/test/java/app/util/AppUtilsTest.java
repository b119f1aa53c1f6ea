package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.tencent.mars.xlog.Log;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeParseException;
import java.util.Set;
import java.util.TimeZone;

import org.bitspark.android.Config;
import org.bitspark.android.Spark;
import org.bitspark.android.SpkApplication;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import app.AppTestBase;
import app.data.ChannelStore;

public class AppUtilsTest extends AppTestBase {
    @Test
    public void preferencesAreStoredReadAndRemoved() {
        assertFalse(AppUtils.hasPreference("n"));
        AppUtils.putIntPreference("n", 3);
        AppUtils.putBooleanPreference("b", true);
        AppUtils.putStringPreference("s", "x");
        AppUtils.putStringSetPreference("set", Set.of("1"));
        assertEquals(3, (int) AppUtils.getIntPreference("n", 0));
        assertTrue(AppUtils.getBooleanPreference("b", false));
        assertEquals("x", AppUtils.getStringPreference("s", null));
        assertTrue(AppUtils.hasPreference("set"));
        AppUtils.removePreference("n");
        assertEquals(7, (int) AppUtils.getIntPreference("n", 7));
    }

    @Test
    public void timeAndSizeHelpersGiveWhatTheirBlankPatternsGive() {
        ZoneId zone = ZoneId.systemDefault();
        long day = LocalDate.of(2026, 12, 16).atStartOfDay(zone).toInstant().toEpochMilli();
        assertEquals(day, AppUtils.toStartOfDay(day + 45_000_000));
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Hong_Kong"));
        long elapsed = AppUtils.elapsedSince(System.currentTimeMillis() - 5000);
        TimeZone.setDefault(TimeZone.getTimeZone(zone));
        assertTrue(elapsed >= 5000 && elapsed < 6000);
        assertEquals("", AppUtils.formatTimestamp(day));
        assertEquals("", AppUtils.formatDate(day));
        assertEquals("", AppUtils.formatDuration(3725));
        assertEquals("", AppUtils.formatFileSize(3 << 20));
        assertEquals("2", AppUtils.formatFileSize(2048));
        assertEquals("100", AppUtils.formatFileSize(100));
        assertThrows(DateTimeParseException.class, () -> AppUtils.reformatTimestamp(day));
    }

    static String log() throws IOException {
        StringBuilder text = new StringBuilder();
        for (File file : new File(LogConfig.getLogBaseDir(SpkApplication.getInstance())).listFiles()) {
            if (file.getName().endsWith(".xlog")) {
                text.append(Files.readString(file.toPath()));
            }
        }
        return text.toString();
    }

    @Test
    public void xlogWritesTheLinesUnderTheExternalFilesDir() throws IOException {
        Log.i("Test", "hello xlog");
        assertTrue(log().contains("Test: hello xlog"));
    }

    @Test
    public void theBackendClientLogsBodiesAndRefusesErrors() throws IOException {
        assertTrue(ChannelStore.fetch("/channels?group=9").contains("Late Show"));
        assertTrue(log().contains("\"init\":\"Late Show\""));
        assertThrows(IOException.class, () -> ChannelStore.fetch("/nothing"));
    }

    @Test
    public void startingWithoutTheBackendSaysSo() {
        Config.backendUrl = "http://localhost:1";
        Robolectric.buildActivity(Spark.class).setup();
        waitFor(() -> "Could not load the channel list".equals(ShadowToast.getTextOfLatestToast()));
    }
}
