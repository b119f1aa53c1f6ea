/*
 * Drives SeekRepeater's rewind and fast-forward runnables from a PlayerControls. start() snapshots
 * position and duration, resets the step and acceleration count and posts one runnable. stop()
 * clears both flags and both runnables, and onSeek() passes a target position to the player.
 */
package app.seek;

import android.os.Handler;

import app.player.PlayerControls;
import app.player.SeekRepeater;

// Rewinds or fast-forwards the player while a direction key is held.
public class PlayerSeekRepeater extends SeekRepeater {
    public final PlayerControls controls;

    public PlayerSeekRepeater(Handler handler, PlayerControls controls) {
        super(handler);
        this.controls = controls;
    }

    public void start(boolean forward) {
        position = controls.getCurrentPosition();
        duration = controls.getDuration();
        seekStep = 5;
        accelerateCount = 0;
        rewinding = !forward;
        fastForwarding = forward;
        handler.post(forward ? fastForwardRunnable : rewindRunnable);
    }

    public void stop() {
        rewinding = false;
        fastForwarding = false;
        // Both runnables are removed, whichever direction was started.
        handler.removeCallbacks(rewindRunnable);
        handler.removeCallbacks(fastForwardRunnable);
    }

    public void onSeek(long position) {
        controls.seekTo(position);
    }
}
