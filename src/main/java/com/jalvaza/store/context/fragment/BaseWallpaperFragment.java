package com.jalvaza.store.context.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;

/** A page of the store's main screen, below the host's title area. */
public abstract class BaseWallpaperFragment extends Fragment {

	/** Sets the height of the space kept free at the top of the page. */
	public abstract void setPaddingHeight(int height);

	/**
	 * Returns the host activity, which is null while the fragment is not attached.
	 */
	public Context getContext() {
		return getActivity();
	}

}
