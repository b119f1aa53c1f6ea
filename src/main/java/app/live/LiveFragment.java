/*
 * Drives a three-column live-TV menu: channel groups, the channels of the selected group, and the
 * program guide of the highlighted channel, plus a search box that filters channels by name. Most
 * work goes through a static main-looper Handler built in the constructor: message 1 builds the
 * group list, message 2 shows one group's channels, and message 3 fills the guide list from
 * EpgCache. Selecting a group calls scheduleGroupShow, which leads to showGroup and then
 * showChannels. showChannels installs the channel listeners that request guide data, toggle
 * favorites and start playback through playSource and playChannel. Shared state includes groupMap,
 * selectedGroupId, the focused views, focusArea and static flags such as zapping and the tip
 * counters, while Spark.restrictedUnlocked gates restricted groups and channels of level 18 or
 * more. loadGroups does nothing until onResume has set resumed, and onKey moves focus between the
 * columns with the D-pad.
 */
package app.live;

import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.tencent.mars.xlog.Log;
import com.vortexp2p.android.tv.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.bitspark.android.Config;
import org.bitspark.android.Keys;
import org.bitspark.android.MenuState;
import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.EpgBeans;
import org.bitspark.android.beans.Group;

import app.util.AppUtils;
import app.util.StringTable.Strings;
import app.view.ViewHelper;
import app.widget.Toaster;
import app.ui.RestrictDialog;
import app.data.ChannelStore;
import app.data.EpgCache;
import app.channel.ChannelAdapter;
import app.channel.EpgAdapter;
import app.channel.GroupAdapter;
import app.player.ChannelManager;

/**
 * The fragment is its own key listener for the menu layout, the search box and all three lists, so
 * a single onKey routes every D-pad move by the id of the view that received it.
 */
public class LiveFragment extends BaseFragment implements View.OnKeyListener {
    public static final String TAG = Strings.decode("");

    // 频道分类对象集合
    public HashMap<Integer, Group> groupMap;
    // 频道分类列表
    public ListView groupListView;
    // 频道分类适配器
    public GroupAdapter groupAdapter;
    // 频道列表
    public ListView channelListView;
    // 频道列表适配器
    public ChannelAdapter channelAdapter;
    // 节目预告列表
    public ExpandableListView epgListView;
    // 节目预告列表适配器
    public EpgAdapter epgAdapter;
    // 频道搜索栏
    public EditText searchEdit;
    // 搜索框控制
    public View searchDivider;
    // 菜单布局
    public RelativeLayout liveMenu;
    // 主线程消息处理
    public static Handler mainHandler;
    // 上下换台标记
    public static boolean zapping = false;
    // 上一次换台的频道ID
    public static int lastChannelId = 0;
    // 当前选中的频道分组
    public View selectedGroupView;
    /**
     * Group id whose channels are shown next; the group listeners and loadGroups set it, and
     * scheduleGroupShow reads it into the message's arg1 at send time.
     */
    public int selectedGroupId = 0;
    // 当前选中的频道焦点
    public View focusedChannelView = null;
    // 焦点所在区
    public MenuState.Focus focusArea;
    // Epg预告标记
    public boolean epgEnabled = true;
    // 当前选中的节目预告焦点
    public View focusedEpgView = null;
    // 提示次数
    public static int favTipCount = 0;
    /**
     * Static, so the count outlives a fragment instance; showChannels raises it once per
     * restricted-group warning up to Config.restrictedTipLimit, and a click on a restricted group
     * while unlocked resets it to 0.
     */
    public static int restrictedTipCount = 0;
    /**
     * Set to true on every group selection, so the first channel selection afterwards clears focus
     * instead of painting the highlight; the channel listener then sets it back to false.
     */
    public boolean skipFocusHighlight = true;
    public boolean pendingEpgSelect = true;
    // 页面可见标记
    public boolean resumed = false;
    public boolean epgExpanded = false;
    public View rootView = null;

