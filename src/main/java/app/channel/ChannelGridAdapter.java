/*
 * Binds the channel groups to a RecyclerView grid of cells built in code, each with the group name
 * and, for restricted groups, a lock icon that follows Spark.restrictedUnlocked. A click listener
 * is attached on every bind. When the cell at clickedPosition is next bound and its group is open,
 * binding itself posts message 3 with that position to LiveController.handler, which opens the
 * group's channels.
 */
package app.channel;

import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vortexp2p.android.tv.R;

import java.util.List;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.Group;

import app.live.LiveController;

// The grid of channel groups; restricted ones carry a lock. A clicked open group is opened here.
public class ChannelGridAdapter extends RecyclerView.Adapter<ChannelGridAdapter.ChannelGridHolder> {
    public final Context context;
    public final List<Group> items;
    public final RecyclerView recyclerView;
    public int selectedPosition = 0;
    /**
     * -1 means no click is pending; onBindViewHolder sets it back to -1 once it has handled that
     * position.
     */
    public int clickedPosition = -1;

    public ChannelGridAdapter(Context context, List<Group> items, RecyclerView recyclerView) {
        this.context = context;
        this.items = items;
        this.recyclerView = recyclerView;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ChannelGridHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChannelGridHolder(new LinearLayout(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(ChannelGridHolder holder, int position) {
        Group group = items.get(position);
        holder.nameView.setText(group.name);
        // Resource 0 clears the icon for open groups. Restricted ones show group_type_lock_1 once
        // unlocked and group_type_lock before that.
        holder.iconView.setImageResource(!group.restrictedAccess ? 0
                : Spark.restrictedUnlocked ? R.mipmap.group_type_lock_1 : R.mipmap.group_type_lock);
        // Only the cell at selectedPosition is drawn selected, so changing it needs a rebind of
        // both the old and the new cell.
        holder.itemView.setSelected(position == selectedPosition);
        holder.itemView.setOnClickListener(new ChannelClickListener(this, position, holder));
        if (position == clickedPosition) {
            clickedPosition = -1;
            if (!group.restrictedAccess) {
                // Dropping queued 3 messages first leaves a single open request. Restricted groups
                // send nothing from here.
                LiveController.handler.removeMessages(3);
                LiveController.handler.sendMessage(Message.obtain(LiveController.handler, 3, position, 0));
            }
        }
    }

    public static class ChannelGridHolder extends RecyclerView.ViewHolder {
        public final ImageView iconView;
        public final TextView nameView;

        public ChannelGridHolder(LinearLayout row) {
            super(row);
            // The 48 by 48 icon size is in pixels, and the text size is in sp.
            row.setFocusable(true);
            row.setBackgroundResource(R.drawable.grid_item_bg);
            iconView = new ImageView(row.getContext());
            nameView = new TextView(row.getContext());
            nameView.setTextSize(20);
            nameView.setTextColor(Color.WHITE);
            row.addView(iconView, 48, 48);
            row.addView(nameView);
        }
    }
}
