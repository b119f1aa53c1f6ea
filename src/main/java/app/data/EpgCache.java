package app.data;

import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bitspark.android.Keys;
import org.bitspark.android.beans.EpgBeans;

import app.live.LiveFragment;
import app.util.AppUtils;

// Programme guides by channel, keyed by the start of each day; a miss fetches the guide once.
public class EpgCache {
    // a channel mapped to null is being fetched or has no guide
    public static final HashMap<Integer, HashMap<Long, List<EpgBeans.EpgBean>>> cache = new HashMap<>();
    // the channel asked for last: a reply for another one changes nothing on screen
    static int requested;

    public static HashMap<Long, List<EpgBeans.EpgBean>> getEpg(int channelId) {
        requested = channelId;
        if (!cache.containsKey(channelId)) {
            cache.put(channelId, null);
            new Thread(() -> fetch(channelId)).start();
        }
        return cache.get(channelId);
    }

    public static void fetch(int channelId) {
        HashMap<Long, List<EpgBeans.EpgBean>> days = new HashMap<>();
        try {
            for (EpgBeans.EpgBean bean : JSON.parseArray(ChannelStore.fetch("/epg?chid=" + channelId), EpgBeans.EpgBean.class)) {
                days.computeIfAbsent(AppUtils.toStartOfDay(bean.getTime()), day -> new ArrayList<>()).add(bean);
            }
        } catch (Exception e) {
            Log.i("EpgCache", channelId + " " + e);
        }
        LiveFragment.mainHandler.post(() -> {
            if (!days.isEmpty()) {
                cache.put(channelId, days);
            }
            if (channelId == requested) {
                Message.obtain(LiveFragment.mainHandler, 3, channelId, 0, Keys.epgRequest).sendToTarget();
            }
        });
    }
}
