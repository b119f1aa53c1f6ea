// Stand-in for ExoPlayer's SimpleExoPlayer: keeps play/pause, state, position, duration and media source;
// plays nothing. The playback state lives in player.playbackInfo so the app's release() can reset it.
package com.google.android.exoplayer2;

import android.content.Context;
import android.view.Surface;
import com.google.android.exoplayer2.source.MediaSource;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * getCurrentWindowIndex() always gives 0 and getBufferedPosition() gives the current position,
 * where ExoPlayer reports the real window index and buffered position; removeSurfaceCallbacks()
 * has an empty body, where ExoPlayer detaches its surface listeners.
 */
public class SimpleExoPlayer {
    // Holder of a single switch the app flips on release.
    public static class Switch {
        public boolean on;

        public void a(boolean value) {
            on = value;
        }
    }

    // Listeners registered with the bandwidth meter; removeEventListener() forgets one.
    public static class BandwidthMeter {
        public final Set<Object> listeners = new HashSet<>();

        public void removeEventListener(Object listener) {
            listeners.remove(listener);
        }
    }

    public final AudioBecomingNoisyManager audioBecomingNoisyManager;
    public final Switch o = new Switch();
    public final ExoPlayerImpl player = new ExoPlayerImpl();
    public Surface surface;
    public boolean ownsSurface;
    public MediaSource mediaSource;
    public final Object analyticsCollector = new Object();
    public final BandwidthMeter bandwidthMeter = new BandwidthMeter();
    public boolean isPriorityTaskManagerRegistered;
    public List<Object> currentCues = new ArrayList<>();
    public long duration = C.TIME_UNSET;
    private long position;
    private boolean playWhenReady;

    public SimpleExoPlayer(Context context) {
        audioBecomingNoisyManager = new AudioBecomingNoisyManager(context);
        bandwidthMeter.listeners.add(analyticsCollector);
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public int getPlaybackState() {
        return player.playbackInfo.playbackState;
    }

    public long getDuration() {
        return duration;
    }

    public long getCurrentPosition() {
        return position;
    }

    public long getBufferedPosition() {
        return position;
    }

    public void retry() {
        player.playbackInfo = player.getResetPlaybackInfo(false, false, false, mediaSource != null ? 3 : 1);
    }

    public void stop(boolean reset) {
        if (reset) {
            mediaSource = null;
            position = 0;
        }
        player.playbackInfo = player.getResetPlaybackInfo(reset, reset, reset, 1);
    }

    public void prepare(MediaSource mediaSource, boolean resetPosition, boolean resetState) {
        this.mediaSource = mediaSource;
        mediaSource.eventListener = analyticsCollector;
        if (resetPosition) {
            position = 0;
        }
        player.playbackInfo = player.getResetPlaybackInfo(resetPosition, resetState, false, 3);
    }

    public void seekTo(int windowIndex, long positionMs) {
        long p = Math.max(0, positionMs);
        position = duration != C.TIME_UNSET ? Math.min(p, duration) : p;
    }

    public int getCurrentWindowIndex() {
        return 0;
    }

    public void verifyApplicationThread() {
    }

    public void removeSurfaceCallbacks() {
    }
}
