/*
 * Acts as the confirm listener for one restricted grid cell. It sets the shared
 * Spark.restrictedUnlocked flag, which later binds of both group adapters read. It swaps this
 * holder's icon at once without a rebind, and posts message 3 with the position for LiveController
 * to open.
 */
package app.channel;

import android.content.DialogInterface;
import android.os.Message;

import com.vortexp2p.android.tv.R;

import org.bitspark.android.Spark;

import app.live.LiveController;

// Confirming the restricted dialog unlocks, shows the open lock and opens the group.
public class RestrictUnlockCallback implements DialogInterface.OnClickListener {
    public final ChannelGridAdapter adapter;
    public final ChannelGridAdapter.ChannelGridHolder holder;
    public final int position;

    public RestrictUnlockCallback(ChannelGridAdapter adapter, ChannelGridAdapter.ChannelGridHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Spark.restrictedUnlocked = true;
        holder.iconView.setImageResource(R.mipmap.group_type_lock_1);
        // Pending 3 messages are dropped so only this group opens.
        LiveController.handler.removeMessages(3);
        LiveController.handler.sendMessage(Message.obtain(LiveController.handler, 3, position, 0));
    }
}
