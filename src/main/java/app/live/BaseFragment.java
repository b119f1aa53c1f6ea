package app.live;

import android.app.Fragment;
import android.view.KeyEvent;
import android.view.View;

// A fragment that hears the keys of the views it listens to.
public class BaseFragment extends Fragment {
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        return false;
    }
}
