/*
 * Keeps fragment.focusedEpgView on the row the list's selection is on, and sets it to null when
 * nothing is selected.
 */
package app.live;

import android.view.View;
import android.widget.AdapterView;

public class EpgItemSelectedListener implements AdapterView.OnItemSelectedListener {
    public final LiveFragment fragment;

    public EpgItemSelectedListener(LiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        fragment.focusedEpgView = view;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        fragment.focusedEpgView = null;
    }
}