    /**
     * mainHandler is static and is replaced here, so messages sent through it always reach the
     * most recently constructed fragment, and requestEpg fails until one has been constructed.
     */
    public LiveFragment() {
        super();
        // Bound to the main looper, so handleMessage runs on the UI thread whichever thread sent
        // the message, which makes touching the list views here allowed.
        LiveFragment.mainHandler = new Handler(Looper.getMainLooper()) {

            @Override
            public void handleMessage(Message msg) {
                // Three message kinds: 1 builds the group list, 2 shows a group's channels (group
                // id in arg1), and 3 shows the guide of the channel id in arg1.
                switch (msg.what) {
                    case 1:
                        loadGroups();
                        break;
                    case 2:
                        // 显示频道列表
                        int groupId = msg.arg1;
                        showGroup(LiveFragment.this, groupId);
                        break;
                    case 3:
                        // 显示节目预告
                    {
                        // This id may be an epgSameAs id rather than the channel's own id,
                        // depending on how the sender resolved it.
                        int channelId = msg.arg1;
                        if (epgListView != null) {
                            // A null map means the cache has no guide for this id, so the guide
                            // column is hidden.
                            HashMap<Long, List<EpgBeans.EpgBean>> hashMap = EpgCache.getEpg(channelId);
                            if (hashMap == null) {
                                epgListView.setVisibility(View.GONE);
                                // The obj field is compared by reference with Keys.epgRequest;
                                // requestEpg in this class leaves obj null, so only a sender that
                                // attaches that exact object triggers the follow-up message 142.
                                if (msg.obj == Keys.epgRequest) {
                                    Message message = new Message();
                                    message.what = 142;
                                    Spark.uiHandler.sendMessage(message);
                                }
                            } else {
                                // A ParseException from the adapter leaves epgAdapter null, and
                                // the branch below then hides the list rather than showing a
                                // partial guide.
                                try {
                                    epgAdapter = new EpgAdapter(hashMap, epgListView, epgEnabled, channelId);
                                } catch (ParseException e) {
                                    epgAdapter = null;
                                }

                                if (epgAdapter == null) {
                                    epgListView.setVisibility(View.GONE);
                                } else if (epgAdapter.getGroupCount() == 0) {
                                    Log.i(TAG, Strings.decode(""));
                                    epgListView.setVisibility(View.GONE);
                                } else {
                                    epgListView.setAdapter(epgAdapter);
                                    if (epgListView.getVisibility() == View.GONE) {
                                        epgListView.setVisibility(View.VISIBLE);
                                    }
                                    // Removes the default expand/collapse arrow icon of the
                                    // ExpandableListView.
                                    epgListView.setGroupIndicator(null);
                                    // The listeners are rebuilt with each new adapter; the
                                    // child-click listener captures channelId so clicks act on the
                                    // channel whose guide is displayed.
                                    epgListView.setOnItemSelectedListener(new EpgItemSelectedListener(LiveFragment.this));
                                    epgListView.setOnGroupClickListener(new EpgGroupClickListener(LiveFragment.this));
                                    epgListView.setOnChildClickListener(new EpgChildClickListener(LiveFragment.this, channelId));
                                }
                            }
                        }
                    }
                    break;
                }
                super.handleMessage(msg);
            }
        };
    }

    // 显示指定频道分组的频道列表
    public static void showGroup(LiveFragment fragment, int groupId) {
        if (ChannelStore.groups != null) {
            Group group = ChannelStore.groups.get(groupId);
            if (group != null) {
                fragment.showChannels(group.channels, groupId);
            }
        }
    }

    /**
     * Collects every channel whose getName().getInit() contains key, ignoring case, and skips
     * channels of level 18 or more and any channel with a restricted-access tag. Example: key
     * "new" matches "News 24". key must be non-null, and an empty key yields an empty list, so
     * showChannels hides the channel and guide lists. Nothing happens while ChannelStore.channels
     * is null.
     */
    public static void filterChannels(LiveFragment fragment, String key) {
        if (ChannelStore.channels != null) {
            List<ChannelBean> list = new ArrayList<>();
            if (!key.isEmpty()) {
                for (ChannelBean channel : ChannelStore.channels) {
                    if (channel.getName().getInit().toLowerCase().contains(key.toLowerCase())) {
                        if (channel.getLevel() < 18) {
                            // 过滤受限频道
                            boolean restricted = false;
                            for (ChannelBean.TagsBean tag : channel.getTags()) {
                                if (tag.isRestrictedAccess()) {
                                    restricted = true;
                                    break;
                                }
                            }
                            if (!restricted) {
                                list.add(channel);
                            }
                        }
                    }
                }
            }

            // ChannelComparator decides the order. The group id -1000 is not positive, so the
            // restricted-group checks in showChannels are skipped for search results.
            Collections.sort(list, new ChannelComparator(fragment));
            fragment.showChannels(list, -1000);
        }
    }

