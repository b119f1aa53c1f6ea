// Stand-in for Glide's RequestBuilder: placeholder at once, then memory cache, disk cache
// or HTTP on a small background executor, optional transform, result or error drawable set on the main looper.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.util.ImageTransform;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Keeps request settings in public fields, with memory caching off and DiskCacheStrategy NONE by
 * default, unlike Glide, whose memory cache is on and whose default strategy is AUTOMATIC; into()
 * returns nothing and, unlike Glide, does not check that it is called on the main thread.
 */
public class RequestBuilder {
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2, r -> {
        Thread t = new Thread(r, "image-loader");
        t.setDaemon(true);
        return t;
    });
    private static final Map<String, Bitmap> MEMORY = new ConcurrentHashMap<>();

    public Drawable placeholderDrawable, errorPlaceholder;
    public DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.NONE;
    public boolean isCacheable;
    private final Context context;
    private final String url;
    private ImageTransform transform;

    RequestBuilder(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    /**
     * Does nothing in this stub, unlike Glide, where it turns off the transition animation.
     */
    public RequestBuilder dontAnimate() {
        return this;
    }

    public RequestBuilder transform(ImageTransform t) {
        transform = t;
        return this;
    }

    public void into(ImageView view) {
        view.setImageDrawable(placeholderDrawable);
        view.setTag(url);
        if (url == null || url.isEmpty()) {
            deliver(view, null);
            return;
        }
        Bitmap cached = isCacheable ? MEMORY.get(url) : null;
        if (cached != null) {
            deliver(view, cached);
            return;
        }
        EXECUTOR.execute(() -> {
            Bitmap bitmap = null;
            try {
                byte[] bytes = bytes();
                bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                if (bitmap != null && transform != null) {
                    bitmap = transform.transform(bitmap);
                }
                if (bitmap != null && isCacheable) {
                    MEMORY.put(url, bitmap);
                }
            } catch (Exception e) {
                bitmap = null;
            }
            deliver(view, bitmap);
        });
    }

    private byte[] bytes() throws IOException {
        boolean disk = diskCacheStrategy == DiskCacheStrategy.ALL;
        File file = new File(new File(context.getCacheDir(), "images"), Integer.toHexString(url.hashCode()));
        if (disk && file.isFile()) {
            return Files.readAllBytes(file.toPath());
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        byte[] bytes;
        try (InputStream in = conn.getInputStream()) {
            bytes = in.readAllBytes();
        } finally {
            conn.disconnect();
        }
        if (disk && bytes.length > 0) {
            try {
                file.getParentFile().mkdirs();
                Files.write(file.toPath(), bytes);
            } catch (IOException ignored) {
                // the cache is best effort
            }
        }
        return bytes;
    }

    private void deliver(ImageView view, Bitmap bitmap) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (url == null ? view.getTag() == null : url.equals(view.getTag())) {
                if (bitmap != null) {
                    view.setImageBitmap(bitmap);
                } else {
                    view.setImageDrawable(errorPlaceholder);
                }
            }
        });
    }
}
