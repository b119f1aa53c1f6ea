/*
 * Tracks the channel being played and which of its sources is selected. It remembers, for each
 * channel, the subtitle of the chosen source in sourceTitles, keyed by the channel id as a string,
 * and stores that map as JSON in a string preference. playChannel picks a source and records its
 * subtitle. It then packs the channel id, source address and other fields into a Bundle and posts
 * it to Spark.uiHandler. switchSource moves to the next source in a cycle, and startConnectTimer
 * counts down ten seconds and then replays the current channel from source 0. sourceTitles starts
 * empty, so loadSourceTitles must run before playChannel for saved choices to take effect, and
 * saveSourceTitles writes them back.
 */
package app.player;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.TextUtils;
import android.widget.TextView;

import app.popup.ChannelPopup;
import app.util.StringTable.Strings;
import app.util.AppUtils;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.MalformedJsonException;
import com.tencent.mars.xlog.Log;
import com.vortexp2p.android.tv.R;

import java.io.EOFException;
import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;

public class ChannelManager
{
    public interface ChannelListener
    {
    }

    public ChannelListener listener;
    /**
     * Preference key shared by loadSourceTitles and saveSourceTitles.
     */
    public final String storageKey = Strings.decode("");
    /**
     * Channel id as a decimal string mapped to the subtitle of the source last played for it;
     * playChannel writes entries, switchSource removes them.
     */
    public Map<String, String> sourceTitles = new HashMap<>();

    public static final String TAG = Strings.decode("");
    public static ChannelManager instance;
    /**
     * Tag of the last playChannel call that posted a message; switchSource and the connect timer
     * replay with it.
     */
    public String currentRequestTag;
    public ChannelBean currentChannel = null;
    /**
     * Index into currentChannel.getSources() of the source being played.
     */
    public int sourceIndex = 0;
    /**
     * Whether the channel level goes into the bundle; remembered so that replays keep the same
     * choice.
     */
    public boolean includeLevel = false;
    /**
     * When true and no title is saved for the channel, playChannel falls back to the default
     * source title.
     */
    public boolean firstLoad = true;


    /**
     * Get the shared instance of {@link ChannelManager}.
     */
    public static ChannelManager getInstance()
    {
        // Created on the first call and reused afterwards.
        if (instance == null)
        {
            instance = new ChannelManager();
        }
        return instance;
    }

    public boolean hasMultipleSources()
    {
        // A null channel or a null source list gives false, as does a single source.
        return currentChannel != null && currentChannel.getSources() != null && currentChannel.getSources().size() > 1;
    }

    public boolean isLastSource()
    {
        boolean rtn = false;
        // Requires currentChannel to be non-null. Example: with 3 sources, index 2 gives true; a
        // single source always gives false.
        if (currentChannel.getSources().size() > 1 && sourceIndex == currentChannel.getSources().size()-1)
        {
            rtn = true;
        }
        return rtn;
    }

