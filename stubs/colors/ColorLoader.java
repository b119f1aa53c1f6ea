// Stand-in for a renamed compat helper: reads a colour resource.
package colors;

import android.content.Context;

public class ColorLoader {
    public static int getColor(Context context, int id) {
        return context.getColor(id);
    }
}
