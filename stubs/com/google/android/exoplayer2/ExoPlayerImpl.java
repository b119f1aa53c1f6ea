// Stand-in for ExoPlayer's ExoPlayerImpl: owns the internal player, a handler and the current playback
// info (the playback state).
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;

public class ExoPlayerImpl {
    public static String TAG = "ExoPlayerImpl";

    public static class PlaybackInfo {
        public final int playbackState;

        public PlaybackInfo(int playbackState) {
            this.playbackState = playbackState;
        }
    }

    public ExoPlayerImplInternal internalPlayer = new ExoPlayerImplInternal();
    public Handler eventHandler = new Handler(Looper.getMainLooper());
    public PlaybackInfo playbackInfo = new PlaybackInfo(1);

    public PlaybackInfo getResetPlaybackInfo(boolean resetPosition, boolean resetState, boolean resetError, int playbackState) {
        return new PlaybackInfo(playbackState);
    }
}
