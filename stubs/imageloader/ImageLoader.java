// Stand-in for an image loading library's entry point: holds the application context and starts requests.
package imageloader;

import android.content.Context;

public class ImageLoader {
    final Context context;

    private ImageLoader(Context context) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(context);
    }

    public ImageRequest load(String url) {
        return new ImageRequest(context, url);
    }
}
