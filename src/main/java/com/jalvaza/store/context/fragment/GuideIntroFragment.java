/*
 * The guide's first page, a static layout.
 */
package com.jalvaza.store.context.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvaza.pasmyh.R;

/** The guide's first page: what the store offers. */
public class GuideIntroFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment's host adds the returned view itself.
		return inflater.inflate(R.layout.fragment_guide_intro, container, false);
	}

}
