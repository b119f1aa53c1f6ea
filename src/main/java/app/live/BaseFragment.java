package app.live;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

// A fragment whose subclasses build their view in G and hear start (H), pause (N) and resume (P).
public class BaseFragment extends Fragment {
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return G(inflater, container, savedInstanceState);
    }

    public View G(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void onStart() {
        super.onStart();
        H();
    }

    public void H() {
    }

    @Override
    public void onPause() {
        super.onPause();
        N();
    }

    public void N() {
    }

    @Override
    public void onResume() {
        super.onResume();
        P();
    }

    public void P() {
    }

    public Activity g() {
        return getActivity();
    }

    public Context k() {
        return getContext();
    }

    public boolean onKey(View v, int keyCode, KeyEvent event) {
        return false;
    }
}
