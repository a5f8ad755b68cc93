package com.jalvaza.store.context.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * The list of the module that the user's login brings (AppSession.module).
 */
public class WallpaperListFragment extends Fragment {

    /** The fragment showing now, or null. */
    public static WallpaperListFragment instance;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A newer fragment replaces the instance of an older one.
        instance = this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared only if no newer fragment has taken its place already.
        if (instance == this) {
            instance = null;
        }
    }

    /** Builds the fragment's view again, for a module that changed. */
    public void refresh() {
        if (isAdded()) {
            // Detach and attach rebuild the view. Allowing state loss keeps this working after the
            // state is saved.
            getFragmentManager().beginTransaction().detach(this).attach(this).commitAllowingStateLoss();
        }
    }

}
