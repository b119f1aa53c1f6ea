/*
 * Shows channels as RecyclerView rows with a logo, a name and a gradient border on the focused
 * row. The first constructor hands its category text to ChannelLoadTask as a JSON array, which
 * parses it off the UI thread and appends each bean to channels as it arrives. When the load
 * finishes without being cancelled, the list is cached by group. The filter searches the full
 * channel group, not the current rows, and swaps the result in as the new backing list.
 */
package app.channel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONReader;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.tencent.mars.xlog.Log;
import com.vortexp2p.android.tv.R;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.bitspark.android.ListStyle;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.view.GradientBorderView;

import app.live.LiveController;
import app.util.ImageTransform;
import app.data.ChannelStore;
import app.dialog.OptionsDialog;
import app.util.StringTable.Strings;
import app.view.ViewHelper;

public class ChannelListAdapter extends FocusableAdapter implements Filterable  {
	public static final String TAG = Strings.decode("");
	/**
	 * Backing list for the rows; the load task appends to it and publishResults replaces it.
	 */
	public List<ChannelBean> channels;
	public Context context;
	public String category;
	public int channelGroup;
	/**
	 * Set only by the first constructor; stays null when a ready list is passed in.
	 */
	public AsyncTask<String, ChannelBean, List<ChannelBean>> loadTask;

	/**
	 * Static, so it is shared by every instance, and each constructor resets it to null.
	 */
	public static OptionsDialog.Callback pendingCallback = null;
	/**
	 * Built lazily on the first focused bind and reused after that.
	 */
	public int[] borderColors = null;


	public ChannelListAdapter(String category, Context context, int channelGroup) {
		super(context, ListStyle.Mode.CHANNEL);
		this.context = context;
		this.channels = new ArrayList<>();
		this.category = category;
		this.channelGroup = channelGroup;
		pendingCallback = null;

		Strings.decode("");
		Strings.decode("");
		// channels must already be an empty list here, because onProgressUpdate appends to it as
		// soon as beans are parsed.
		loadTask = new ChannelLoadTask(this).execute(category);
		Strings.decode("");
		Strings.decode("");
	}


	/**
	 * Uses the given list as the backing list with no load task, so category stays null.
	 */
	public ChannelListAdapter(List<ChannelBean> channels, Context context, int channelGroup) {
		super(context, ListStyle.Mode.CHANNEL);
		this.context = context;
		this.channels = channels;
		this.channelGroup = channelGroup;
		pendingCallback = null;
	}
	public ChannelListener listener=null;
	public interface ChannelListener {

	}
   

	@Override
	public Filter getFilter() {
		return new Filter() {
			@Override
			public void publishResults(CharSequence charSequence, FilterResults filterResults) {
				// Replaces the list reference rather than its contents, so any list passed to the
				// second constructor stops backing the rows.
				channels = (List<ChannelBean>) filterResults.values;
				notifyDataSetChanged();
			}

			@Override
			public FilterResults performFiltering(CharSequence charSequence) {
				FilterResults filterResults = new FilterResults();
				List<ChannelBean> sub_channels = new ArrayList<>();

				// An empty query matches every channel, since indexOf of an empty string is 0.
				String s = charSequence.toString().toLowerCase();
				// Searching group -20 rather than the current rows lets a new query widen a result
				// that an earlier query narrowed.
				List<ChannelBean> allChannels=ChannelStore.groups.get(-20).channels;
				Log.i(TAG,Strings.decode("")+allChannels.size());

				for (int i = 0; i < allChannels.size(); i++) {
					Log.i(TAG,allChannels.get(i).getSearch()+" "+s+" "+allChannels.get(i).getSearch().toLowerCase().indexOf(s));

					// Example: query "News" is lowered to "news" and matches search text "BBC
					// News", where indexOf gives 4.
					if (allChannels.get(i).getSearch().toLowerCase().indexOf(s)>=0)
						sub_channels.add(allChannels.get(i));

				}

				filterResults.count = sub_channels.size();
				filterResults.values = sub_channels;
				Log.i(TAG,Strings.decode("")+filterResults.count);

				return filterResults;
			}
		};
	}

	@Override
	public int getItemCount() {
		return channels.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.vod_channel_item,
				parent, false);

