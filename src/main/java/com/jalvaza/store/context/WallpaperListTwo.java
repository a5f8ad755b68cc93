package com.jalvaza.store.context;

import android.os.Bundle;

import com.jalvaza.store.model.WallpaperSubClassCategory;

import java.util.ArrayList;

/** The daily hot list: a category's wallpapers, with its sub-categories as given before the start. */
public class WallpaperListTwo extends ContentMoreActivity {

	/** Whether the screen is shown. */
	public static boolean active;
	private static ArrayList<WallpaperSubClassCategory> subclass;
	private static int classId;

	/**
	 * Call this before the screen starts; the values are static, so the last call applies to every
	 * later start.
	 */
	public static void setSubclass(ArrayList<WallpaperSubClassCategory> subclass, int classId) {
		WallpaperListTwo.subclass = subclass;
		WallpaperListTwo.classId = classId;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Bundle bundle = new Bundle();
		// Passed to the fragment in a nested "bundle" extra, with classId as a string.
		bundle.putSerializable("subclass", subclass);
		bundle.putString("classId", String.valueOf(classId));
		getIntent().putExtra("bundle", bundle);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		active = true;
	}

	@Override
	protected void onPause() {
		// Cleared before super.onPause, so it is false as soon as the screen leaves the front.
		active = false;
		super.onPause();
	}

}
