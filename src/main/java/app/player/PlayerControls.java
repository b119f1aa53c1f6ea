/*
 * Common playback interface that lets callers drive either ExoPlayer or a VideoView through the
 * same calls; ExoPlayerControls and VideoViewControls implement it.
 */
package app.player;

import android.net.Uri;

import com.google.android.exoplayer2.source.MediaSource;

import java.util.Map;

public interface PlayerControls
{
    void setPlayWhenReady(boolean playWhenReady);

    void show();

    boolean isPlayWhenReady();

    boolean isPlaying();

    long getDuration();

    long getCurrentPosition();

    void prepare();

    void reset();

    void setAutoPlay(boolean autoPlay);

    boolean isVisible();

    /**
     * VideoViewControls applies the URI and headers only on API 21 and above.
     */
    void setVideoUriWithHeaders(Uri uri, Map<String, String> headers);

    void setVideoUri(Uri uri);

    int getBufferPercentage();

    void resume();

    void requestViewFocus();

    void setVideoPath(String videoPath);

    void setMediaSource(MediaSource source);

    void pause();

    /**
     * Implementations compare id with their view's getId() and give false when that view is null.
     */
    boolean isOwnViewId(int id);

    void hide();

    void release();

    void setMediaSourceWithOptions(MediaSource source, boolean resetPosition, boolean resetState);

    void seekTo(long to);

    void start();

    void stop();
}
