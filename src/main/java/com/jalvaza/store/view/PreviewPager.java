package com.jalvaza.store.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

/** The dots under a gallery: one for each of its items, the selected one marked. */
public class PreviewPager extends View implements AdapterView.OnItemSelectedListener {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ThemePreviewGallery gallery;

	public PreviewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void bindGallery(ThemePreviewGallery gallery) {
		this.gallery = gallery;
		gallery.setOnItemSelectedListener(this);
		invalidate();
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		invalidate();
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (gallery == null || gallery.getAdapter() == null) {
			return;
		}
		int count = gallery.getAdapter().getCount();
		float radius = getHeight() / 4f;
		float step = radius * 4;
		float x = (getWidth() - step * (count - 1)) / 2;
		for (int i = 0; i < count; i++) {
			paint.setColor(i == gallery.getSelectedItemPosition() ? Color.rgb(232, 128, 15) : Color.rgb(200, 200, 200));
			canvas.drawCircle(x + step * i, getHeight() / 2f, radius, paint);
		}
	}

}
