// Stand-in for ExoPlayer's ExoPlayerLibraryInfo: the registered module names.
package com.google.android.exoplayer2;

import java.util.HashSet;
import java.util.List;

public final class ExoPlayerLibraryInfo {
    public static final HashSet<String> registeredModules = new HashSet<>(List.of("goog.exo.core"));
    public static String registeredModulesString = String.join(", ", registeredModules);
}
