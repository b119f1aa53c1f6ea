package app.player;

import android.net.Uri;

import c3.h_2;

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

    void setVideoUriWithHeaders(Uri uri, Map<String, String> headers);

    void setVideoUri(Uri uri);

    int getBufferPercentage();

    void resume();

    void requestViewFocus();

    void setVideoPath(String videoPath);

    void setMediaSource(h_2 source);

    void pause();

    boolean isOwnViewId(int id);

    void hide();

    void release();

    void setMediaSourceWithOptions(h_2 source, boolean resetPosition, boolean resetState);

    void seekTo(long to);

    void start();

    void stop();
}
