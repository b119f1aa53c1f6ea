/*
 * Wraps a Toast built by Toast.makeText; callers show it through the public toast field, as
 * Spark.showToast does.
 */
package app.widget;

import android.content.Context;
import android.widget.Toast;

public class Toaster {
    public final Toast toast;

    public Toaster(Toast toast) {
        this.toast = toast;
    }

    public static Toaster make(Context context, String text, int duration) {
        return new Toaster(Toast.makeText(context, text, duration));
    }
}
