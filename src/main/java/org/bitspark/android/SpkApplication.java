/*
 * Stores itself in the static instance during onCreate, so getInstance returns null until then,
 * and sets up xlog logging.
 */
package org.bitspark.android;

import android.app.Application;

import app.util.LogConfig;

public class SpkApplication extends Application {
    public static SpkApplication instance;

    public static SpkApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        LogConfig.initXlog(this);
    }
}
