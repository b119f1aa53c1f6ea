// String-builder helpers (class android.support.v4.media.a in the app): append pieces to a StringBuilder.
package android.support.v4.media;

public final class a {
    public static String i(String s, StringBuilder sb, int n) {
        return sb.append(s).append(n).toString();
    }

    public static void t(String s, StringBuilder sb, int n, String s2) {
        sb.append(s).append(n).append(s2);
    }

    public static void z(StringBuilder sb, String s, String s2) {
        sb.append(s).append(s2);
    }
}
