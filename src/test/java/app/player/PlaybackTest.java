package app.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.VideoView;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.gson.JsonSyntaxException;
import com.vortexp2p.android.tv.R;

import java.time.Duration;

import org.bitspark.android.PlayerSettings;
import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

import app.AppTestBase;
import app.data.ChannelStore;
import app.popup.ChannelPopup;
import app.util.AppUtils;

public class PlaybackTest extends AppTestBase {
    String playing() {
        return shadowOf((VideoView) spark.findViewById(R.id.video_view)).getVideoPath();
    }

    @Test
    public void playChannelTakesTheRememberedSourceAndRetriesUntilPrepared() {
        start();
        ChannelManager manager = ChannelManager.getInstance();
        manager.sourceTitles.put("2", "SD");
        manager.playChannel(ChannelStore.channelMap.get(2), true, 0, "CHANNEL");
        idle();
        assertEquals(1, manager.sourceIndex);
        assertTrue(playing().endsWith("/files/stream2-sd.ts"));
        assertEquals("News Two", spark.channelNameView.getText().toString());
        ChannelPopup first = spark.popup;
        assertTrue(first.isShowing());
        assertTrue(first.timerView.getText().toString().matches("Connecting… \\d+"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertFalse(first.isShowing());
        assertNotSame(first, spark.popup);
        assertTrue(spark.popup.isShowing());
        shadowOf((VideoView) spark.findViewById(R.id.video_view)).getOnPreparedListener().onPrepared(null);
        assertFalse(spark.popup.isShowing());

        ChannelBean unnamed = ChannelStore.channelMap.get(1);
        unnamed.setName(null);
        manager.playChannel(unnamed, true, 0, "CHANNEL");
        idle();
        assertTrue(playing().endsWith("/files/stream1.ts"));
    }

    @Test
    public void switchSourceGoesRoundTheSources() {
        start();
        ChannelManager manager = ChannelManager.getInstance();
        manager.playChannel(ChannelStore.channelMap.get(2), true, 0, "CHANNEL");
        assertTrue(manager.hasMultipleSources() && !manager.isLastSource());
        manager.switchSource();
        idle();
        assertTrue(manager.isLastSource());
        assertTrue(playing().endsWith("/files/stream2-sd.ts"));
        manager.switchSource();
        idle();
        assertEquals(0, manager.sourceIndex);
        assertTrue(playing().endsWith("/files/stream2.ts"));
    }

    @Test
    public void sourceTitlesAreSavedAndLoadedAndBadJsonIsRefused() {
        start();
        ChannelManager manager = ChannelManager.getInstance();
        manager.sourceTitles.put("2", "SD");
        manager.saveSourceTitles();
        ChannelManager other = new ChannelManager();
        other.loadSourceTitles();
        assertEquals("SD", other.sourceTitles.get("2"));
        AppUtils.putStringPreference("", "{\"2\":\"SD\"} more");
        assertThrows(JsonSyntaxException.class, other::loadSourceTitles);
    }

    void key(int action, int keyCode, int millis) {
        spark.dispatchKeyEvent(new KeyEvent(action, keyCode));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void holdingLeftOrRightSeeksFasterEveryThirdStepWithinTheDuration() {
        PlayerSettings.PlayerType.CURRENT = PlayerSettings.PlayerType.EXO_PLAYER;
        start();
        SimpleExoPlayer player = ((ExoPlayerControls) spark.controls).player;
        player.duration = 30_000;
        Spark.uiHandler.sendEmptyMessage(100);
        Spark.uiHandler.sendEmptyMessage(101);
        idle();
        key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT, 250);
        assertEquals(19_000, player.getCurrentPosition());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(28_000, player.getCurrentPosition());
        key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT, 1000);
        assertEquals(28_000, player.getCurrentPosition());
        assertFalse(spark.seeker.isSeeking());
        key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT, 0);
        assertEquals(30_000, player.getCurrentPosition());
        key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT, 0);
        key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT, 1000);
        assertEquals(0, player.getCurrentPosition());
    }

    @Test
    public void bothControlsActOnTheirPlayer() {
        Context context = RuntimeEnvironment.getApplication();
        VideoView video = new VideoView(context);
        PlayerControls controls = new VideoViewControls(video);
        controls.setVideoPath("/a.ts");
        controls.start();
        assertTrue(controls.isPlaying());
        controls.pause();
        assertEquals(ShadowVideoView.PAUSE, shadowOf(video).getCurrentVideoState());
        controls.seekTo(1500);
        assertEquals(1500, controls.getCurrentPosition());
        controls.hide();
        assertFalse(controls.isVisible());

        SimpleExoPlayer player = new SimpleExoPlayer(context);
        controls = new ExoPlayerControls(player, new PlayerView(context));
        controls.setMediaSource(new MediaSource(Uri.parse("/a.ts")));
        controls.start();
        assertTrue(controls.isPlaying());
        player.duration = 4000;
        controls.seekTo(1000);
        assertEquals(25, controls.getBufferPercentage());
        controls.pause();
        assertFalse(controls.isPlaying());
        controls.hide();
        assertFalse(controls.isVisible());
        controls.release();
        assertEquals(1, player.getPlaybackState());
        assertNull(player.mediaSource);
    }
}
