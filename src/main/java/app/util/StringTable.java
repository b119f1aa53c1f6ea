package app.util;

public class StringTable {
    public static class Strings {
        // the literals are hidden: their text is not part of this source
        public static String decode(String hidden) {
            return hidden;
        }
    }
}
