/*
 * Tracks which cell of a ChannelListAdapter's RecyclerView holds focus, and asks for that cell to
 * be rebound so its focus border is redrawn.
 */
package app.channel;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

// Moves the focus border to the focused channel cell.
public class ChannelFocusListener implements View.OnFocusChangeListener {
    public final ChannelListAdapter adapter;

    public ChannelFocusListener(ChannelListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The view must be a direct child of a RecyclerView. Losing focus resets focusIndex only
        // if this cell is still focusedPosition, so a gain that arrived first is not undone.
        int position = ((RecyclerView) v.getParent()).getChildLayoutPosition(v);
        if (hasFocus) {
            adapter.focusIndex = 0;
            adapter.focusedPosition = position;
        } else if (adapter.focusedPosition == position) {
            adapter.focusIndex = -1;
        }
        adapter.notifyItemChanged(position);
    }
}
