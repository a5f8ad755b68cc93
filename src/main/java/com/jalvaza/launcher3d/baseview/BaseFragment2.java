package com.jalvaza.launcher3d.baseview;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A page built from its layout: it inflates getLayoutId(), then sets the views up and shows the user.
 */
public abstract class BaseFragment2 extends Fragment {

	private View root;

	protected abstract int getLayoutId();

	protected abstract void initViews();

	/** Shows the session's user. */
	protected void refreshUserInfo() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is not attached here; the fragment manager adds the returned root to container.
		root = inflater.inflate(getLayoutId(), container, false);
		// Runs after root is set, so initViews can call findViewById.
		initViews();
		refreshUserInfo();
		return root;
	}

	/**
	 * Works only from onCreateView on, since root is null before that.
	 */
	protected View findViewById(int id) {
		return root.findViewById(id);
	}

	public Context getContext() {
		return getActivity();
	}

}
