/*
 * Starts playback of the clicked channel by handing the bound ChannelBean to the live fragment of
 * the Spark activity.
 */
package app.channel;

import android.view.View;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;

public class ChannelItemClickListener implements View.OnClickListener {
    public final ChannelListAdapter adapter;
    public final ChannelListAdapter.ChannelViewHolder holder;
    public final ChannelBean channel;

    public ChannelItemClickListener(ChannelListAdapter adapter, ChannelListAdapter.ChannelViewHolder holder, ChannelBean channel) {
        this.adapter = adapter;
        this.holder = holder;
        this.channel = channel;
    }

    /**
     * The adapter's context must be a Spark activity, or this cast throws ClassCastException.
     */
    @Override
    public void onClick(View v) {
        // the live menu's rule: a level-18 channel asks first
        ((Spark) adapter.context).liveFragment.playChannel(channel);
    }
}
