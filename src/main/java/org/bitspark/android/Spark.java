/*
 * onCreate picks the VideoView or ExoPlayer controls by PlayerSettings, adds the live fragment and
 * starts loading channel data on a background thread. Numbered messages sent to the public static
 * uiHandler are dispatched by handle to view changes. play reads ChannelManager's current channel
 * and source, starts playback and shows a popup with a connect timer until connected cancels both.
 * Key events open the menu, start and stop seeking and route back presses, and the static flags
 * are shared process-wide.
 */
package org.bitspark.android;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.tencent.mars.xlog.Log;
import com.vortexp2p.android.tv.R;

import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.EpgBeans;

import app.data.ChannelStore;
import app.live.LiveController;
import app.live.LiveFragment;
import app.player.ChannelManager;
import app.player.ExoPlayerControls;
import app.player.PlayerControls;
import app.player.VideoViewControls;
import app.popup.ChannelPopup;
import app.seek.PlayerSeekRepeater;
import app.util.AppUtils;
import app.widget.Toaster;

// The launcher: the player under the live menu (or the channel grid), a title bar with the two tabs.
public class Spark extends Activity {
    public static final String TAG = "Spark";
    /**
     * Replaced on each onCreate, so messages always reach the most recently created Spark.
     */
    public static Handler uiHandler;
    /**
     * Static, so these flags outlive any one activity; AppTestBase resets restrictedUnlocked and
     * playerVisible before every test.
     */
    public static boolean restrictedUnlocked = false;
    public static int groupType = 0;
    public static boolean backDisabled = false;
    public static boolean playerVisible = false;
    public static boolean showExitHint = true;

    public CompoundButton menuTab;
    public TextView channelNameView;
    public TextView programInfoView;
    public View menuOverlay;
    public LiveFragment liveFragment;
    public LiveController liveController;
    public PlayerControls controls;
    public PlayerSeekRepeater seeker;
    public ChannelPopup popup;
    /**
     * Set by play and cancelled by connected; null until the first play.
     */
    public CountDownTimer connectTimer;

    /**
     * Set as ChannelManager's listener in onCreate, holding the activity that created it.
     */
    public static class ChannelNameListener implements ChannelManager.ChannelListener {
        public final Spark owner;

        public ChannelNameListener(Spark owner) {
            this.owner = owner;
        }
    }

