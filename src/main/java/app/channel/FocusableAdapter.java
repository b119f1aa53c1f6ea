package app.channel;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import org.bitspark.android.ListStyle;

// A list adapter that remembers which row has the focus (focusIndex >= 0 while the list has it).
public abstract class FocusableAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final ListStyle.Mode mode;
    public int focusIndex = -1;
    public int focusedPosition = -1;
    public int lastFocusedPosition = -1;

    public FocusableAdapter(Context context, ListStyle.Mode mode) {
        this.mode = mode;
    }
}
