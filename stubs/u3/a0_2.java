// Stand-in for ExoPlayer's Util (renamed u3.a0_2 in the app): clamp helper and a device info string.
package u3;

import android.os.Build;

public final class a0_2 {
    public static String e = Build.DEVICE + ", " + Build.MODEL + ", " + Build.MANUFACTURER + ", " + Build.VERSION.SDK_INT;

    public static int g(int value, int min, int max) {
        return Math.max(min, Math.min(value, max));
    }
}