    // 发送显示指定频道的Epg事件
    public static void requestEpg(final int channelId) {
        Log.i(TAG, "" + channelId);
        Message message = new Message();
        message.what = 3;
        message.arg1 = channelId;

        mainHandler.sendMessage(message);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_live, null);
        liveMenu = rootView.findViewById(R.id.live_menu);
        liveMenu.setOnKeyListener(this);

        groupListView = rootView.findViewById(R.id.group_listview);
        epgListView = rootView.findViewById(R.id.epg_listview);
        channelListView = rootView.findViewById(R.id.channel_listview);
        searchEdit = rootView.findViewById(R.id.group_ch_search);
        searchDivider = rootView.findViewById(R.id.grouch_ch_search_v);

        searchEdit.setOnKeyListener(this);
        groupListView.setOnKeyListener(this);
        channelListView.setOnKeyListener(this);
        epgListView.setOnKeyListener(this);

        searchEdit.addTextChangedListener(new SearchTextWatcher(LiveFragment.this));

        searchEdit.setOnFocusChangeListener(new SearchFocusChangeListener(LiveFragment.this));

        RelativeLayout.LayoutParams sParams = (RelativeLayout.LayoutParams) groupListView.getLayoutParams();
        RelativeLayout.LayoutParams cParams = (RelativeLayout.LayoutParams) channelListView.getLayoutParams();

        int width = sParams.width * 420 / 335;
        cParams.width = width;
        if (Config.wideChannelList) {
            cParams.width = (int) (width * 1.25);
        }
        channelListView.setLayoutParams(cParams);
        ViewHelper.setItemPadding(channelListView, 3, 3);

