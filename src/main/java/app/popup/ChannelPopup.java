/*
 * Builds its content in code: a vertical, mostly opaque black box with a large white name line
 * above a white timer line. show() sets the name and places the window at the top end corner of
 * the parent's window; callers fill timerView.
 */
package app.popup;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

// Shows the channel being connected and the seconds left of the connect timer.
public class ChannelPopup extends PopupWindow {
    public final TextView nameView;
    public final TextView timerView;

    public ChannelPopup(Context context) {
        super(new LinearLayout(context), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout box = (LinearLayout) getContentView();
        box.setOrientation(LinearLayout.VERTICAL);
        box.setBackgroundColor(0xCC000000);
        box.setPadding(24, 16, 24, 16);
        nameView = new TextView(context);
        nameView.setTextSize(24);
        timerView = new TextView(context);
        nameView.setTextColor(Color.WHITE);
        timerView.setTextColor(Color.WHITE);
        box.addView(nameView);
        box.addView(timerView);
    }

    public void show(View parent, String channelName) {
        nameView.setText(channelName);
        // The 32 offsets, like the padding, are in pixels, counted inward from the top and end
        // edges.
        showAtLocation(parent, Gravity.TOP | Gravity.END, 32, 32);
    }
}
