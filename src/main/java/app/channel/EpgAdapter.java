/*
 * Adapts one channel's programme guide to an ExpandableListView. days is keyed by start-of-day
 * millis, and dayKeys holds those keys sorted ascending. Group rows show each day's date, and
 * child rows show a programme's time and title. The shared static selectedKey, built by key(),
 * bolds one programme across every adapter, and enabled decides whether programmes can be
 * selected.
 */
package app.channel;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.vortexp2p.android.tv.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.bitspark.android.beans.EpgBeans;

// The programme guide of one channel: days (start of day, sorted) and their programmes.
public class EpgAdapter extends BaseExpandableListAdapter {
    /**
     * Empty means no programme is marked; EpgChildClickListener sets it.
     */
    public static String selectedKey = "";
    public final HashMap<Long, List<EpgBeans.EpgBean>> days;
    public final Long[] dayKeys;
    public final ExpandableListView listView;
    public final boolean enabled;
    public final int channelId;

    public EpgAdapter(HashMap<Long, List<EpgBeans.EpgBean>> days, ExpandableListView listView, boolean enabled, int channelId) throws ParseException {
        this.days = days;
        this.dayKeys = days.keySet().toArray(new Long[0]);
        // Sorted once here, so groupPosition 0 is the earliest day. The array does not follow
        // later changes to days.
        Arrays.sort(dayKeys);
        this.listView = listView;
        this.enabled = enabled;
        this.channelId = channelId;
    }

    public static String key(int channelId, EpgBeans.EpgBean bean) {
        // Joins channel id and programme time with a colon: channel 12 with time 5000 gives
        // "12:5000", so the same time on another channel does not match.
        return channelId + ":" + bean.getTime();
    }

    @Override
    public int getGroupCount() {
        return dayKeys.length;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return days.get(dayKeys[groupPosition]).size();
    }

    @Override
    public Long getGroup(int groupPosition) {
        return dayKeys[groupPosition];
    }

    @Override
    public EpgBeans.EpgBean getChild(int groupPosition, int childPosition) {
        return days.get(dayKeys[groupPosition]).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are only positions, which is why hasStableIds returns false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    public TextView row(View convertView, ViewGroup parent) {
        return convertView != null ? (TextView) convertView
                : (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_row, parent, false);
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        TextView row = row(convertView, parent);
        // DateFormat formats the Long as epoch millis, in the default locale and time zone.
        row.setText(DateFormat.getDateInstance(DateFormat.MEDIUM).format(getGroup(groupPosition)));
        row.setTypeface(null, Typeface.BOLD);
        return row;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        TextView row = row(convertView, parent);
        EpgBeans.EpgBean bean = getChild(groupPosition, childPosition);
        row.setText(DateFormat.getTimeInstance(DateFormat.SHORT).format(bean.getTime()) + "  " + bean.getTitle());
        // Bold only for the programme whose key equals selectedKey. Other rows are set back to
        // normal, because a reused convertView may still carry bold.
        row.setTypeface(null, key(channelId, bean).equals(selectedKey) ? Typeface.BOLD : Typeface.NORMAL);
        return row;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return enabled;
    }
}
