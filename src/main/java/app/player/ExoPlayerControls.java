package app.player;

import android.net.Uri;
import android.util.Log;
import android.view.Surface;
import android.view.View;

import app.util.StringTable.Strings;

import c3.h_2;

import com.google.android.exoplayer2.ui.PlayerView;

import f2.m0;
import f2.r_2;
import f2.t_2;
import f2.u;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;

import u3.a0_2;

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

    public m0 player;
    public PlayerView playerView;

    public ExoPlayerControls(m0 player, PlayerView playerView)
    {
        this.player = player;
        this.playerView = playerView;
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady)
    {
        Strings.decode("");
        player.a(playWhenReady);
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
        return player.c();
    }

    @Override
    public boolean isPlaying()
    {
        // playback state 3 is ready, 2 is buffering
        return (isPlayWhenReady() == true && (player.getPlaybackState() == 3 || player.getPlaybackState() == 2));
    }


    @Override
    public long getDuration()
    {
        return player.e();
    }

    @Override
    public long getCurrentPosition()
    {
        return player.f();
    }

    @Override
    public void prepare()
    {
        Strings.decode("");
        player.J();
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
        player.P(autoPlay);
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
        long position = player.F();
        long duration = player.e();
        int percentage;
        // -9223372036854775807L marks an unset time
        percentage = (position != -9223372036854775807L && duration != -9223372036854775807L) ? (duration == 0 ? 100 : a0_2.g((int) (position * 100 / duration), 0, 100)) : 0;
        return percentage;
    }

    @Override
    public void resume()
    {
        player.a(true);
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
    public void setMediaSource(h_2 ms)
    {
        Strings.decode("");
        player.H(ms, true, true);
    }

    @Override
    public void pause()
    {
        player.a(false);
        Strings.decode("");
    }

    @Override
    public boolean isOwnViewId(int id)
    {
        return playerView != null && id == playerView.getId();
    }

    @Override
    public void hide()
    {
        Strings.decode("");
        playerView.setVisibility(View.GONE);
    }

    @Override
    public void release()
    {
        Strings.decode("");
        m0 player = this.player;
        player.R();
        f2.a noisyManager = player.n;
        if (noisyManager.c)
        {
            noisyManager.a_4.unregisterReceiver(noisyManager.b);
            noisyManager.c = false;
        }
        player.o.a(true);
        r_2 impl = player.c;
        String logTag = r_2.y;
        StringBuilder builder = new StringBuilder();
        builder.append(Strings.decode(""));
        builder.append(Integer.toHexString(System.identityHashCode(impl)));
        builder.append(Strings.decode(""));
        builder.append(Strings.decode(""));
        builder.append(Strings.decode(""));
        builder.append(a0_2.e).append("");
        HashSet<String> registeredModuleSet = u.a_4;
        String registeredModules;
        synchronized (u.class)
        {
            registeredModules = u.b;
        }
        Log.i(logTag, builder.append(registeredModules).append(Strings.decode("")).toString());
        t_2 internal = impl.f;
        synchronized (internal)
        {
            if (!internal.y && internal.j.isAlive())
            {
                internal.i.e(7);
                boolean interrupted = false;
                // wait until the playback thread reports that it is released
                while (!internal.y)
                {
                    try
                    {
                        internal.wait();
                    }
                    catch (InterruptedException e)
                    {
                        interrupted = true;
                    }
                }
                if (interrupted)
                {
                    Thread.currentThread().interrupt();
                }
            }
        }
        impl.e.removeCallbacksAndMessages(null);
        impl.u = impl.F(false, false, false, 1);
        player.I();
        Surface surface = player.q;
        if (surface != null)
        {
            if (player.r)
            {
                surface.release();
            }
            player.q = null;
        }
        h_2 source = player.y;
        if (source != null)
        {
            source.g(player.m);
            player.y = null;
        }
        if (player.D)
        {
            throw null;
        }
        player.l.d(player.m);
        player.z = Collections.emptyList();
    }

    @Override
    public void setMediaSourceWithOptions(h_2 ms, boolean resetPosition, boolean resetState)
    {
        Strings.decode("");
        player.H(ms, resetPosition, resetState);
    }

    @Override
    public void seekTo(long to)
    {
        player.k(player.A(), to);
    }

    @Override
    public void start()
    {
        player.a(true);
    }

    @Override
    public void stop()
    {
        Strings.decode("");
        player.P(false);
    }
}
