/*
 * After each edit, hands the whole search text to LiveFragment.filterChannels together with its
 * fragment. The before-change and on-change callbacks do nothing.
 */
package app.live;

import android.text.Editable;
import android.text.TextWatcher;

public class SearchTextWatcher implements TextWatcher {
    public final LiveFragment fragment;

    public SearchTextWatcher(LiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        LiveFragment.filterChannels(fragment, s.toString());
    }
}
