// Stand-in for ExoPlayer's constants: the value that marks an unset time.
package com.google.android.exoplayer2;

public final class C {
    public static final long TIME_UNSET = -9223372036854775807L;
}
