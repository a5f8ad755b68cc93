/*
 * The guide's last page: its button records that the guide was seen, opens the main screen and
 * finishes the guide.
 */
package com.jalvaza.store.context.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvaza.pasmyh.R;
import com.jalvaza.store.AppSettings;
import com.jalvaza.store.showfragment.GuideActivty;
import com.jalvaza.store.showfragment.ShowWallpaperFragmentActivty;

/** The guide's last page: how to use the store, and its action that ends the guide for the main screen. */
public class ActionGuideFragment extends Fragment {

	/**
	 * Stays null until setHost is called; the click handler depends on it being set.
	 */
	private GuideActivty guideActivity;

	public void setHost(GuideActivty guideActivity) {
		this.guideActivity = guideActivity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_guide_action, container, false);
		view.findViewById(R.id.guide_start).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Recorded before leaving. Finishing the guide afterwards means Back from the main
				// screen does not return to it.
				AppSettings.setGuideShown(guideActivity);
				startActivity(new Intent(guideActivity, ShowWallpaperFragmentActivty.class));
				guideActivity.finish();
			}
		});
		return view;
	}

}
