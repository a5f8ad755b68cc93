package com.jalvaza.store.context.fragment;

import android.support.v4.app.Fragment;

import com.jalvaza.store.model.Resource;
import com.jalvaza.store.showfragment.GuideActivty;

/** A guide page for one resource, in the guide that hosts it. */
public class ResourceGuideFragment extends Fragment {

	private Resource resource;
	private GuideActivty guideActivity;

	/**
	 * Takes the resource this page shows and the guide activity that hosts it.
	 */
	public void setResource(Resource resource, GuideActivty guideActivity) {
		this.resource = resource;
		this.guideActivity = guideActivity;
	}

}
