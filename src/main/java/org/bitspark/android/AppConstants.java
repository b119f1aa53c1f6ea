package org.bitspark.android;

public class AppConstants {
    // the environment handed to AppUtils.createHttpClient
    public static String value = "release";
}