        // Forces landscape orientation whenever this view is created.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        Log.i(Strings.decode(""), Strings.decode(""));
        super.onPause();
    }

    @Override
    public void onResume() {
        Log.i(Strings.decode(""), Strings.decode(""));
        super.onResume();
        resumed = true;
    }

    // 发送显示当前分组频道的消息
    public void scheduleGroupShow() {
        mainHandler.removeMessages(2);
        Message message = Message.obtain(mainHandler, 2, selectedGroupId, 0);
        mainHandler.sendMessage(message);
    }


    // 显示频道
    public final void showChannels(final List<ChannelBean> channels, final int groupId) {
        if (channelListView == null) {
            Strings.decode("");
            return;
        }

        if (channels != null && !channels.isEmpty()) {
            // The unlock lasts only while the user browses restricted groups. Opening a positive,
            // non-restricted group clears it, redraws the group list and sends message 83. Group
            // ids of 0 or below, such as favorites (-5) or search results (-1000), keep the
            // unlock.
            if (Spark.restrictedUnlocked && groupId > 0 && !groupMap.get(groupId).restrictedAccess) {
                Spark.restrictedUnlocked = false;
                groupAdapter.notifyDataSetChanged();
                Spark.uiHandler.sendEmptyMessage(83);
            }

            // Focus is moved back to the group column only when it was in one of the columns about
            // to be hidden, so the user is not left on an invisible view.
            if (!Spark.restrictedUnlocked && groupId > 0 && groupMap.get(groupId).restrictedAccess) {
                if (channelListView.hasFocus() || epgListView.hasFocus()) {
                    focusArea = MenuState.Focus.GROUP;
                }
                channelListView.setVisibility(View.GONE);
                epgListView.setVisibility(View.GONE);
                if (restrictedTipCount < Config.restrictedTipLimit) {
                    ++restrictedTipCount;
                    Spark.showToast(R.string.Click_Restricted_Group);
                }
                Log.i(TAG, Strings.decode(""));

                return;
            }

            try {
                channelAdapter = new ChannelAdapter(groupId, channels, getContext());
            } catch (Exception e) {
                e.printStackTrace();
            }

            // When no adapter exists, the list keeps its old state and the method stops before any
            // listener is installed.
            if (channelAdapter == null) {
                Log.i(TAG, Strings.decode(""));
                return;
            }
            channelListView.setAdapter(channelAdapter);

            if (channelListView.getVisibility() == View.GONE) {
                channelListView.setVisibility(View.VISIBLE);
            }

            // Each highlighted row cancels any pending message 3, so fast scrolling only loads the
            // guide of the row the user stops on.
            channelListView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (view != null) {
                        focusedChannelView = view;
                        // 避免等待中
                        mainHandler.removeMessages(3);
                        pendingEpgSelect = true;

                        ChannelBean channel = (ChannelBean) view.getTag();
                        if (channel != null) {
                            final int channelId = channel.getChid();
                            // The guide id is the epgSameAs channel only when it is positive and
                            // present in channelMap. Example: channel 12 with epgSameAs 7, where 7
                            // is known, requests 7; with epgSameAs 0 or an unknown 7, it requests
                            // 12.
                            int epgId = (channel.getEpgSameAs() > 0) && ChannelStore.channelMap.get(channel.getEpgSameAs()) != null ? channel.getEpgSameAs() : channelId;
                            requestEpg(epgId);

                            // 首次从分组进入，播放时选中，不高亮选中效果
                            if (!skipFocusHighlight) {
                                view.setBackgroundResource(R.drawable.channel_focus_bg);
                            } else {
                                skipFocusHighlight = false;
                                view.clearFocus();
                            }
                        }
                    }
                }

                // 列表数据项没有被选中时调用的回调方法
                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // 频道加入收藏
            channelListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                    channelListView.requestFocusFromTouch();
                    channelListView.setSelection(position);
                    Log.i(Strings.decode(""), "" + position);

                    ChannelBean channel = (ChannelBean) view.getTag();
                    if (channel != null) {
                        // Channels without a first source address return false, so the long press
                        // is not consumed and nothing is added or removed.
                        if (channel.getSources() == null || channel.getSources().size() == 0 || channel.getSources().get(0).getAddress() == null) {
                            return false;
                        }
                        channelAdapter.notifyDataSetChanged();
                        if (epgAdapter != null) {
                            EpgAdapter.selectedKey = "";
                            epgAdapter.notifyDataSetChanged();
                        }

                        int channelId = channel.getChid();
                        if (ChannelStore.favorites.contains("" + channelId)) {
                            Toaster.make(getContext(), channel.getName().getInit() + " " + getContext().getString(R.string.remove_fav), 0).toast.show();
                            ChannelStore.favorites.remove("" + channelId);
                            AppUtils.putStringSetPreference(Strings.decode(""), ChannelStore.favorites);

                            ChannelStore.rebuildGroups();

                            // When the favorites group itself is on screen, its rebuilt list
                            // replaces the adapter data. If that list becomes empty, message 111
                            // is sent and showGroup(-5) either does nothing (the group is gone) or
                            // hides the columns (the group is empty).
                            if (groupId == -5) {
                                // 收藏 频道分组
                                List<ChannelBean> node = ChannelStore.groups.get(-5).channels;
                                if (node != null && !node.isEmpty()) {
                                    channelAdapter.channels = node;
                                    channelAdapter.notifyDataSetChanged();
                                } else {
                                    // 没有收藏了，刷新分组
                                    Spark.uiHandler.sendEmptyMessage(111);
                                    showGroup(LiveFragment.this, -5);
                                }
                            } else {
                                channelAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // Channels of level 18 or more are never added; returning true
                            // consumes the press without a toast.
                            if (channel.getLevel() >= 18) {
                                // 阻止加入成人类收藏夹
                                return true;
                            }

                            Toaster.make(getContext(), channel.getName().getInit() + " " + getContext().getString(R.string.favorited), 0).toast.show();
                            ChannelStore.favorites.add("" + channelId);
                            // 保存收藏
                            AppUtils.putStringSetPreference(Strings.decode(""), ChannelStore.favorites);

                            ChannelStore.rebuildGroups();

                            // After an add, the group adapter gets the rebuilt map so that a newly
                            // created favorites group appears in the group column.
                            groupMap = ChannelStore.groups;
                            if (groupMap != null && groupMap.size() > 0) {
                                groupAdapter.groups = groupMap;
                                Log.i(Strings.decode(""), Strings.decode(""));
                                groupAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    return true;
                }
            });

            // 点击频道开通播放
            channelListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    channelListView.requestFocusFromTouch();
                    channelListView.setSelection(position);
                    Log.i(Strings.decode(""), "" + position + "" + zapping);

                    ChannelBean channel = (ChannelBean) view.getTag();

                    // 用户上下频道播放
                    if (zapping && channel != null && lastChannelId != channel.getChid()) {
                        lastChannelId = channel.getChid();
                        playSource(channel, view);
                        // Unlike the selection listener, this path uses epgSameAs whenever it is
                        // positive, without checking channelMap.
                        final int epgId = channel.getEpgSameAs() > 0 ? channel.getEpgSameAs() : channel.getChid();
                        requestEpg(epgId);
                        loadEpg(epgId);
                    } else if (channel != null) {
                        if (channel.getSources() == null || channel.getSources().size() == 0 || channel.getSources().get(0).getAddress() == null) {
                            return;
                        }
                        ChannelAdapter.playingChannelId = channel.getChid();
                        if (epgAdapter != null) {
                            EpgAdapter.selectedKey = "";
                            epgAdapter.notifyDataSetChanged();
                        }
                        playSource(channel, view);

                        int epgId = channel.getEpgSameAs() > 0 ? channel.getEpgSameAs() : channel.getChid();
                        loadEpg(epgId);
                    }
                    // zapping is cleared after every click, so an up/down zap affects only the
                    // next click.
                    zapping = false;
                    channelAdapter.notifyDataSetChanged();
                    view.setBackgroundResource(R.drawable.channel_focus_bg);

                    // Message 143 carries the clicked channel, serialized into the bundle under
                    // Keys.channelKey, to Spark.uiHandler.
                    if (channel != null) {
                        Message chMsg = new Message();
                        chMsg.what = 143;
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(Keys.channelKey, channel);
                        chMsg.setData(bundle);
                        Spark.uiHandler.sendMessage(chMsg);
                    }
                }
            });

            // Once the listeners are in place, the guide of the first channel is requested, using
            // the same epgSameAs rule as the selection listener. For a list starting with channel
            // 3 that has no epgSameAs, both message 3 and loadEpg use id 3.
            int chId = channels.get(0).getChid();
            int epgId = (channels.get(0).getEpgSameAs() > 0) && ChannelStore.channelMap.get(channels.get(0).getEpgSameAs()) != null ? channels.get(0).getEpgSameAs() : chId;
            requestEpg(epgId);
            loadEpg(epgId);
        } else {
            if (channelListView.hasFocus() || epgListView.hasFocus()) {
                focusArea = MenuState.Focus.GROUP;
            }
            channelListView.setVisibility(View.GONE);
            epgListView.setVisibility(View.GONE);
        }
    }

    /**
     * Finds today's program list in the cached guide for epgId and the program airing now, then
     * sends message 142 to Spark.uiHandler with the current program and the next one in a bundle.
     * When there is no cached data, no list for today or no current program, the message carries
     * no program keys.
     */
    public void loadEpg(int epgId) {
        List<EpgBeans.EpgBean> programList = null;
        int focusIdx = -1;

        HashMap<Long, List<EpgBeans.EpgBean>> hashMap = EpgCache.getEpg(epgId);
        Message epgMsg = new Message();
        if (hashMap != null) {
            Set<Map.Entry<Long, List<EpgBeans.EpgBean>>> entries = hashMap.entrySet();
            Iterator<Map.Entry<Long, List<EpgBeans.EpgBean>>> iterator = entries.iterator();

            // 今天的日期
            int nowDay = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O
                    ? LocalDateTime.now().getDayOfMonth()
                    : Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
            String timeStr;
            int day;
            // 优先找到今日节目表
            while (iterator.hasNext()) {
                Map.Entry<Long, List<EpgBeans.EpgBean>> node = iterator.next();
                if (node.getValue().isEmpty() || node.getValue().get(0).getTime() == null) {
                    continue;
                }
                timeStr = AppUtils.formatTimestamp(node.getValue().get(0).getTime());
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    // android 8.0 有的方法
                    day = LocalDateTime.parse(timeStr, DateTimeFormatter.ofPattern(Strings.decode(""))).getDayOfMonth();
                } else {
                    try {
                        day = new SimpleDateFormat(Strings.decode(""), Locale.getDefault()).parse(timeStr).getDate();
                    } catch (ParseException e) {
                        e.printStackTrace();
                        // A failed parse yields day 0, which can never equal a real day of the
                        // month (1 to 31), so that entry is simply passed over.
                        day = 0;
                    }
                }
                if (day == nowDay) {
                    programList = node.getValue();
                    break;
                }
            }

            if (programList != null) {
                // 找到正在播放的节目索引
                for (int i = 0; i < programList.size(); i++) {
                    EpgBeans.EpgBean bean = programList.get(i);
                    if (bean.getTime() != null && bean.getEndTime() != null) {
                        Long startTime = bean.getTime();
                        Long endTime = bean.getEndTime();
                        Boolean isCurrent = false;
                        String beginTime = AppUtils.formatTimestamp(startTime);
                        String finishTime = AppUtils.formatTimestamp(endTime);

                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                            // android 8.0 有的方法
                            DateTimeFormatter df = DateTimeFormatter.ofPattern(Strings.decode(""));
                            LocalDateTime begin = LocalDateTime.parse(beginTime, df);
                            LocalDateTime finish = LocalDateTime.parse(finishTime, df);
                            LocalDateTime now = LocalDateTime.now();
                            isCurrent = now.isAfter(begin) && now.isBefore(finish);
                        } else {
                            try {
                                SimpleDateFormat sdf = new SimpleDateFormat(Strings.decode(""), Locale.getDefault());
                                Date begin = sdf.parse(beginTime);
                                Date finish = sdf.parse(finishTime);
                                if (begin != null && finish != null) {
                                    Date now = new Date();
                                    isCurrent = now.after(begin) && now.before(finish);
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                        if (isCurrent) {
                            focusIdx = i;
                            break;
                        }
                    }
                }

                // 组装正在播放的节目和下一个节目
                Bundle programBundle = new Bundle();
                // The next program is added only when one exists after the current one. Example: a
                // match at index 3 of a 4-item list gives a current program but no next key,
                // because 4 is not less than 4.
                if (focusIdx >= 0) {
                    programBundle.putSerializable(Keys.currentProgramKey, programList.get(focusIdx));
                    if ((focusIdx + 1) < programList.size()) {
                        programBundle.putSerializable(Keys.nextProgramKey, programList.get(focusIdx + 1));
                    }
                }
                epgMsg.setData(programBundle);
            }
        }

        epgMsg.what = 142;
        Spark.uiHandler.sendMessage(epgMsg);
    }

    // 播放频道，受限频道需要先验证
    public void playChannel(ChannelBean channel) {
        if (!Spark.restrictedUnlocked && channel.getLevel() >= 18) {
            RestrictDialog.Builder infoDialog = new RestrictDialog.Builder(getContext());
            infoDialog.onConfirm = new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Spark.restrictedUnlocked = true;
                    if (groupAdapter != null) {
                        groupAdapter.notifyDataSetChanged();
                    }
                    // 验证通过后重新播放
                    playChannel(channel);
                }
            };
            infoDialog.create().show();
        } else {
            ChannelManager.getInstance().playChannel(channel, true, 0, MenuState.Focus.CHANNEL.name());
        }
    }

    // 加载频道分组列表
    public void loadGroups() {
        if (!resumed) {
            Log.i(TAG, Strings.decode(""));
            return;
        }

        // 重复进入
        if (groupListView.getAdapter() != null) {
            return;
        }

        groupMap = ChannelStore.groups;
        if (groupMap == null) {
            return;
        }

        groupAdapter = new GroupAdapter(getContext(), groupMap, groupListView);
        groupListView.setAdapter(groupAdapter);

        if (groupMap == null || groupMap.size() == 0) {
            Log.i(TAG, Strings.decode(""));
            return;
        } else {
            if (groupListView.getVisibility() == View.GONE) {
                groupListView.setVisibility(View.VISIBLE);
            }
        }

        groupListView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Belongs to this listener instance, so only the very first automatic selection after
            // building the list skips the highlight.
            private boolean firstSelection = true;

            // 选中频道分组回调
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (view != null) {
                    selectedGroupView = view;
                    // The row tag must be an Integer group id; the cast fails for any other type.
                    selectedGroupId = (int) view.getTag();
                    if (ChannelStore.groups != null && ChannelStore.groups.get(selectedGroupId) != null) {
                        Spark.groupType = ChannelStore.groups.get(selectedGroupId).type;
                    }
                    skipFocusHighlight = true;
                    scheduleGroupShow();
                    if (!firstSelection) {
                        view.setBackgroundResource(R.drawable.group_focus_bg);
                    } else {
                        firstSelection = false;
                    }
                } else {
                    Log.i(Strings.decode(""), Strings.decode(""));
                }
            }

            // 分组数据项没有被选中时调用的回调方法
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                Log.i(Strings.decode(""), Strings.decode(""));
            }
        });

        // 分组上单击
        groupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                Log.i(Strings.decode(""), "" + position);
                groupListView.requestFocusFromTouch();
                groupListView.setSelection(position);

                focusArea = MenuState.Focus.GROUP;
                selectedGroupView = view;
                Log.i(Strings.decode(""), view.isSelected() + Strings.decode("") + view.getTag());

                if (view.getTag() != null) {
                    // A click on a restricted group while still locked opens the unlock dialog.
                    // Confirming unlocks, schedules the group display and reselects the same
                    // position. When already unlocked, the tip counter resets to 0.
                    selectedGroupId = (int) view.getTag();

                    if (groupMap != null && groupMap.get(selectedGroupId) != null && groupMap.get(selectedGroupId).restrictedAccess) {
                        if (!Spark.restrictedUnlocked) {
                            RestrictDialog.Builder infoDialog = new RestrictDialog.Builder(getContext());
                            infoDialog.onConfirm = new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    Spark.restrictedUnlocked = true;
                                    groupAdapter.notifyDataSetChanged();
                                    scheduleGroupShow();
                                    groupListView.requestFocusFromTouch();
                                    groupListView.setSelection(position);
                                    view.setBackgroundResource(R.drawable.group_focus_bg);
                                }
                            };
                            infoDialog.create().show();
                        } else {
                            restrictedTipCount = 0;
                            groupAdapter.notifyDataSetChanged();
                            scheduleGroupShow();
                        }
                    } else {
                        scheduleGroupShow();
                        groupAdapter.notifyDataSetChanged();
                    }
                }

                // The clicked row is highlighted in every case, even before the dialog is
                // answered.
                view.setBackgroundResource(R.drawable.group_focus_bg);
            }
        });

        groupListView.setVerticalScrollBarEnabled(false);

        // 显示第一个分组
        Set<Integer> groupIds = groupMap.keySet();
        Integer[] groupIdArray = groupIds.toArray(new Integer[groupIds.size()]);
        if (groupIdArray != null && groupIdArray.length > 0) {
            Arrays.sort(groupIdArray);
            selectedGroupId = groupIdArray[0];
            scheduleGroupShow();
        }
    }

    // 选中指定分组
    public void selectGroup(int id) {
        if (groupListView != null && groupListView.getVisibility() == View.VISIBLE) {
            groupListView.requestFocusFromTouch();
            if (groupMap == null) {
                return;
            }
            Set<Integer> groupIds = groupMap.keySet();
            Integer[] groupIdArray = groupIds.toArray(new Integer[0]);
            int idx = 0;
            Arrays.sort(groupIdArray);
            for (int groupId : groupIdArray) {
                if (groupId == id) {
                    break;
                }
                ++idx;
            }
            groupListView.setSelection(idx);
        }
    }

    // 菜单按键处理
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        int id = v.getId();
        boolean isDown = (event.getRepeatCount() == 0) && (event.getAction() == KeyEvent.ACTION_DOWN);
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isDown) {
                boolean processed = AppUtils.handleBackPress(getContext());

                if (!Spark.backDisabled && !processed) {
                    Spark.uiHandler.sendEmptyMessage(100);
                }
            }
            return true;
        } else {
            if (isDown) {
                if (id == R.id.group_listview) {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        // 频道列表显示则聚焦之，否则提醒用户收藏频道
                        Log.i(TAG, Strings.decode(""));
                        // Moving right from groups works only when the channel column is visible,
                        // and it repaints the last focused channel row as highlighted.
                        if (channelListView != null && channelListView.getVisibility() == View.VISIBLE) {
                            Log.i(TAG, Strings.decode(""));
                            channelListView.requestFocus();
                            focusArea = MenuState.Focus.CHANNEL;
                            if (focusedChannelView != null) {
                                focusedChannelView.setBackgroundResource(R.drawable.channel_focus_bg);
                            }
                            if (groupListView != null) {
                                groupListView.clearFocus();
                            }
                            // 高亮选择的分组
                            if (groupListView.getSelectedView() != null) {
                                groupListView.getSelectedView().setBackgroundResource(R.drawable.menu_item_bg_hint);
                            }
                        } else if (channelListView != null || channelListView.getVisibility() == View.GONE) {
                            Log.i(TAG, Strings.decode(""));
                            // When the empty favorites group (tag -5) is selected, a tip about
                            // adding favorites is shown, at most Config.favTipLimit times per
                            // process because favTipCount is static.
                            if (groupListView.getSelectedView() != null && groupListView.getSelectedView().getTag() != null && (int) groupListView.getSelectedView().getTag() == -5 && favTipCount < Config.favTipLimit) {
                                ++favTipCount;
                                Spark.showToast(R.string.Fav_channel);
                            }
                        }
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                        // 跳转到标题栏
                        if (groupListView != null) {
                            groupListView.clearFocus();
                            if (groupListView.getSelectedView() != null) {
                                groupListView.getSelectedView().setBackgroundResource(0);
                            }
                        }

                        // Leaving the group column to the left hands focus to the activity's menu
                        // tab and sets focusArea to null, since no menu column owns focus any
                        // more.
                        Spark activity = (Spark) getActivity();
                        activity.menuTab.requestFocus();
                        activity.menuTab.setChecked(true);

                        focusArea = null;
                        return true;
                    }
                } else if (id == R.id.group_ch_search) {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        if (channelListView != null && channelListView.getVisibility() != View.GONE) {
                            Strings.decode("");
                            channelListView.requestFocus();
                            focusArea = MenuState.Focus.CHANNEL;
                            if (focusedChannelView != null) {
                                focusedChannelView.setBackgroundResource(R.drawable.channel_focus_bg);
                            }
                            if (groupListView != null) {
                                groupListView.clearFocus();
                            }
                        }

                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                        // 跳转到标题栏
                        Spark activity = (Spark) getActivity();
                        if (activity != null) {
                            activity.menuTab.requestFocus();
                            activity.menuTab.requestFocusFromTouch();
                            activity.menuTab.setChecked(true);
                        }
                        return true;
                    }
                } else if (id == R.id.channel_listview) {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        if (epgListView != null && epgListView.getVisibility() != View.GONE) {
                            if (channelListView != null) {
                                channelListView.clearFocus();
                            }
                            if (channelListView.getSelectedView() != null) {
                                channelListView.getSelectedView().setBackgroundResource(R.drawable.menu_item_bg_hint);
                            }
                            epgListView.requestFocus();
                            focusArea = MenuState.Focus.EPG;
                            if (focusedEpgView != null) {
                                focusedEpgView.setBackgroundResource(R.drawable.epg_focus_bg);
                            }
                        }
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                        if (channelListView != null) {
                            channelListView.clearFocus();
                        }
                        if (focusedChannelView != null) {
                            focusedChannelView.setBackgroundResource(0);
                        }
                        if (groupListView != null) {
                            // 返回到频道组选择，仅做高亮，不disable焦点
                            groupListView.requestFocus();
                            if (groupListView.getSelectedView() != null) {
                                groupListView.getSelectedView().setBackgroundResource(R.drawable.group_focus_bg);
                            }
                            focusArea = MenuState.Focus.GROUP;
                        }
                        return true;
                    }
                } else if (id == R.id.epg_listview) {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                        if (epgListView != null) {
                            epgListView.clearFocus();
                        }
                        if (focusedEpgView != null) {
                            focusedEpgView.setBackgroundResource(0);
                        }
                        if (channelListView != null) {
                            // 返回到频道选择，仅做高亮，不disable焦点
                            channelListView.requestFocus();
                            if (channelListView.getSelectedView() != null) {
                                channelListView.getSelectedView().setBackgroundResource(R.drawable.channel_focus_bg);
                            }
                            focusArea = MenuState.Focus.CHANNEL;
                        }
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        // 拦截右按键
                        return true;
                    }
                }
            } else {
                // 拦截长按右键
                if (id == R.id.group_listview || id == R.id.epg_listview || id == R.id.channel_listview) {
                    // Auto-repeated right presses are consumed on the three lists, so holding the
                    // key cannot skip past a column. Other non-first events fall through to
                    // BaseFragment.onKey.
                    if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && event.getRepeatCount() > 0) {
                        return true;
                    }
                }
            }
        }

        return super.onKey(v, keyCode, event);
    }

    /**
     * Takes a View visibility constant such as View.GONE. It is an int overload, separate from
     * Fragment's boolean setMenuVisibility, and is ignored before onCreateView.
     */
    public void setMenuVisibility(int visible) {
        if (liveMenu != null) {
            liveMenu.setVisibility(visible);
        }
    }

    /**
     * Plays the channel only when its first source has a non-empty address, and only then records
     * the channel column as focused and remembers the row view for later highlighting.
     */
    public void playSource(final ChannelBean channel, View view) {
        String url = channel.getSources() == null || channel.getSources().isEmpty() ? null : channel.getSources().get(0).getAddress();
        if (url != null && !url.equals("")) {
            // 播放频道
            playChannel(channel);

            focusArea = MenuState.Focus.CHANNEL;
            focusedChannelView = view;
        }
    }
}
