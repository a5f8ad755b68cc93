package com.jalvaza.store.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalvaza.pasmyh.R;

/**
 * The dots under a pager or a gallery: one per page, the current page's dot in the selected image.
 */
public class PreviewPager extends LinearLayout implements AdapterView.OnItemSelectedListener {

	private int normalRes;
	private int selectedRes;
	private int separation;
	private int currentItem;

	public PreviewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	/**
	 * Until set, both are 0 and the dots show no image.
	 */
	public void setPointImages(int normalRes, int selectedRes) {
		this.normalRes = normalRes;
		this.selectedRes = selectedRes;
	}

	/** The space between two dots, in dp. */
	public void setSeparation(int separation) {
		this.separation = separation;
	}

	public void setTotalItems(int totalItems) {
		removeAllViews();
		for (int i = 0; i < totalItems; i++) {
			LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// The first dot has no left margin. The gap is given in dp: 5 dp at density 2 is 10
			// px.
			lp.leftMargin = i == 0 ? 0 : (int) (separation * getResources().getDisplayMetrics().density);
			addView(new ImageView(getContext()), lp);
		}
		// Marks the current page again on the new dots; when it is past the last one, no dot is
		// marked.
		setCurrentItem(currentItem);
	}

	public void setCurrentItem(int item) {
		currentItem = item;
		for (int i = 0; i < getChildCount(); i++) {
			((ImageView) getChildAt(i)).setImageResource(i == item ? selectedRes : normalRes);
		}
	}

	/** Follows the gallery: a dot for each of its items, the selected one marked. */
	public void bindGallery(ThemePreviewGallery gallery) {
		setPointImages(R.drawable.guide_point_normal, R.drawable.guide_point_select);
		setSeparation(5);
		// Set before the dots are made, so setTotalItems marks the gallery's selection.
		currentItem = gallery.getSelectedItemPosition();
		setTotalItems(gallery.getAdapter().getCount());
		gallery.setOnItemSelectedListener(this);
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		setCurrentItem(position);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

}
