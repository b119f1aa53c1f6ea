/*
 * The constructor converts a dp radius to pixels once; transform passes that value to the static
 * apply, which paints the source through a clamped BitmapShader as a rounded rectangle onto a new
 * ARGB_8888 bitmap of the same size.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

// Rounds the corners of a bitmap by the given radius (dp for the image loader's transform).
public class ImageTransform {
    public final int radius;

    public ImageTransform(Context context, int radiusDp) {
        // At density 2.0, 8 dp gives 16 px; the int cast truncates, so 3 dp at density 1.5 gives 4
        // px.
        radius = (int) (radiusDp * context.getResources().getDisplayMetrics().density);
    }

    public Bitmap transform(Bitmap source) {
        return apply(source, radius);
    }

    public static Bitmap apply(Bitmap source, int radius) {
        if (source == null) {
            return null;
        }
        Bitmap out = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(out).drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
        return out;
    }
}
