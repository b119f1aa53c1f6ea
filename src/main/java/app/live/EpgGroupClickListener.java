/*
 * Toggles one day of the guide and records in the fragment whether it is now expanded.
 */
package app.live;

import android.view.View;
import android.widget.ExpandableListView;

// A day opens or closes its programmes.
public class EpgGroupClickListener implements ExpandableListView.OnGroupClickListener {
    public final LiveFragment fragment;

    public EpgGroupClickListener(LiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        if (parent.isGroupExpanded(groupPosition)) {
            parent.collapseGroup(groupPosition);
        } else {
            parent.expandGroup(groupPosition);
        }
        fragment.epgExpanded = parent.isGroupExpanded(groupPosition);
        // Returning true stops ExpandableListView's own toggle, which would otherwise undo this
        // one.
        return true;
    }
}
