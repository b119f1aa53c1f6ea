// Stand-in for ExoPlayer's AudioBecomingNoisyManager: holds the context, receiver and whether the receiver
// is registered.
package com.google.android.exoplayer2;

import android.content.BroadcastReceiver;
import android.content.Context;

public class AudioBecomingNoisyManager {
    public boolean receiverRegistered;
    public Context context;
    public BroadcastReceiver receiver;

    public AudioBecomingNoisyManager(Context context) {
        this.context = context;
    }
}
