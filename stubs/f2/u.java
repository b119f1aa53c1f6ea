// Stand-in for ExoPlayer's library info (renamed f2.u in the app): the registered module names.
package f2;

import java.util.HashSet;
import java.util.List;

public final class u {
    public static final HashSet<String> a_4 = new HashSet<>(List.of("goog.exo.core"));
    public static String b = String.join(", ", a_4);
}
