package org.bitspark.android;

public class Config {
    public static boolean wideChannelList = false;
    public static int restrictedTipLimit = 3;
    public static int favTipLimit = 3;
    public static String defaultSourceTitle = null;
    // the channel backend; points at this machine unless -Dbackend.url says otherwise
    public static String backendUrl = System.getProperty("backend.url", "http://localhost:8866");
}
