// Stand-in for an ExoPlayer media source (renamed c3.h_2 in the app): holds the media URI and the
// caller that prepared the player with it; loads nothing.
package c3;

import android.net.Uri;

public class h_2 {
    public final Uri uri;
    public Object caller;

    public h_2(Uri uri) {
        this.uri = uri;
    }

    public void g(Object caller) {
        if (this.caller == caller) {
            this.caller = null;
        }
    }
}