    /**
     * Needs no activity, only the application instance; duration 0 is Toast.LENGTH_SHORT.
     */
    public static void showToast(int resId) {
        Context context = SpkApplication.getInstance();
        Toaster.make(context, context.getString(resId), 0).toast.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spark);
        // Runs handle on the main thread, where its view changes must happen.
        uiHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                handle(msg);
            }
        };
        menuTab = findViewById(R.id.menu_tab);
        channelNameView = findViewById(R.id.channel_name);
        programInfoView = findViewById(R.id.program_info);
        menuOverlay = findViewById(R.id.menu_overlay);
        VideoView videoView = findViewById(R.id.video_view);
        PlayerView playerView = findViewById(R.id.player_view);
        if (PlayerSettings.PlayerType.CURRENT == PlayerSettings.PlayerType.EXO_PLAYER) {
            controls = new ExoPlayerControls(new SimpleExoPlayer(this), playerView);
            videoView.setVisibility(View.GONE);
        } else {
            controls = new VideoViewControls(videoView);
            // Once the VideoView is prepared, connected stops the connect timer and closes the
            // popup.
            videoView.setOnPreparedListener(player -> connected());
            playerView.setVisibility(View.GONE);
        }
        seeker = new PlayerSeekRepeater(uiHandler, controls);
        ChannelManager.getInstance().listener = new ChannelNameListener(this);

        liveFragment = new LiveFragment();
        getFragmentManager().beginTransaction().add(R.id.fragment_container, liveFragment).commit();
        ((RadioGroup) findViewById(R.id.tabs)).setOnCheckedChangeListener((group, id) -> showTab(id == R.id.grid_tab));

        // Loading runs off the main thread; success sends what 1 to LiveFragment's handler, while
        // failure is logged and its toast posted back to the main thread.
        new Thread(() -> {
            try {
                ChannelStore.load();
                LiveFragment.mainHandler.sendEmptyMessage(1);
            } catch (Exception e) {
                Log.i(TAG, e.toString());
                uiHandler.post(() -> showToast(R.string.load_failed));
            }
        }).start();
    }

    /**
     * The grid controller is created on the first grid selection, then only shown or hidden, with
     * showGroups on each return; the live fragment is hidden exactly while the grid shows.
     */
    public void showTab(boolean grid) {
        android.app.FragmentTransaction transaction = getFragmentManager().beginTransaction();
        if (grid && liveController == null) {
            liveController = new LiveController();
            transaction.add(R.id.fragment_container, liveController);
        } else if (grid) {
            liveController.showGroups();
            transaction.show(liveController);
        } else if (liveController != null) {
            transaction.hide(liveController);
        }
        (grid ? transaction.hide(liveFragment) : transaction.show(liveFragment)).commit();
    }

    /**
     * Unknown codes are ignored: 80 plays, 83 refreshes the grid if it exists, 100 hides the menu,
     * 101 shows the player, 111 rebuilds the groups, 142 shows programme titles, 143 does 100 then
     * 101, and 9999 closes the activity.
     */
    public void handle(Message msg) {
        switch (msg.what) {
            case 80:
                play();
                break;
            case 83:
                if (liveController != null) {
                    liveController.gridAdapter.notifyDataSetChanged();
                }
                break;
            case 100:
                liveFragment.setMenuVisibility(View.GONE);
                menuOverlay.setVisibility(View.GONE);
                break;
            case 101:
                playerVisible = true;
                controls.show();
                break;
            case 111:
                // With no favourites the -5 entry is dropped, and the adapter is cleared before
                // loadGroups repopulates the list.
                if (ChannelStore.favorites.isEmpty()) {
                    ChannelStore.groups.remove(-5);
                }
                liveFragment.groupListView.setAdapter(null);
                liveFragment.loadGroups();
                break;
            case 142:
                EpgBeans.EpgBean current = (EpgBeans.EpgBean) msg.getData().getSerializable(Keys.currentProgramKey);
                EpgBeans.EpgBean next = (EpgBeans.EpgBean) msg.getData().getSerializable(Keys.nextProgramKey);
                // A missing current programme blanks the line; a missing next one leaves its slot
                // empty in programme_info.
                programInfoView.setText(current == null ? ""
                        : getString(R.string.programme_info, current.getTitle(), next == null ? "" : next.getTitle()));
                break;
            case 143:
                // Queued on the same handler, 100 then 101 run in that order on later turns of the
                // loop.
                uiHandler.sendEmptyMessage(100);
                uiHandler.sendEmptyMessage(101);
                break;
            case 9999:
                finish();
                break;
        }
    }

    // plays the current channel and source of the ChannelManager
    public void play() {
        // Requires a current channel and a sourceIndex within its sources; the address goes to
        // both player setters.
        ChannelManager manager = ChannelManager.getInstance();
        ChannelBean channel = manager.currentChannel;
        String address = channel.getSources().get(manager.sourceIndex).getAddress();
        controls.setVideoPath(address);
        controls.setMediaSource(new MediaSource(Uri.parse(address)));
        controls.start();
        // Cancels any timer and popup left from an earlier play before new ones replace them.
        connected();
        popup = new ChannelPopup(this);
        // A channel without a name gets an empty popup title.
        popup.show(menuOverlay, channel.getName() != null ? channel.getName().getInit() : "");
        connectTimer = manager.startConnectTimer(popup.timerView, this, popup);
        // VideoView reports through its prepared listener; the ExoPlayer stand-in is ready once started
        if (PlayerSettings.PlayerType.CURRENT == PlayerSettings.PlayerType.EXO_PLAYER && controls.isPlaying()) {
            connected();
        }
    }

    /**
     * Works before any play too, since both fields start null.
     */
    public void connected() {
        if (connectTimer != null) {
            connectTimer.cancel();
        }
        if (popup != null) {
            popup.dismiss();
        }
    }

    public void showMenu() {
        playerVisible = false;
        menuOverlay.setVisibility(View.VISIBLE);
        liveFragment.setMenuVisibility(View.VISIBLE);
        // Focus moves to the menu tab so D-pad navigation starts in the menu.
        menuTab.requestFocus();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is always consumed; handleBackPress gets the first say, and only when it
            // declines and backDisabled is false is the menu closed via message 100.
            if (!AppUtils.handleBackPress(this) && !backDisabled) {
                uiHandler.sendEmptyMessage(100);
            }
            return true;
        }
        if (playerVisible && (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)) {
            showMenu();
            return true;
        }
        if (playerVisible && (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)) {
            // Only the first press starts the seeker, passing true for right; key repeats are
            // consumed, and the release stops it in onKeyUp.
            if (event.getRepeatCount() == 0) {
                seeker.start(keyCode == KeyEvent.KEYCODE_DPAD_RIGHT);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // A left or right release with no seek running falls through to default handling.
        if (seeker.isSeeking() && (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)) {
            seeker.stop();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        connected();
        // The seeker is stopped before the controls it drives are released.
        seeker.stop();
        controls.release();
        super.onDestroy();
    }
}
