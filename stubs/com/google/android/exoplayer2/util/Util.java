// Stand-in for ExoPlayer's Util: clamp helper and a device info string.
package com.google.android.exoplayer2.util;

import android.os.Build;

public final class Util {
    public static String DEVICE_DEBUG_INFO = Build.DEVICE + ", " + Build.MODEL + ", " + Build.MANUFACTURER + ", " + Build.VERSION.SDK_INT;

    public static int constrainValue(int value, int min, int max) {
        return Math.max(min, Math.min(value, max));
    }
}