    public void loadSourceTitles()
    {
        // An absent preference reads as the empty-string default.
        String json = AppUtils.getStringPreference(storageKey, "");
        Gson gson = new Gson();
        Object tmp = null;
        if (json != null)
        {
            // parse the stored JSON leniently into a map
            JsonReader reader = new JsonReader(new StringReader(json));
            boolean isEmpty = true;
            reader.setLenient(true);
            try
            {
                // peek runs before isEmpty is cleared. A document with no tokens throws
                // EOFException while isEmpty is still true, so it is ignored and tmp stays null.
                // An EOF after that point means truncated JSON.
                reader.peek();
                isEmpty = false;
                tmp = gson.getAdapter(TypeToken.get(Map.class)).read(reader);
            }
            catch (EOFException e)
            {
                // an empty document yields no map
                if (!isEmpty)
                {
                    throw new JsonSyntaxException(e);
                }
            }
            catch (IllegalStateException e)
            {
                throw new JsonSyntaxException(e);
            }
            catch (IOException e)
            {
                throw new JsonSyntaxException(e);
            }
            catch (AssertionError e)
            {
                // Keeps the original error as the cause of the wrapped one.
                AssertionError error = new AssertionError(Strings.decode("") + e.getMessage());
                error.initCause(e);
                throw error;
            }
            finally
            {
                reader.setLenient(false);
            }
            if (tmp != null)
            {
                // the whole document must have been consumed
                try
                {
                    // Rejects trailing content after the first value, for example two objects in a
                    // row.
                    if (reader.peek() != JsonToken.END_DOCUMENT)
                    {
                        throw new JsonIOException(Strings.decode(""));
                    }
                }
                catch (MalformedJsonException e)
                {
                    throw new JsonSyntaxException(e);
                }
                catch (IOException e)
                {
                    throw new JsonIOException(e);
                }
            }
        }
        // Casting null yields null, so an empty document leaves sourceTitles unchanged.
        Map map = Map.class.cast(tmp);
        if (map != null)
        {
            // Merges into the current map; a saved entry replaces any entry already held for the
            // same channel id.
            sourceTitles.putAll(map);
        }
    }

    public void switchSource()
    {
        if (currentChannel != null)
        {
            // Cycles through the sources; with 3 sources the index goes 0, 1, 2, 0. With one
            // source it becomes 1, and playChannel then resets it to 0 as out of range.
            if (!isLastSource())
            {
                sourceIndex++;
            }
            else
            {
                sourceIndex = 0;
            }
            // the remembered subtitle would otherwise send index 0 back to the last source
            sourceTitles.remove(String.valueOf(currentChannel.getChid()));
            // playChannel records the new source's subtitle again.
            playChannel(currentChannel, includeLevel, sourceIndex, currentRequestTag);
        }
    }