		return new ChannelViewHolder(v);
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder1, int pos) {
		final ChannelViewHolder holder = (ChannelViewHolder) holder1;
		int focus=this.focusIndex;
		// A row gets the focus look only when it is the focused position and focusIndex is not
		// negative.
		final boolean focusable = (pos == this.focusedPosition) && focus >=0;
		final GradientBorderView borderView = holder.borderView;

		if (channels.size() == 0)
			return;

		// Clamps an out-of-range position, so with 5 channels a pos of 5 binds index 4.
		final int p = pos >= channels.size() ? channels.size() - 1 : pos;

		// Binding is skipped until favorites exist, because the display name depends on them.
		if (ChannelStore.favorites == null)
			return;

		final ChannelBean channel = channels.get(p);
		String channelName = channel.getName().getInit();

		String posterUrl;
		// Prefers the small logo and falls back to the big one when the small one is null or
		// empty.
		if (null != channel.getLogo().getImage().getSmall() && !channel.getLogo().getImage().getSmall().isEmpty())
			posterUrl = channel.getLogo().getImage().getSmall();
		else
			posterUrl = channel.getLogo().getImage().getBig();

		// Favourite channels get a prefix in front of their name
		String displayName = ChannelStore.favorites.contains("" + channels.get(p).getChid())?
				"" + channelName : channelName;


		holder.nameView.setText(displayName);

		if (focusable) {
			if (null == borderColors) {
				List<Integer> colorList = new ArrayList<>();

				// Border gradient colours are looked up by resource name
				String[] colorKeys = {
						Strings.decode(""),
						Strings.decode(""),
						Strings.decode(""),
						Strings.decode("")
				};
				for  (String key : colorKeys) {
					// getIdentifier returns 0 for a name it cannot find, so missing colours are
					// skipped.
					int resId = context.getResources().getIdentifier(key, Strings.decode(""),
							context.getPackageName());
					if (resId != 0) {
						colorList.add(ContextCompat.getColor(context, resId));
					}
				}
				// A lone colour is doubled so the gradient has two stops; if no colour is found,
				// the array is empty.
				if (colorList.size() == 1)
					colorList.add(colorList.get(0));

				borderColors = new int[colorList.size()];
				for (int i = 0; i < colorList.size(); ++i) {
					borderColors[i] = colorList.get(i);
				}
			}
			borderView.setColor(borderColors);
			if (pos != lastFocusedPosition) {
				lastFocusedPosition = pos;
			}
			holder.nameView.getPaint().setFakeBoldText(true);
		} else {
			// Colour 0 clears the border on rows that are not focused.
			holder.borderView.setColor(0);
			holder.nameView.getPaint().setFakeBoldText(false);
		}
		holder.itemView.setSelected(focusable);

		holder.cellRoot.setOnFocusChangeListener(new ChannelFocusListener(this));

		// The placeholder and error bitmaps are decoded and transformed with reduce 18 on every
		// bind.
		Bitmap defaultBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.loading);
		int reduce = 18;
		defaultBitmap = ImageTransform.apply(defaultBitmap, reduce);

		Bitmap errorBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.load_error);
		errorBitmap = ImageTransform.apply(errorBitmap, reduce);
		// Caches on disk with strategy ALL, turns animation off and applies ImageTransform with 25
		// before loading into the row's image.
		RequestBuilder builder = Glide.with(context).load(posterUrl);

		builder.placeholderDrawable = new BitmapDrawable(context.getResources(), defaultBitmap);
		builder.errorPlaceholder = new BitmapDrawable(context.getResources(), errorBitmap);
		builder.diskCacheStrategy = DiskCacheStrategy.ALL;
		builder.isCacheable = true;
		builder.dontAnimate();
		builder.transform(new ImageTransform(context, 25));
		builder.into(holder.imageView);

		// The long-click listener gets the bound channel and the raw pos, not the clamped index p.
		holder.itemView.setOnLongClickListener(new ChannelLongClickListener(this,channel,pos));

		holder.itemView.setOnClickListener(new ChannelItemClickListener(this,holder,channel));

	}

	public class ChannelViewHolder extends RecyclerView.ViewHolder {
		public TextView nameView;
		public ImageView imageView;
		public View cellRoot;
		public GradientBorderView borderView;

		public ChannelViewHolder(View itemView) {
			super(itemView);
			cellRoot = itemView.findViewById(R.id.cell_root);
			imageView = itemView.findViewById(R.id.image);
			nameView = itemView.findViewById(R.id.channel_name);
			borderView = itemView.findViewById(R.id.image_border);

			ViewHelper.setItemPadding(itemView, 3, 2);
		}
	}

	public static class ChannelLoadTask extends AsyncTask<String, ChannelBean, List<ChannelBean>> {
		public final ChannelListAdapter adapter;
		public ChannelLoadTask(ChannelListAdapter adapter) {
			this.adapter = adapter;
		}

		@Override
		public List<ChannelBean> doInBackground(String... params) {
			// params[0] is JSON text for an array of channel objects, read one object at a time.
			String json = params[0];
			try {
				Strings.decode("");
				Strings.decode("");
				JSONReader reader = new JSONReader(new StringReader(json));
				reader.startArray();
				// isCancelled is checked between objects, so cancelling stops the load after the
				// current bean.
				while (reader.hasNext() && !isCancelled()) {
					ChannelBean channel = reader.readObject(ChannelBean.class);
					// Each bean goes to onProgressUpdate on the UI thread, so rows appear while
					// parsing continues.
					publishProgress(channel);
				}
				Strings.decode("");
				Strings.decode("");
			} catch (Exception e) {
				Log.i(TAG, e.toString());
				cancel(false);
			}
			// The result is always null; onPostExecute reads adapter.channels instead.
			return null;
		}

		@Override
		public void onCancelled() {
			super.onCancelled();
			Strings.decode("");
			Strings.decode("");
		}

		@Override
		public void onPostExecute(List<ChannelBean> channels) {
			super.onPostExecute(channels);
			Strings.decode("");
			Strings.decode("");

			int channelGroup = adapter.channelGroup;
			// Cache the loaded list for this group
			if (channelGroup == -10 || channelGroup >= 0) {
				LiveController.channelCache.put(String.valueOf(channelGroup), adapter.channels);
			}
		}

		@Override
		public void onProgressUpdate(ChannelBean... values) {
			super.onProgressUpdate(values);
			// Appends at the end and announces that index, so the third bean is inserted at 2.
			adapter.channels.add(values[0]);
			adapter.notifyItemInserted(adapter.channels.size() - 1);
		}
	}
}
