// Stand-in for ExoPlayer's player implementation (renamed f2.r_2 in the app): owns the internal player,
// a handler and the current playback info (the playback state).
package f2;

import android.os.Handler;
import android.os.Looper;

public class r_2 {
    public static String y = "ExoPlayerImpl";

    public static class PlaybackInfo {
        public final int state;

        public PlaybackInfo(int state) {
            this.state = state;
        }
    }

    public t_2 f = new t_2();
    public Handler e = new Handler(Looper.getMainLooper());
    public PlaybackInfo u = new PlaybackInfo(1);

    public PlaybackInfo F(boolean resetPosition, boolean resetState, boolean resetError, int playbackState) {
        return new PlaybackInfo(playbackState);
    }
}
