// Stand-in for an ExoPlayer MediaSource: holds the media URI and the listener that the player registered
// with it; loads nothing.
package com.google.android.exoplayer2.source;

import android.net.Uri;

public class MediaSource {
    public final Uri uri;
    public Object eventListener;

    public MediaSource(Uri uri) {
        this.uri = uri;
    }

    public void removeEventListener(Object eventListener) {
        if (this.eventListener == eventListener) {
            this.eventListener = null;
        }
    }
}
