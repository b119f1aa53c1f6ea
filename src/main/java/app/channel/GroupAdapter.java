/*
 * Lists the groups of a HashMap in ascending id order. ids() sorts the key set on every call, so
 * position p always means the p-th smallest id, even after the map changes. For example, keys 3,
 * -20 and -5 give -20, -5, 3.
 */
package app.channel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.vortexp2p.android.tv.R;

import java.util.Arrays;
import java.util.HashMap;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.Group;

// The channel groups sorted by id; each row is tagged with its group id.
public class GroupAdapter extends BaseAdapter {
    public final Context context;
    public HashMap<Integer, Group> groups;
    public final ListView listView;

    public GroupAdapter(Context context, HashMap<Integer, Group> groups, ListView listView) {
        this.context = context;
        this.groups = groups;
        this.listView = listView;
    }

    public Integer[] ids() {
        Integer[] ids = groups.keySet().toArray(new Integer[0]);
        Arrays.sort(ids);
        return ids;
    }

    @Override
    public int getCount() {
        // The count comes from the map itself, matching the length of ids().
        return groups.size();
    }

    @Override
    public Group getItem(int position) {
        return groups.get(ids()[position]);
    }

    @Override
    public long getItemId(int position) {
        return ids()[position];
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView != null ? (TextView) convertView
                : (TextView) LayoutInflater.from(context).inflate(R.layout.menu_row, parent, false);
        Group group = getItem(position);
        // The row's tag is the group id for click handlers. The lock is drawn at the end side, and
        // 0 means no drawable.
        row.setTag(ids()[position]);
        row.setText(group.name);
        // Restricted groups show group_type_lock_1 after unlocking and group_type_lock before.
        int lock = !group.restrictedAccess ? 0 : Spark.restrictedUnlocked ? R.mipmap.group_type_lock_1 : R.mipmap.group_type_lock;
        row.setCompoundDrawablesWithIntrinsicBounds(0, 0, lock, 0);
        return row;
    }
}
