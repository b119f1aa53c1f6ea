/*
 * resetState runs before each test: it starts the backend server only while the static field is
 * still null, on a port the system picks, points Config.backendUrl at it and clears static state
 * so nothing leaks between tests. start launches Spark through Robolectric and waits until both
 * menu lists have rows. The list helpers idle the main looper before reading rows, so queued
 * layout and callbacks have run.
 */
package app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.bitspark.android.PlayerSettings;
import org.bitspark.android.Spark;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.data.ChannelStore;
import app.data.EpgCache;
import app.live.LiveController;
import app.live.LiveFragment;
import app.player.ChannelManager;
import app.util.AppUtils;
import backend.BackendServer;

// Starts the backend stand-in on the sample data and the app on it, as a user would.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public abstract class AppTestBase {
    public static HttpServer server;
    public Spark spark;
    public LiveFragment live;

    @Before
    public void resetState() throws IOException {
        if (server == null) {
            server = BackendServer.start(new File("stubs/backend/data"), 0);
        }
        // Port 0 asked for any free port, so the real one is read back from the server.
        org.bitspark.android.Config.backendUrl = "http://localhost:" + server.getAddress().getPort();
        Spark.restrictedUnlocked = false;
        Spark.playerVisible = false;
        AppUtils.backPressed = false;
        ChannelManager.instance = null;
        EpgCache.cache.clear();
        LiveController.channelCache.invalidateAll();
        PlayerSettings.PlayerType.CURRENT = PlayerSettings.PlayerType.VIDEO_VIEW;
    }

    public Spark start() {
        // Cleared so data loaded by an earlier test cannot satisfy the wait below.
        ChannelStore.groups = null;
        spark = Robolectric.buildActivity(Spark.class).setup().get();
        live = spark.liveFragment;
        waitFor(() -> live.groupListView.getChildCount() > 0 && live.channelListView.getChildCount() > 0);
        return spark;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void waitFor(BooleanSupplier condition) {
        // Up to 200 polls 20 ms apart, about 4 s, idling the main looper so results posted by the
        // loading thread are handled; a final check after one more idle fails the test if the
        // condition still does not hold.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        idle();
        assertTrue(condition.getAsBoolean());
    }

    // the row at position, laid out as the list shows it
    public static View row(AbsListView list, int position) {
        idle();
        // Maps an adapter position to a child index: with position 3 first on screen, position 5
        // is child 2.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    public static List<Object> tags(AbsListView list) {
        List<Object> tags = new ArrayList<>();
        // Assumes every item is laid out; an off-screen row would be null here.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            tags.add(row(list, i).getTag());
        }
        return tags;
    }

    public static void click(AbsListView list, int position) {
        list.performItemClick(row(list, position), position, list.getItemIdAtPosition(position));
        idle();
    }

    public static void select(AbsListView list, int position) {
        // Calls the item-selected listener directly with the laid-out row.
        list.getOnItemSelectedListener().onItemSelected(list, row(list, position), position, list.getItemIdAtPosition(position));
        idle();
    }
}
