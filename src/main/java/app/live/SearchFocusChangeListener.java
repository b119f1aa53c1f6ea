package app.live;

import android.view.View;

// The line under the search box shows while the box has focus.
public class SearchFocusChangeListener implements View.OnFocusChangeListener {
    public final LiveFragment fragment;

    public SearchFocusChangeListener(LiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        fragment.searchDivider.setVisibility(hasFocus ? View.VISIBLE : View.INVISIBLE);
    }
}
