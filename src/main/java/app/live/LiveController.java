/*
 * Shows the channel groups in one RecyclerView and one group's channels in another, with a search
 * box that filters the channel list. Grid cells and the restricted-unlock dialog ask for a group
 * by posting message 3, with the grid position, to the static handler, which calls openGroup().
 * openGroup() shows a cached list, fetches a tag group's channels on a worker thread, or uses the
 * store's own list for the -20 and -5 groups. show() puts the new adapter both on the RecyclerView
 * and in channelAdapter, which the search box filters.
 */
package app.live;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;
import com.tencent.mars.xlog.Log;
import com.vortexp2p.android.tv.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.Group;

import app.channel.ChannelGridAdapter;
import app.channel.ChannelListAdapter;
import app.data.ChannelStore;

// The channel grid screen: the groups, the channels of the opened group, and a search box.
public class LiveController extends BaseFragment {
    /**
     * Static so adapters can post to it. Each new LiveController replaces it, so messages reach
     * the newest instance.
     */
    public static Handler handler;
    public static Cache<String, List<ChannelBean>> channelCache = CacheBuilder.newBuilder().build();
    public RecyclerView groupGrid;
    public RecyclerView channelList;
    public EditText searchEdit;
    public ChannelGridAdapter gridAdapter;
    public ChannelListAdapter channelAdapter;

    public LiveController() {
        // Bound to the main looper, so openGroup runs on the UI thread whichever thread sends the
        // message.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 3) {
                    openGroup(msg.arg1);
                }
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_grid, container, false);
        groupGrid = root.findViewById(R.id.group_grid);
        channelList = root.findViewById(R.id.channel_grid);
        searchEdit = root.findViewById(R.id.grid_search);
        gridAdapter = new ChannelGridAdapter(getContext(), new ArrayList<>(), groupGrid);
        groupGrid.setAdapter(gridAdapter);
        showGroups();
        searchEdit.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                // Typing before any group is opened first shows the all-channels group -20, then
                // filters it.
                if (channelAdapter == null) {
                    show(new ChannelListAdapter(ChannelStore.groups.get(-20).channels, getContext(), -20));
                }
                channelAdapter.getFilter().filter(s.toString());
            }
        });
        return root;
    }

    public void showGroups() {
        gridAdapter.items.clear();
        if (ChannelStore.groups != null) {
            gridAdapter.items.addAll(ChannelStore.groups.values());
            // Sorting by id puts -20 first, then -5, then the tags in ascending order. openGroup's
            // position indexes this sorted list.
            gridAdapter.items.sort(Comparator.comparingInt(group -> group.id));
        }
        gridAdapter.notifyDataSetChanged();
    }

    public void show(ChannelListAdapter adapter) {
        channelAdapter = adapter;
        channelList.setAdapter(adapter);
    }

    // the cached list, a tag group's list from the backend, or the store's own -20 / -5 list
    public void openGroup(int position) {
        Group group = gridAdapter.items.get(position);
        // Cached lists are keyed by the group id as a string.
        List<ChannelBean> cached = channelCache.getIfPresent(String.valueOf(group.id));
        if (cached != null) {
            show(new ChannelListAdapter(cached, getContext(), group.id));
        } else if (group.id >= 0) {
            // The network call stays off the main thread, and both success and failure return to
            // it through handler.post.
            new Thread(() -> {
                try {
                    String json = ChannelStore.fetch("/channels?group=" + group.id);
                    handler.post(() -> show(new ChannelListAdapter(json, getContext(), group.id)));
                } catch (IOException e) {
                    Log.i("LiveController", e.toString());
                    handler.post(() -> Spark.showToast(R.string.load_failed));
                }
            }).start();
        } else {
            show(new ChannelListAdapter(group.channels, getContext(), group.id));
        }
    }
}
