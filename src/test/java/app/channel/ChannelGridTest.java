/*
 * Drives the grid tab against the sample backend through real clicks, long clicks and focus
 * changes. openGrid starts the app and checks the grid radio button, which creates the
 * LiveController through Spark.showTab; openGroup clicks a group cell and waits until the channel
 * adapter holds the expected count. Prompts are answered on the latest AlertDialog, and favourite
 * changes are checked back on the menu's group list.
 */
package app.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vortexp2p.android.tv.R;

import java.util.ArrayList;
import java.util.List;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.Group;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.AppTestBase;
import app.data.ChannelStore;
import app.live.LiveController;
import app.player.ChannelManager;

public class ChannelGridTest extends AppTestBase {
    LiveController grid;

    void openGrid() {
        start();
        showTab(R.id.grid_tab);
        grid = spark.liveController;
    }

    void showTab(int id) {
        ((RadioButton) spark.findViewById(id)).setChecked(true);
        idle();
    }

    /**
     * Acts on the most recent dialog, so it must follow the click that opened one.
     */
    static void answer(int button) {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
        idle();
    }

    /**
     * Child index matches position only while the list shows its first item at the top.
     */
    static ViewGroup cell(RecyclerView list, int position) {
        return (ViewGroup) list.getChildAt(position);
    }

    static String name(RecyclerView list, int position) {
        return ((TextView) cell(list, position).findViewById(R.id.channel_name)).getText().toString();
    }

    void openGroup(int position, int channels) {
        cell(grid.groupGrid, position).performClick();
        waitFor(() -> grid.channelAdapter != null && grid.channelAdapter.getItemCount() == channels);
    }

    /**
     * The resource id the group icon was created from, read through Robolectric's shadow, so lock
     * states compare by id.
     */
    int icon(int position) {
        return shadowOf(((ImageView) cell(grid.groupGrid, position).getChildAt(0)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void theGridTabShowsTheGroupsAndChannelPosters() {
        openGrid();
        assertTrue(live.isHidden() && grid.isVisible());
        List<Integer> ids = new ArrayList<>();
        for (Group group : grid.gridAdapter.items) {
            ids.add(group.id);
        }
        // Group ids in cell order; cell 4, group 9, shows the lock icon.
        assertEquals(List.of(-20, 1, 2, 3, 9), ids);
        assertEquals(R.mipmap.group_type_lock, icon(4));
        openGroup(0, 4);
        assertEquals("News Two", name(grid.channelList, 1));
        ImageView poster = cell(grid.channelList, 0).findViewById(R.id.image);
        // The poster loads asynchronously, so the test waits until its bitmap is 32 px wide.
        waitFor(() -> ((BitmapDrawable) poster.getDrawable()).getBitmap().getWidth() == 32);
    }

    @Test
    public void aTagGroupIsFetchedOnceThenServedFromTheCache() {
        openGrid();
        openGroup(1, 2);
        assertEquals("News Two", name(grid.channelList, 1));
        // The cache key is the group id as text; cell 1 holds group 1.
        waitFor(() -> LiveController.channelCache.getIfPresent("1") != null);
        openGroup(2, 1);
        assertEquals("Sports Live", name(grid.channelList, 0));
        cell(grid.groupGrid, 1).performClick();
        idle();
        // Reopening group 1 must hand the adapter the very list held in the cache.
        assertSame(LiveController.channelCache.getIfPresent("1"), grid.channelAdapter.channels);
    }

    @Test
    public void aRestrictedGroupOpensAfterConfirmingAndAtOnceWhenUnlocked() {
        openGrid();
        cell(grid.groupGrid, 4).performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Confirming unlocks restricted access, changes the cell 4 icon and opens the group's one
        // channel.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> grid.channelAdapter != null && grid.channelAdapter.getItemCount() == 1);
        assertTrue(Spark.restrictedUnlocked);
        assertEquals(R.mipmap.group_type_lock_1, icon(4));
        assertEquals("Late Show", name(grid.channelList, 0));
        openGroup(0, 4);
        openGroup(4, 1);
        // Reopening after unlocking shows no new dialog, because the latest one is still the
        // first.
        assertSame(dialog, ShadowAlertDialog.getLatestDialog());
    }

    @Test
    public void searchFiltersAllChannelsByTheirSearchText() {
        openGrid();
        grid.searchEdit.setText("TWO");
        // An upper-case query finds News Two, so matching ignores case.
        waitFor(() -> grid.channelAdapter.getItemCount() == 1);
        assertEquals("News Two", name(grid.channelList, 0));
    }

    @Test
    public void aChannelCellPlaysTogglesTheFavouriteAndShowsFocus() {
        openGrid();
        openGroup(3, 1);
        waitFor(() -> LiveController.channelCache.getIfPresent("3") != null);
        openGroup(0, 4);
        View cell = cell(grid.channelList, 1);
        cell.performClick();
        idle();
        // Clicking the second cell plays channel 2.
        assertEquals(2, ChannelManager.getInstance().currentChannel.getChid());
        // Focus is delivered by calling the listener directly; only the focused cell is selected.
        cell.getOnFocusChangeListener().onFocusChange(cell, true);
        idle();
        assertEquals(1, grid.channelAdapter.focusedPosition);
        assertTrue(cell.isSelected() && !cell(grid.channelList, 0).isSelected());

        cell(grid.groupGrid, 4).performClick();
        idle();
        answer(AlertDialog.BUTTON_NEGATIVE);
        // A long click adds the channel to favourites.
        cell.performLongClick();
        idle();
        assertEquals("News Two added to favourites", ShadowToast.getTextOfLatestToast());
        showTab(R.id.menu_tab);
        // The favourites group -5 now follows -20 in the menu list.
        assertEquals(List.of(-20, -5, 1, 2, 3, 9), tags(live.groupListView));
        // the cells shift by one; the cancelled click on the restricted group opens nothing
        showTab(R.id.grid_tab);
        assertEquals(4, grid.channelAdapter.getItemCount());
        // Cell 1 is now the favourites group with its one channel; a long click there removes it,
        // emptying the group.
        openGroup(1, 1);
        cell(grid.channelList, 0).performLongClick();
        idle();
        assertEquals(0, grid.channelAdapter.getItemCount());
        assertTrue(ChannelStore.favorites.isEmpty());
        // The menu is back to five groups, as before the favourite.
        assertEquals(5, live.groupListView.getAdapter().getCount());
    }

    @Test
    public void aLevel18ChannelAsksBeforeItPlays() {
        openGrid();
        openGroup(3, 1);
        cell(grid.channelList, 0).performClick();
        idle();
        // Declining plays nothing, so no channel becomes current.
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertNull(ChannelManager.getInstance().currentChannel);
        cell(grid.channelList, 0).performClick();
        idle();
        // Accepting unlocks restricted access and plays channel 4.
        answer(AlertDialog.BUTTON_POSITIVE);
        assertTrue(Spark.restrictedUnlocked);
        assertEquals(4, ChannelManager.getInstance().currentChannel.getChid());
    }
}
