/*
 * Reuses the more-content screen to list topics, under the topics title.
 */
package com.jalvaza.store.context.fragment;

import android.os.Bundle;

import com.jalvaza.pasmyh.R;
import com.jalvaza.store.context.ContentMoreActivity;

/** The list of topics; a tap opens the topic's wallpapers. */
public class TopicActivity extends ContentMoreActivity {

	public static final String KEY_TYPE = "key_type";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The extras go on the intent before super.onCreate runs; "special" makes
		// SubclassWallpaperFragment list topics.
		getIntent().putExtra(SubclassWallpaperFragment.LIST_TYPE, "special").putExtra("categoryName", getString(R.string.screens_topics));
		super.onCreate(savedInstanceState);
	}

}
