package app.view;

import android.view.View;

public class ViewHelper {
    // pads a list or a cell by the given dp horizontally and vertically
    public static void setItemPadding(View view, int horizontalDp, int verticalDp) {
        float density = view.getResources().getDisplayMetrics().density;
        int h = (int) (horizontalDp * density);
        int v = (int) (verticalDp * density);
        view.setPadding(h, v, h, v);
    }
}
