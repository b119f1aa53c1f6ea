/*
 * Constant key strings; Spark reads the current and next programme from a message Bundle under two
 * of them.
 */
package org.bitspark.android;

public class Keys {
    public static final String epgRequest = "epg_request";
    public static final String channelKey = "channel";
    public static final String currentProgramKey = "current_program";
    public static final String nextProgramKey = "next_program";
}
