package com.jalvaza.store.context.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** The portrait wallpapers: the store's grid of list type "portrait". */
public class PortraitWallpaperFragment extends SubclassWallpaperFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Set in the arguments before super.onCreateView runs, replacing any list type given.
		getArguments().putString(LIST_TYPE, "portrait");
		return super.onCreateView(inflater, container, savedInstanceState);
	}

}
