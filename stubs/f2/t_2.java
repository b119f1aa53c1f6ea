// Stand-in for ExoPlayer's internal player (renamed f2.t_2 in the app): a playback thread whose handler,
// on message 7 (release), marks itself released, wakes waiters on this object and quits.
package f2;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

public class t_2 {
    public static final int MSG_RELEASE = 7;

    public boolean y;
    public final HandlerThread j = new HandlerThread("ExoPlayer:Playback");
    public final Sender i;

    public t_2() {
        j.setDaemon(true);
        j.start();
        i = new Sender(j.getLooper());
    }

    public class Sender extends Handler {
        Sender(Looper looper) {
            super(looper);
        }

        public void e(int what) {
            sendEmptyMessage(what);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_RELEASE) {
                synchronized (t_2.this) {
                    y = true;
                    t_2.this.notifyAll();
                }
                getLooper().quit();
            }
        }
    }
}
