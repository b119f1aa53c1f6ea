// Stand-in for ExoPlayer's ExoPlayerImplInternal: a playback thread whose handler, on MSG_RELEASE, marks
// itself released, wakes waiters on this object and quits.
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

public class ExoPlayerImplInternal {
    public static final int MSG_RELEASE = 7;

    public boolean released;
    public final HandlerThread internalPlaybackThread = new HandlerThread("ExoPlayer:Playback");
    public final Handler handler;

    public ExoPlayerImplInternal() {
        internalPlaybackThread.setDaemon(true);
        internalPlaybackThread.start();
        handler = new Handler(internalPlaybackThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == MSG_RELEASE) {
                    synchronized (ExoPlayerImplInternal.this) {
                        released = true;
                        ExoPlayerImplInternal.this.notifyAll();
                    }
                    getLooper().quit();
                }
            }
        };
    }
}
