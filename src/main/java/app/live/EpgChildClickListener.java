/*
 * On a programme click, stores that programme's key as the shared EpgAdapter.selectedKey and
 * remembers the clicked row in the fragment. It then rebinds the guide so the bold row moves.
 */
package app.live;

import android.view.View;
import android.widget.ExpandableListView;

import app.channel.EpgAdapter;

// Marks the clicked programme as the selected one.
public class EpgChildClickListener implements ExpandableListView.OnChildClickListener {
    public final LiveFragment fragment;
    public final int channelId;

    public EpgChildClickListener(LiveFragment fragment, int channelId) {
        this.fragment = fragment;
        this.channelId = channelId;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        EpgAdapter.selectedKey = EpgAdapter.key(channelId, fragment.epgAdapter.getChild(groupPosition, childPosition));
        fragment.focusedEpgView = v;
        fragment.epgAdapter.notifyDataSetChanged();
        // Returning true marks the click as handled.
        return true;
    }
}
