/*
 * Keeps the process-wide channel data in static fields. load() fetches the channel list over HTTP,
 * reads the saved favourite ids, fills channelMap by chid and then calls rebuildGroups().
 * rebuildGroups() sorts the channels into per-tag groups plus the -20 and -5 groups. Code that
 * changes favourites edits the set directly and calls rebuildGroups() again. fetch() is the shared
 * request helper that EpgCache and LiveController also use.
 */
package app.data;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.vortexp2p.android.tv.R;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.bitspark.android.AppConstants;
import org.bitspark.android.Config;
import org.bitspark.android.SpkApplication;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.Group;

import app.util.AppUtils;
import app.util.StringTable.Strings;

// The channel list from the backend, its groups (-20 all, -5 favourites, one per tag) and the favourites.
public class ChannelStore {
    public static OkHttpClient client;
    public static List<ChannelBean> channels;
    public static HashMap<Integer, ChannelBean> channelMap = new HashMap<>();
    public static HashMap<Integer, Group> groups;
    public static Set<String> favorites = new HashSet<>();

    // one client for every call to the backend
    public static String fetch(String path) throws IOException {
        if (client == null) {
            // Created on first use and then kept, so later calls share it.
            client = AppUtils.createHttpClient(AppConstants.value);
        }
        Request request = new Request.Builder().url(Config.backendUrl + path).build();
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                // Any non-2xx reply fails, for example with "404 /channels". Try-with-resources
                // closes the response on every path.
                throw new IOException(response.code() + " " + path);
            }
            return response.body().string();
        }
    }

    // loads the channels and the saved favourites; runs off the main thread
    public static void load() throws IOException {
        List<ChannelBean> list = JSON.parseArray(fetch("/channels"), ChannelBean.class);
        Set<String> saved = SpkApplication.getInstance().getSharedPreferences(Strings.decode(""), Context.MODE_PRIVATE)
                .getStringSet(Strings.decode(""), new HashSet<>());
        HashMap<Integer, ChannelBean> map = new HashMap<>();
        for (ChannelBean channel : list) {
            map.put(channel.getChid(), channel);
        }
        // Copied because Android requires the set returned by getStringSet to stay unmodified, and
        // favorites is edited later.
        favorites = new HashSet<>(saved);
        // The new map and list replace the old ones only after both are fully built.
        channelMap = map;
        channels = list;
        rebuildGroups();
    }

    /**
     * Requires channels to be set by load(). A channel with tags 3 (open) and 7 (restricted) lands
     * in groups 3 and 7 but not in -20, and joins -5 if its chid string is a favourite.
     */
    public static void rebuildGroups() {
        Context context = SpkApplication.getInstance();
        HashMap<Integer, Group> map = new HashMap<>();
        Group all = new Group(-20, context.getString(R.string.all_channels), false);
        Group favs = new Group(-5, context.getString(R.string.favorites), false);
        for (ChannelBean channel : channels) {
            boolean restricted = false;
            for (ChannelBean.TagsBean tag : channel.getTags()) {
                Group group = map.get(tag.getId());
                if (group == null) {
                    group = new Group(tag.getId(), tag.getName(), tag.isRestrictedAccess());
                    map.put(tag.getId(), group);
                }
                group.channels.add(channel);
                // A single restricted tag is enough to keep the channel out of the all-channels
                // group.
                restricted |= tag.isRestrictedAccess();
            }
            if (!restricted) {
                all.channels.add(channel);
            }
            if (favorites.contains("" + channel.getChid())) {
                favs.channels.add(channel);
            }
        }
        map.put(all.id, all);
        // an emptied favourites group stays until the group list is refreshed (Spark message 111)
        if (!favs.channels.isEmpty() || groups != null && groups.containsKey(favs.id)) {
            map.put(favs.id, favs);
        }
        if (groups == null) {
            groups = new HashMap<>();
        }
        // Cleared and refilled in place, so code holding a reference to this map sees the new
        // groups.
        groups.clear();
        groups.putAll(map);
    }
}
