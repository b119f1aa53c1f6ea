/*
 * Holds the state for repeated seeking while a key is held. While rewinding or fastForwarding is
 * set, the matching runnable moves position by seekStep seconds and reports it through
 * PlayerSeekRepeater.onSeek. It then reposts itself on the handler every 100 ms. Subclasses must
 * be PlayerSeekRepeater, since both runnables cast this to it. Clearing the flag stops the loop at
 * the next run.
 */
package app.player;

import android.os.Handler;

import app.seek.PlayerSeekRepeater;
import app.util.StringTable.Strings;

public abstract class SeekRepeater
{
    public final Handler handler;
    public String tag = Strings.decode("");
    public boolean rewinding = false;
    public boolean fastForwarding = false;
    public long position = 0;
    /**
     * Seek distance per tick, in seconds.
     */
    public int seekStep = 5;
    public int accelerateStep = 4;
    public int accelerateCount = 0;
    public long duration = 0;
    public final Runnable rewindRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            if (rewinding)
            {
                // every third step the seek step grows
                if (accelerateCount == 2)
                {
                    // Example with the defaults: successive moves are 5, 5, 9, 9, 9, 13 seconds.
                    // The count and step are shared by both directions and are not reset here.
                    seekStep += accelerateStep;
                    accelerateCount = 0;
                }
                else
                {
                    accelerateCount ++;
                }
                position-= (seekStep * 1000);
                // Clamped so that rewinding stops at the start.
                if (position < 0) position = 0;
                Strings.decode("");
                Strings.decode("");

                ((PlayerSeekRepeater) SeekRepeater.this).onSeek(position);

                // Removing before posting keeps at most one pending copy.
                handler.removeCallbacks(this);
                handler.postDelayed(this, 100);
            }
        }
    };


    public final Runnable fastForwardRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            if (fastForwarding)
            {
                // every third step the seek step grows
                if (accelerateCount == 2)
                {
                    seekStep += accelerateStep;
                    accelerateCount = 0;
                }
                else
                {
                    accelerateCount ++;
                }
                position+= (seekStep * 1000);
                // Clamped at duration, which the caller sets; with duration 0, fast forward stays
                // at 0.
                if (position > duration) position = duration;

                ((PlayerSeekRepeater) SeekRepeater.this).onSeek(position);

                Strings.decode("");
                Strings.decode("");

                // Removing before posting keeps at most one pending copy.
                handler.removeCallbacks(this);
                handler.postDelayed(this, 100);
            }
        }
    };

    public SeekRepeater(Handler handler)
    {
        this.handler = handler;
    }


    public boolean isSeeking()
    {
        return (rewinding || fastForwarding);
    }
}
