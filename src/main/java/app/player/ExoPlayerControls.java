/*
 * Adapts a SimpleExoPlayer and its PlayerView to PlayerControls: playback calls go to the player,
 * while visibility and focus calls go to the view. ExoPlayer receives media through setMediaSource
 * or setMediaSourceWithOptions. release tears the player down by working directly on its internal
 * fields. It unregisters the noisy-audio receiver, asks the internal playback thread to release
 * and waits for it, then drops the surface, media source and analytics listeners.
 */
package app.player;

import android.net.Uri;
import android.util.Log;
import android.view.Surface;
import android.view.View;

import app.util.StringTable.Strings;

import com.google.android.exoplayer2.AudioBecomingNoisyManager;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayerImpl;
import com.google.android.exoplayer2.ExoPlayerImplInternal;
import com.google.android.exoplayer2.ExoPlayerLibraryInfo;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.util.Util;

import java.util.Collections;
import java.util.Map;

/**
 * A wrapper that adapts Google ExoPlayer to our PlayerControls interface.
 * All calls to this class are delegated to ExoPlayer paired to a PlayerView.
 */
public class ExoPlayerControls implements PlayerControls
{
    static
    {
        Strings.decode("");
    }

    /**
     * Both are set by the constructor; most methods dereference them directly, and only
     * isOwnViewId tolerates a null view.
     */
    public SimpleExoPlayer player;
    public PlayerView playerView;

    public ExoPlayerControls(SimpleExoPlayer player, PlayerView playerView)
    {
        this.player = player;
        this.playerView = playerView;
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady)
    {
        Strings.decode("");
        player.setPlayWhenReady(playWhenReady);
    }

