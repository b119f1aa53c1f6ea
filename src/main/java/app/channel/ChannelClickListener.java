/*
 * Handles a tap on a channel grid cell: it moves the adapter's selection highlight to the tapped
 * cell, then opens restricted items only once access is unlocked. When access is still locked it
 * shows a dialog whose confirm step is handed to RestrictUnlockCallback.
 */
package app.channel;

import android.os.Message;
import android.view.View;

import com.tencent.mars.xlog.Log;
import com.vortexp2p.android.tv.R;

import org.bitspark.android.Spark;

import app.live.LiveController;
import app.ui.RestrictDialog;
import app.util.StringTable.Strings;

public class  ChannelClickListener implements View.OnClickListener {

    public final ChannelGridAdapter.ChannelGridHolder holder;
    public final ChannelGridAdapter adapter;
    public final int position;

    public ChannelClickListener(ChannelGridAdapter adapter, int position, ChannelGridAdapter.ChannelGridHolder  holder) {
        this.adapter=adapter;
        this.position=position;
        this.holder=holder;

    }

    @Override
    public void onClick(final View v) {
        Log.i(Strings.decode(""), Strings.decode("")+adapter.recyclerView.getChildLayoutPosition(v)+Strings.decode(""));
        // Rebinds the previously selected cell before the position changes, then rebinds the new
        // one, so the highlight moves from old to new.
        adapter.notifyItemChanged(adapter.selectedPosition);
        adapter.clickedPosition=adapter.recyclerView.getChildLayoutPosition(v);
        adapter.selectedPosition=adapter.recyclerView.getChildLayoutPosition(v);
        adapter.notifyItemChanged(adapter.selectedPosition);
        // Only restricted items get further handling here; other items just change selection.
        if (adapter.items.get(position).restrictedAccess)
            if (Spark.restrictedUnlocked) {
                adapter.notifyItemChanged(adapter.selectedPosition);
                holder.iconView.setImageResource(R.mipmap.group_type_lock_1);
                // Dropping queued what=3 messages first leaves only this tap's request; arg1
                // carries the position captured when this listener was built.
                LiveController.handler.removeMessages(3);
                Message message=Message.obtain(LiveController.handler,3,position,0);

                LiveController.handler.sendMessage(message);
            }
            else {
                // Restricted group: ask for access before opening it
                RestrictDialog.Builder builder = new RestrictDialog.Builder(adapter.context);
                // The callback receives the same adapter, holder and position, so it can finish
                // the open after confirmation.
                builder.onConfirm = new RestrictUnlockCallback(adapter,holder,position);
                builder.create().show();

            }
    }
}
