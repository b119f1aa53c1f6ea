package app.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.vortexp2p.android.tv.R;

import java.time.Duration;
import java.util.List;

import org.bitspark.android.Keys;
import org.bitspark.android.MenuState;
import org.bitspark.android.Spark;
import org.bitspark.android.beans.EpgBeans;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.AppTestBase;
import app.channel.EpgAdapter;
import app.data.ChannelStore;
import app.data.EpgCache;
import app.player.ChannelManager;
import app.util.AppUtils;

public class LiveFragmentTest extends AppTestBase {
    static String text(ListView list, int position) {
        return ((TextView) row(list, position)).getText().toString();
    }

    void key(View view, int keyCode) {
        live.onKey(view, keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        idle();
    }

    @Test
    public void groupsAreSortedAndSelectingOneShowsItsChannels() {
        start();
        assertEquals(List.of(-20, 1, 2, 3, 9), tags(live.groupListView));
        assertEquals(4, live.channelListView.getAdapter().getCount());
        assertTrue(ChannelStore.groups.get(9).restrictedAccess);
        select(live.groupListView, 1);
        assertEquals(2, live.channelListView.getAdapter().getCount());
        assertEquals("102  News Two", text(live.channelListView, 1));
    }

    @Test
    public void selectingAChannelFetchesAndShowsItsGuide() {
        start();
        select(live.groupListView, 1);
        select(live.channelListView, 1);
        waitFor(() -> live.epgListView.getVisibility() == View.VISIBLE);
        EpgAdapter guide = live.epgAdapter;
        // a late reply for News One, left before its guide came, changes nothing
        EpgCache.fetch(1);
        idle();
        assertEquals(View.VISIBLE, live.epgListView.getVisibility());
        assertEquals(guide, live.epgAdapter);
        assertEquals(3, guide.getGroupCount());
        assertEquals(AppUtils.toStartOfDay(System.currentTimeMillis()), (long) guide.getGroup(1));
        assertEquals(6, guide.getChildrenCount(1));
        key(live.channelListView, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(MenuState.Focus.EPG, live.focusArea);
        key(live.epgListView, KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(MenuState.Focus.CHANNEL, live.focusArea);
        click(live.epgListView, 1);
        assertTrue(live.epgListView.isGroupExpanded(1) && live.epgExpanded);
        click(live.epgListView, 2);
        assertEquals(EpgAdapter.key(2, guide.getChild(1, 0)), EpgAdapter.selectedKey);
    }

    @Test
    public void searchFindsChannelsByNameLeavingOutRestrictedOnes() {
        start();
        live.searchEdit.setText("NEWS");
        idle();
        assertEquals(2, live.channelListView.getAdapter().getCount());
        assertEquals("101  News One", text(live.channelListView, 0));
        live.searchEdit.setText("movie");
        assertEquals(View.GONE, live.channelListView.getVisibility());
        live.searchEdit.setText("late");
        assertEquals(View.GONE, live.channelListView.getVisibility());
    }

    void longPress(int position) {
        ListView list = live.channelListView;
        list.getOnItemLongClickListener().onItemLongClick(list, row(list, position), position, 0);
        idle();
    }

    @Test
    public void favouritesAreSavedRestoredAndRemoved() {
        start();
        select(live.groupListView, 1);
        longPress(0);
        assertEquals("News One added to favourites", ShadowToast.getTextOfLatestToast());
        assertTrue(spark.getSharedPreferences("", Context.MODE_PRIVATE).getStringSet("", null).contains("1"));
        assertEquals(6, live.groupListView.getAdapter().getCount());
        spark.finish();

        start();
        assertEquals(List.of(-20, -5, 1, 2, 3, 9), tags(live.groupListView));
        select(live.groupListView, 1);
        longPress(0);
        assertTrue(ChannelStore.favorites.isEmpty());
        assertEquals(List.of(-20, 1, 2, 3, 9), tags(live.groupListView));
    }

    @Test
    public void clickingAChannelPlaysItAndLevel18AsksFirst() {
        start();
        click(live.channelListView, 0);
        assertEquals(1, ChannelManager.getInstance().currentChannel.getChid());
        assertEquals("News One", spark.channelNameView.getText().toString());
        assertTrue(Spark.playerVisible);

        click(live.channelListView, 3);
        assertEquals(1, ChannelManager.getInstance().currentChannel.getChid());
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(Spark.restrictedUnlocked);
        assertEquals(4, ChannelManager.getInstance().currentChannel.getChid());

        // zapping onto a channel without sources plays nothing
        ChannelStore.channelMap.get(2).getSources().clear();
        LiveFragment.zapping = true;
        click(live.channelListView, 1);
        assertEquals(4, ChannelManager.getInstance().currentChannel.getChid());
        assertFalse(LiveFragment.zapping);
    }

    @Test
    public void aRestrictedGroupAsksAndLocksAgainOnLeaving() {
        start();
        click(live.groupListView, 4);
        assertEquals(View.GONE, live.channelListView.getVisibility());
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(Spark.restrictedUnlocked);
        assertEquals("105  Late Show", text(live.channelListView, 0));
        select(live.groupListView, 1);
        assertFalse(Spark.restrictedUnlocked);
    }

    @Test
    public void keysMoveTheFocusAndBackHidesThenQuits() {
        start();
        key(live.searchEdit, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(MenuState.Focus.CHANNEL, live.focusArea);
        key(live.channelListView, KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(MenuState.Focus.GROUP, live.focusArea);
        key(live.groupListView, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(MenuState.Focus.CHANNEL, live.focusArea);
        ((RadioButton) spark.findViewById(R.id.grid_tab)).setChecked(true);
        key(live.groupListView, KeyEvent.KEYCODE_DPAD_LEFT);
        assertTrue(spark.menuTab.isChecked());

        // BACK and OK reach the activity as the host sends them, the group list having the focus
        key(live.channelListView, KeyEvent.KEYCODE_DPAD_LEFT);
        assertTrue(live.groupListView.isFocused());
        spark.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        assertEquals(View.GONE, live.liveMenu.getVisibility());
        assertTrue(Spark.playerVisible);
        spark.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        assertEquals(View.VISIBLE, live.liveMenu.getVisibility());
        assertFalse(Spark.playerVisible);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertFalse(AppUtils.backPressed);
        key(live.groupListView, KeyEvent.KEYCODE_BACK);
        key(live.groupListView, KeyEvent.KEYCODE_BACK);
        AlertDialog quit = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Quit the app?", shadowOf(quit).getTitle().toString());
        quit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(spark.isFinishing());
    }

    @Test
    public void programmeInfoShowsNowAndNextOrNothing() {
        start();
        EpgBeans.EpgBean now = new EpgBeans.EpgBean();
        now.setTitle("Morning News");
        Bundle data = new Bundle();
        data.putSerializable(Keys.currentProgramKey, now);
        Message message = Message.obtain(Spark.uiHandler, 142);
        message.setData(data);
        message.sendToTarget();
        idle();
        assertEquals("Now: Morning News | Next: ", spark.programInfoView.getText().toString());
        live.loadEpg(1);
        idle();
        assertEquals("", spark.programInfoView.getText().toString());
    }
}
