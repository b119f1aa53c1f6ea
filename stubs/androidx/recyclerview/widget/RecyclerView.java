// Stand-in for androidx RecyclerView (served only as AARs that need Android's build tools):
// lays out one view per item in a LinearLayout, rebinds after notify* on the next main-looper pass.
package androidx.recyclerview.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RecyclerView extends LinearLayout {
    private final List<ViewHolder> holders = new ArrayList<>();
    private final Set<Integer> changed = new HashSet<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int firstToEnd = Integer.MAX_VALUE;
    private boolean posted;
    private Adapter<?> adapter;

    public RecyclerView(Context context) {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(Adapter<?> adapter) {
        if (this.adapter != null) {
            this.adapter.recyclerView = null;
        }
        removeAllViews();
        holders.clear();
        this.adapter = adapter;
        if (adapter != null) {
            adapter.recyclerView = this;
            firstToEnd = 0;
            dataSetChanged();
        }
    }

    public Adapter<?> getAdapter() {
        return adapter;
    }

    public int getChildLayoutPosition(View child) {
        return indexOfChild(child);
    }

    // like the real one, rebinds at the next pass of the main looper, not inside notify*
    private void update(int fromToEnd, int changed) {
        firstToEnd = Math.min(firstToEnd, fromToEnd);
        this.changed.add(changed);
        if (!posted) {
            posted = true;
            handler.post(this::dataSetChanged);
        }
    }

    private void dataSetChanged() {
        posted = false;
        if (adapter == null) {
            return;
        }
        int count = adapter.getItemCount();
        while (holders.size() > count) {
            removeView(holders.remove(holders.size() - 1).itemView);
        }
        while (holders.size() < count) {
            ViewHolder holder = adapter.onCreateViewHolder(this, 0);
            holders.add(holder);
            addView(holder.itemView);
        }
        for (int i = 0; i < count; i++) {
            if (i >= firstToEnd || changed.contains(i)) {
                adapter.bind(holders.get(i), i);
            }
        }
        firstToEnd = Integer.MAX_VALUE;
        changed.clear();
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        private RecyclerView recyclerView;

        public abstract int getItemCount();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public final void notifyDataSetChanged() {
            if (recyclerView != null) {
                recyclerView.update(0, -1);
            }
        }

        public final void notifyItemChanged(int position) {
            if (recyclerView != null) {
                recyclerView.update(Integer.MAX_VALUE, position);
            }
        }

        public final void notifyItemInserted(int position) {
            if (recyclerView != null) {
                recyclerView.update(position, -1);
            }
        }

        @SuppressWarnings("unchecked")
        private void bind(ViewHolder holder, int position) {
            onBindViewHolder((VH) holder, position);
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }
}
