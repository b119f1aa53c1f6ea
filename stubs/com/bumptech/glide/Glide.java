// Stand-in for Glide's entry point (and its request manager): holds the application context and starts requests.
package com.bumptech.glide;

import android.content.Context;

public class Glide {
    final Context context;

    private Glide(Context context) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
    }

    public static Glide with(Context context) {
        return new Glide(context);
    }

    public RequestBuilder load(String url) {
        return new RequestBuilder(context, url);
    }
}
