// Stand-in for ExoPlayer's SimpleExoPlayer (renamed f2.m0 in the app): keeps play/pause, state, position,
// duration and media source; plays nothing. The playback state lives in c.u so the app's release() can reset it.
package f2;

import android.content.Context;
import android.view.Surface;
import c3.h_2;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class m0 {
    public static final long TIME_UNSET = -9223372036854775807L;

    // Holder of a single switch the app flips on release.
    public static class Switch {
        public boolean on;

        public void a(boolean value) {
            on = value;
        }
    }

    // Callers registered with the player; d() forgets one.
    public static class Registry {
        public final Set<Object> members = new HashSet<>();

        public void d(Object member) {
            members.remove(member);
        }
    }

    public final a n;
    public final Switch o = new Switch();
    public final r_2 c = new r_2();
    public Surface q;
    public boolean r;
    public h_2 y;
    public final Object m = new Object();
    public final Registry l = new Registry();
    public boolean D;
    public List<Object> z = new ArrayList<>();
    public long duration = TIME_UNSET;
    private long position;
    private boolean playWhenReady;

    public m0(Context context) {
        n = new a(context);
        l.members.add(m);
    }

    public void a(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    public boolean c() {
        return playWhenReady;
    }

    public int getPlaybackState() {
        return c.u.state;
    }

    public long e() {
        return duration;
    }

    public long f() {
        return position;
    }

    public long F() {
        return position;
    }

    public void J() {
        c.u = c.F(false, false, false, y != null ? 3 : 1);
    }

    public void P(boolean reset) {
        if (reset) {
            y = null;
            position = 0;
        }
        c.u = c.F(reset, reset, reset, 1);
    }

    public void H(h_2 source, boolean resetPosition, boolean resetState) {
        y = source;
        source.caller = m;
        if (resetPosition) {
            position = 0;
        }
        c.u = c.F(resetPosition, resetState, false, 3);
    }

    public void k(int windowIndex, long positionMs) {
        long p = Math.max(0, positionMs);
        position = duration != TIME_UNSET ? Math.min(p, duration) : p;
    }

    public int A() {
        return 0;
    }

    public void R() {
    }

    public void I() {
    }
}
