/*
 * Toggles one channel in ChannelStore.favorites on long click, then shows a toast naming the
 * channel and the change. It saves the set, rebuilds the store's groups, refreshes this list and
 * sends message 111 to Spark's UI handler.
 */
package app.channel;

import android.view.View;

import com.vortexp2p.android.tv.R;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;

import app.data.ChannelStore;
import app.util.AppUtils;
import app.util.StringTable.Strings;
import app.widget.Toaster;

// Adds the channel to the favourites or removes it, as the live menu does.
public class ChannelLongClickListener implements View.OnLongClickListener {
    public final ChannelListAdapter adapter;
    public final ChannelBean channel;
    public final int position;

    public ChannelLongClickListener(ChannelListAdapter adapter, ChannelBean channel, int position) {
        this.adapter = adapter;
        this.channel = channel;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        String id = "" + channel.getChid();
        int message = R.string.remove_fav;
        // remove returns true when the id was already a favourite, so that path keeps remove_fav.
        // Ids are chid strings, so chid 42 is "42".
        if (!ChannelStore.favorites.remove(id)) {
            if (channel.getLevel() >= 18) {
                // A channel of level 18 or more is never added: the long click is consumed, with
                // no toast and nothing saved.
                return true;
            }
            ChannelStore.favorites.add(id);
            message = R.string.favorited;
        }
        Toaster.make(adapter.context, channel.getName().getInit() + " " + adapter.context.getString(message), 0).toast.show();
        AppUtils.putStringSetPreference(Strings.decode(""), ChannelStore.favorites);
        ChannelStore.rebuildGroups();
        if (adapter.channelGroup == -5) {
            // rebuildGroups makes new Group objects, so a list showing favourites must take the
            // new -5 list to see the change.
            adapter.channels = ChannelStore.groups.get(-5).channels;
        }
        adapter.notifyDataSetChanged();
        Spark.uiHandler.sendEmptyMessage(111);
        return true;
    }
}
