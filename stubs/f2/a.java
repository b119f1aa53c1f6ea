// Stand-in for ExoPlayer's becoming-noisy manager (renamed f2.a in the app): holds the context, receiver and
// whether the receiver is registered.
package f2;

import android.content.BroadcastReceiver;
import android.content.Context;

public class a {
    public boolean c;
    public Context a_4;
    public BroadcastReceiver b;

    public a(Context context) {
        a_4 = context;
    }
}