    public void playChannel(ChannelBean channel, Boolean includeLevel, int sourceIndex, String tag)
    {
        //Format Json output
        Log.i(TAG, Strings.decode("")+new Gson().toJson(channel));
        // Stores the requested index first; the saved-title lookup below may still change it.
        this.sourceIndex = sourceIndex;

        Message msg1 = new Message();
        msg1.what = 80;
        Bundle data1 = new Bundle();
        data1.putInt(Strings.decode(""), channel.getChid());
        if (includeLevel)
        {
            data1.putInt(Strings.decode(""), channel.getLevel());
        }
        Log.i(TAG, Strings.decode("") + this.sourceIndex);
        // Saved so that switchSource and the connect timer replay the channel the same way.
        this.includeLevel = includeLevel;
        this.currentChannel = channel;

        // listener must be a Spark.ChannelNameListener, since it is cast before its owner's name
        // view is updated.
        if (listener != null)
        {
            //update channel name in TextView for playing
            Spark.ChannelNameListener nameListener = ((Spark.ChannelNameListener) listener);
            if (channel.getName() != null && channel.getName().getInit() != null)
            {
                android.util.Log.d(Strings.decode(""), Strings.decode("") + channel.getName().getInit());
                nameListener.owner.channelNameView.setText(channel.getName().getInit());
            }
        }

        String title = sourceTitles.get(String.valueOf(currentChannel.getChid()));
        // Example: with no saved title and firstLoad set, the default title is used. Otherwise the
        // saved title, which may be null, stays, and firstLoad is set to true.
        if (title == null && firstLoad)
        {
            title = org.bitspark.android.Config.defaultSourceTitle;
        }
        else
        {
            firstLoad = true;
        }

        int sourceSize = channel.getSources().size();
        // An empty source list posts nothing and leaves currentRequestTag as it was.
        if (sourceSize != 0)
        {
            //if a source title has already been saved, switch to that source
            if (!TextUtils.isEmpty(title) && this.sourceIndex == 0)
            {
                // The saved title is only matched when playback starts at index 0, so a nonzero
                // index from switchSource wins. Example: subtitles A, B, C with "C" saved moves
                // the index from 0 to 2.
                boolean found = false;
                for (int i = 0; i < sourceSize; i++)
                {
                    if (title.equals(channel.getSources().get(i).getSubTitle()))
                    {
                        data1.putString(Strings.decode(""), channel.getSources().get(i).getAddress());
                        this.sourceIndex = i;
                        found = true;
                        break;
                    }
                }
                // With no match the index is still 0, so the first source's address is used.
                if (!found)
                {
                    if (this.sourceIndex < sourceSize)
                        data1.putString(Strings.decode(""), channel.getSources().get(this.sourceIndex).getAddress());
                }
            }
            else
            {
                if (this.sourceIndex < sourceSize)
                    data1.putString(Strings.decode(""), channel.getSources().get(this.sourceIndex).getAddress());
            }

            // An out-of-range request, for example index 5 of 3 sources, falls back to the first
            // source.
            if (this.sourceIndex >= sourceSize)
            {
                Log.i(TAG, Strings.decode("") + this.sourceIndex + Strings.decode("") + sourceSize);
                this.sourceIndex = 0;
                data1.putString(Strings.decode(""), channel.getSources().get(this.sourceIndex).getAddress());
            }
            // Remembers the source actually chosen; it reaches preferences only through
            // saveSourceTitles.
            sourceTitles.put(String.valueOf(currentChannel.getChid()), channel.getSources().get(this.sourceIndex).getSubTitle());

            // A positive sid is prefixed to the display name; a null name contributes an empty
            // string.
            if (channel.getSid() >0)
            {
                data1.putString(Strings.decode(""), channel.getSid() + Strings.decode("") + (channel.getName() != null ? channel.getName().getInit() : ""));
            }
            else
            {
                data1.putString(Strings.decode(""), channel.getName() != null ? channel.getName().getInit() : "");
            }

            data1.putString(Strings.decode(""), "");
            data1.putString(Strings.decode(""), "");
            data1.putString(Strings.decode(""), org.bitspark.android.PlayerSettings.PlayerType.CURRENT.name());
            data1.putString(Strings.decode(""), tag);

            // The tag is kept only when a message is actually sent.
            this.currentRequestTag = tag;
            msg1.setData(data1);
            // The player is started asynchronously by the UI handler, not by this call.
            org.bitspark.android.Spark.uiHandler.sendMessage(msg1);
        }
    }

    public void saveSourceTitles()
    {
        // Serializes the whole map as one JSON object.
        String json = new Gson().toJson(sourceTitles);
        AppUtils.putStringPreference(storageKey, json);

    }

    public CountDownTimer startConnectTimer(final TextView txtConnectTimer, final Context context, final ChannelPopup channelPopup)
    {
        // Ten seconds in total, with a tick each second. The text shows the whole seconds left, so
        // 9500 ms displays as 9.
        CountDownTimer timer = new CountDownTimer(10000, 1000)
        {

            @Override
            public void onTick(long millisUntilFinished)
            {
                if (txtConnectTimer != null)
                    txtConnectTimer.setText(context.getString(R.string.connecting) + millisUntilFinished / 1000);
            }

            @Override
            public void onFinish()
            {
                // On expiry the popup is closed and the current channel is replayed from index 0.
                // This lets the saved title choose the source again.
                if (channelPopup != null)
                {
                    channelPopup.dismiss();
                }
                Log.i(Strings.decode(""), Strings.decode(""));
                ChannelManager manager = ChannelManager.getInstance();
                if (manager.currentChannel != null)
                {
                    // Passes the tag held by the instance that started the timer.
                    manager.playChannel(manager.currentChannel, manager.includeLevel, 0, currentRequestTag);
                }
            }
        };
        timer.start();
        // The timer is already running; the caller keeps it so that it can cancel it.
        return timer;
    }
}