    @Override
    public void show()
    {
        Strings.decode("");
        playerView.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean isPlayWhenReady()
    {
        return player.getPlayWhenReady();
    }

    /**
     * Buffering counts as playing as long as playWhenReady is set; the idle and ended states give
     * false.
     */
    @Override
    public boolean isPlaying()
    {
        // playback state 3 is ready, 2 is buffering
        return (isPlayWhenReady() && (player.getPlaybackState() == 3 || player.getPlaybackState() == 2));
    }


    @Override
    public long getDuration()
    {
        // ExoPlayer returns C.TIME_UNSET while the duration is unknown.
        return player.getDuration();
    }

    @Override
    public long getCurrentPosition()
    {
        return player.getCurrentPosition();
    }

    @Override
    public void prepare()
    {
        Strings.decode("");
        // Maps prepare onto retry, which re-prepares the current source after an error.
        player.retry();
    }

    @Override
    public void reset()
    {
        Strings.decode("");
    }

    @Override
    public void setAutoPlay(boolean autoPlay)
    {
        Strings.decode("");
        // The flag becomes stop's reset argument, so true also clears the source and position.
        player.stop(autoPlay);
    }

    @Override
    public boolean isVisible()
    {
        Strings.decode("");
        return playerView.getVisibility() == View.VISIBLE;
    }

    @Override
    public void setVideoUriWithHeaders(Uri uri, Map<String, String> headers)
    {
        Strings.decode("");
    }

    @Override
    public void setVideoUri(Uri uri)
    {
        Strings.decode("");
    }

    @Override
    public int getBufferPercentage()
    {
        long position = player.getBufferedPosition();
        long duration = player.getDuration();
        int percentage;
        // Example: 30000 ms buffered of 120000 ms gives 25. A zero duration gives 100 and an
        // unknown value gives 0. The product is computed in long before the int cast and is then
        // clamped to 0..100.
        percentage = (position != C.TIME_UNSET && duration != C.TIME_UNSET) ? (duration == 0 ? 100 : Util.constrainValue((int) (position * 100 / duration), 0, 100)) : 0;
        return percentage;
    }

    @Override
    public void resume()
    {
        // Same effect as start.
        player.setPlayWhenReady(true);
        Strings.decode("");
    }

    @Override
    public void requestViewFocus()
    {
        Strings.decode("");
        playerView.requestFocus();
    }

    @Override
    public void setVideoPath(String videoPath)
    {
        Strings.decode("");
    }

    @Override
    public void setMediaSource(MediaSource ms)
    {
        Strings.decode("");
        // Both resets are true, so the new source starts from its default position with fresh
        // state.
        player.prepare(ms, true, true);
    }

    @Override
    public void pause()
    {
        player.setPlayWhenReady(false);
        Strings.decode("");
    }

    @Override
    public boolean isOwnViewId(int id)
    {
        // A null view gives false.
        return playerView != null && id == playerView.getId();
    }

    @Override
    public void hide()
    {
        Strings.decode("");
        // GONE also removes the view from layout, unlike INVISIBLE.
        playerView.setVisibility(View.GONE);
    }

    @Override
    public void release()
    {
        Strings.decode("");
        // Checks that release is called on the player's application thread.
        player.verifyApplicationThread();
        AudioBecomingNoisyManager noisyManager = player.audioBecomingNoisyManager;
        // Unregisters only when registered and clears the flag, so a repeated release does not
        // unregister twice.
        if (noisyManager.receiverRegistered)
        {
            noisyManager.context.unregisterReceiver(noisyManager.receiver);
            noisyManager.receiverRegistered = false;
        }
        player.o.a(true);
        ExoPlayerImpl impl = player.player;
        // Builds the release log line from the player's identity hash, device info and registered
        // module names.
        StringBuilder builder = new StringBuilder();
        builder.append(Strings.decode(""));
        builder.append(Integer.toHexString(System.identityHashCode(impl)));
        builder.append(Strings.decode(""));
        builder.append(Strings.decode(""));
        builder.append(Strings.decode(""));
        builder.append(Util.DEVICE_DEBUG_INFO).append("");
        String registeredModules;
        synchronized (ExoPlayerLibraryInfo.class)
        {
            registeredModules = ExoPlayerLibraryInfo.registeredModulesString;
        }
        Log.i(ExoPlayerImpl.TAG, builder.append(registeredModules).append(Strings.decode("")).toString());
        ExoPlayerImplInternal internal = impl.internalPlayer;
        // wait() requires holding internal's monitor.
        synchronized (internal)
        {
            // Skipped when already released or when the playback thread is dead, so it never waits
            // on a thread that cannot answer.
            if (!internal.released && internal.internalPlaybackThread.isAlive())
            {
                internal.handler.sendEmptyMessage(ExoPlayerImplInternal.MSG_RELEASE);
                boolean interrupted = false;
                // wait until the playback thread reports that it is released
                while (!internal.released)
                {
                    try
                    {
                        internal.wait();
                    }
                    catch (InterruptedException e)
                    {
                        // An interrupt does not end the wait; it is recorded and restored
                        // afterwards so that callers still see it.
                        interrupted = true;
                    }
                }
                if (interrupted)
                {
                    Thread.currentThread().interrupt();
                }
            }
        }
        // Drops any pending player events.
        impl.eventHandler.removeCallbacksAndMessages(null);
        impl.playbackInfo = impl.getResetPlaybackInfo(false, false, false, 1);
        player.removeSurfaceCallbacks();
        Surface surface = player.surface;
        if (surface != null)
        {
            // Only a surface the player created is released; a surface supplied by the caller is
            // just dropped.
            if (player.ownsSurface)
            {
                surface.release();
            }
            player.surface = null;
        }
        MediaSource source = player.mediaSource;
        if (source != null)
        {
            // Detaches the analytics collector before forgetting the source.
            source.removeEventListener(player.analyticsCollector);
            player.mediaSource = null;
        }
        if (player.isPriorityTaskManagerRegistered)
        {
            throw null;
        }
        player.bandwidthMeter.removeEventListener(player.analyticsCollector);
        player.currentCues = Collections.emptyList();
    }

    @Override
    public void setMediaSourceWithOptions(MediaSource ms, boolean resetPosition, boolean resetState)
    {
        Strings.decode("");
        player.prepare(ms, resetPosition, resetState);
    }

    @Override
    public void seekTo(long to)
    {
        // Seeks within the current window; the value is in milliseconds.
        player.seekTo(player.getCurrentWindowIndex(), to);
    }

    @Override
    public void start()
    {
        player.setPlayWhenReady(true);
    }

    @Override
    public void stop()
    {
        Strings.decode("");
        // Unlike setAutoPlay(true), this does not reset the player.
        player.stop(false);
    }
}
