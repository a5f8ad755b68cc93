package com.jalvaza.store.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * The dots under a pager: one per page, the current page's dot in the selected image.
 */
public class PreviewPager extends LinearLayout {

	private int normalRes;
	private int selectedRes;
	private int separation;
	private int currentItem;

	public PreviewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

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
			lp.leftMargin = i == 0 ? 0 : (int) (separation * getResources().getDisplayMetrics().density);
			addView(new ImageView(getContext()), lp);
		}
		setCurrentItem(currentItem);
	}

	public void setCurrentItem(int item) {
		currentItem = item;
		for (int i = 0; i < getChildCount(); i++) {
			((ImageView) getChildAt(i)).setImageResource(i == item ? selectedRes : normalRes);
		}
	}

}
