/*
 * Feeds a ListView with one group's channels. getView reuses or inflates a menu_row TextView and
 * tags it with its ChannelBean, so click handlers can read the channel back. It bolds the row
 * whose chid equals the shared playingChannelId.
 */
package app.channel;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vortexp2p.android.tv.R;

import java.util.List;

import org.bitspark.android.beans.ChannelBean;

// The channels of one group; each row is tagged with its ChannelBean, the playing one in bold.
public class ChannelAdapter extends BaseAdapter {
    /**
     * Static, so every ChannelAdapter bolds the same channel. A new value shows only once rows are
     * rebound, for example after notifyDataSetChanged.
     */
    public static int playingChannelId = 0;
    public final int groupId;
    public List<ChannelBean> channels;
    public final Context context;

    public ChannelAdapter(int groupId, List<ChannelBean> channels, Context context) {
        this.groupId = groupId;
        this.channels = channels;
        this.context = context;
    }

    @Override
    public int getCount() {
        return channels.size();
    }

    @Override
    public ChannelBean getItem(int position) {
        return channels.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are channel ids, so an item click's id argument is the chid.
        return channels.get(position).getChid();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView != null ? (TextView) convertView
                : (TextView) LayoutInflater.from(context).inflate(R.layout.menu_row, parent, false);
        ChannelBean channel = channels.get(position);
        row.setTag(channel);
        // Shows the sid, two spaces and the name's getInit() text, so sid 7 with init "News" gives
        // "7  News".
        row.setText(channel.getSid() + "  " + channel.getName().getInit());
        row.setTypeface(null, channel.getChid() == playingChannelId ? Typeface.BOLD : Typeface.NORMAL);
        return row;
    }
}
