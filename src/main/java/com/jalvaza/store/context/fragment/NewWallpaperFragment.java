package com.jalvaza.store.context.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvaza.store.common.AppSession;

/** The wallpapers that the user collected, in the store's grid; a tap opens the preview. */
public class NewWallpaperFragment extends SubclassWallpaperFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Set in the arguments before super.onCreateView runs, replacing any list type given.
		getArguments().putString(LIST_TYPE, "collect");
		View view = super.onCreateView(inflater, container, savedInstanceState);
		// With no logged-in user, this selects user_id 0.
		select("user_id", AppSession.userInfo == null ? 0 : AppSession.userInfo.id);
		return view;
	}

}
