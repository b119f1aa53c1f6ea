package app.channel;

import android.view.View;

import org.bitspark.android.ListStyle;
import org.bitspark.android.beans.ChannelBean;

import app.player.ChannelManager;

public class ChannelItemClickListener implements View.OnClickListener {
    public final ChannelListAdapter adapter;
    public final ChannelListAdapter.ChannelViewHolder holder;
    public final ChannelBean channel;

    public ChannelItemClickListener(ChannelListAdapter adapter, ChannelListAdapter.ChannelViewHolder holder, ChannelBean channel) {
        this.adapter = adapter;
        this.holder = holder;
        this.channel = channel;
    }

    @Override
    public void onClick(View v) {
        ChannelManager.getInstance().playChannel(channel, true, 0, ListStyle.Mode.CHANNEL.name());
    }
}
