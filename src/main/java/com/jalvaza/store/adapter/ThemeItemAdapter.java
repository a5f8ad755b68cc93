/*
 * Shows one fixed-size page of a shared theme list as views inflated from theme_item, with a name
 * and an image loaded by the universal image loader. The page index picks the slice, so several
 * adapters can share one list, one per page.
 */
package com.jalvaza.store.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvaza.pasmyh.R;
import com.jalvaza.store.model.Resource;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/** One page of suggested themes: the themes pageIndex * 4 to pageIndex * 4 + 3, each its picture and name. */
public class ThemeItemAdapter extends BaseAdapter {

	private static final int PAGE_SIZE = 4;
	private LayoutInflater inflater;
	private List<Resource> themes;
	private int pageIndex;

	public ThemeItemAdapter(Context context, List<Resource> themes, int pageIndex) {
		this.inflater = LayoutInflater.from(context);
		this.themes = themes;
		this.pageIndex = pageIndex;
	}

	@Override
	public int getCount() {
		// Worked example: with 10 themes, page 2 gives min(4, 10 - 8) = 2 rows, and page 3 gives
		// 10 - 12 = -2, which max clamps to 0.
		return Math.max(0, Math.min(PAGE_SIZE, themes.size() - pageIndex * PAGE_SIZE));
	}

	@Override
	public Resource getItem(int position) {
		// Positions are local to the page and are shifted by the page's offset into the shared
		// list; with pageIndex 1, position 0 is theme 4.
		return themes.get(pageIndex * PAGE_SIZE + position);
	}

	@Override
	public long getItemId(int position) {
		return pageIndex * PAGE_SIZE + position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is, and the text and image below overwrite its old
		// contents.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.theme_item, parent, false);
		}
		Resource theme = getItem(position);
		((TextView) convertView.findViewById(R.id.theme_name)).setText(theme.resourceName);
		// The image is loaded asynchronously into the ImageView, so a recycled row shows its new
		// picture only once that load completes.
		ImageLoader.getInstance().displayImage(theme.pic, (ImageView) convertView.findViewById(R.id.theme_icon));
		return convertView;
	}

}
