package com.jalvaza.store.context.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalvaza.store.ImageLoader;
import com.jalvaza.store.context.WallpaperTopicListTwo;
import com.jalvaza.store.model.WallpaperResource;
import com.jalvaza.store.model.XingzuoResource;
import com.jalvaza.store.util.AppUtils;

/**
 * A page of the store home's banner: the picture of its argument "res", a topic (WallpaperResource),
 * which a tap opens, or a horoscope item (XingzuoResource), whose link a tap opens.
 */
public class BannerFragment extends Fragment implements View.OnClickListener {

	private Object res;

	/**
	 * The system needs an empty public constructor to recreate the fragment; the item comes only
	 * through the arguments.
	 */
	public BannerFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The fragment must be created with arguments holding "res".
		res = getArguments().getSerializable("res");
		ImageView view = new ImageView(getActivity());
		view.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// Any other type of "res" loads a null url, and a tap on it does nothing.
		ImageLoader.load(getActivity(), res instanceof XingzuoResource ? ((XingzuoResource) res).ico_url
				: res instanceof WallpaperResource ? ((WallpaperResource) res).img_url : null, view, 0);
		view.setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View view) {
		if (res instanceof XingzuoResource) {
			startActivity(AppUtils.getUrlIntent(getActivity(), ((XingzuoResource) res).jumpUrl));
		} else if (res instanceof WallpaperResource) {
			WallpaperTopicListTwo.open(getActivity(), (WallpaperResource) res);
		}
	}

}
