/*
 * Adapts an Android VideoView to PlayerControls: playback, seeking, visibility and focus go to the
 * view, and media is given by URI or path. Methods tied to ExoPlayer concepts return fixed values:
 * isPlayWhenReady gives false and getBufferPercentage gives 0.
 */
package app.player;

import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.VideoView;

import app.util.StringTable.Strings;

import com.google.android.exoplayer2.source.MediaSource;

import java.util.Map;

/**
 * A wrapper that adapts the Android VideoView to our PlayerControls interface.
 * All calls to this class are delegated to the VideoView.
 */
public class VideoViewControls implements PlayerControls
{
    static
    {
        Strings.decode("");
    }

    public VideoView videoView;


    public VideoViewControls(VideoView videoView)
    {
        this.videoView = videoView;
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady)
    {
        Strings.decode("");
    }

    @Override
    public void show()
    {
        Strings.decode("");
        videoView.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean isPlayWhenReady()
    {
        Strings.decode("");
        // Always false for this wrapper.
        return false;
    }

    @Override
    public boolean isPlaying()
    {
        return videoView.isPlaying();
    }

    @Override
    public long getDuration()
    {
        return videoView.getDuration();
    }

    @Override
    public long getCurrentPosition()
    {
        return videoView.getCurrentPosition();
    }

    @Override
    public void prepare()
    {
        Strings.decode("");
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
    }

    @Override
    public boolean isVisible()
    {
        Strings.decode("");
        videoView.getVisibility();
        return videoView.getVisibility() == View.VISIBLE;
    }

    @Override
    public void setVideoUriWithHeaders(Uri uri, Map<String, String> headers)
    {
        Strings.decode("");

        /*Android version issue, setVideoURI requires v21*/
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            // Below API 21 the call is skipped, so no URI is set.
            videoView.setVideoURI(uri, headers);
        }
    }

    @Override
    public void setVideoUri(Uri uri)
    {
        // Sets the URI without headers.
        videoView.setVideoURI(uri);
        Strings.decode("");
    }

    @Override
    public int getBufferPercentage()
    {
        Strings.decode("");
        // Buffer progress is not reported here; always 0.
        return 0;
    }

    @Override
    public void resume()
    {
        // VideoView.resume reopens the video after it was suspended.
        videoView.resume();
        Strings.decode("");
    }

    @Override
    public void requestViewFocus()
    {
        Strings.decode("");
        videoView.requestFocus();
    }

    @Override
    public void setVideoPath(String videoPath)
    {
        videoView.setVideoPath(videoPath);
        Strings.decode("");
    }

    @Override
    public void setMediaSource(MediaSource ms)
    {
        //not implemented
        Strings.decode("");
    }

    @Override
    public void pause()
    {
        Strings.decode("");
        videoView.pause();
    }

    @Override
    public boolean isOwnViewId(int id)
    {
        // A null view gives false.
        return videoView != null && id == videoView.getId();
    }

    @Override
    public void hide()
    {
        Strings.decode("");
        videoView.setVisibility(View.GONE);
    }

    @Override
    public void release()
    {
        Strings.decode("");
    }

    @Override
    public void setMediaSourceWithOptions(MediaSource ms, boolean resetPosition, boolean resetState)
    {
        //not implemented
        Strings.decode("");
    }

    @Override
    public void seekTo(long to)
    {
        // VideoView takes int milliseconds, so positions beyond Integer.MAX_VALUE (about 24.8
        // days) do not fit.
        videoView.seekTo((int)to);
    }

    @Override
    public void start()
    {
        // Starts or continues playback of the set video.
        videoView.start();
        Strings.decode("");
    }

    @Override
    public void stop()
    {
        Strings.decode("");
    }
}
