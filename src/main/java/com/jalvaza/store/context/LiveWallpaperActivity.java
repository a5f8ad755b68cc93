/*
 * Opens the shared list screen with the live wallpaper list type and its title.
 */
package com.jalvaza.store.context;

import android.os.Bundle;

import com.jalvaza.pasmyh.R;
import com.jalvaza.store.context.fragment.SubclassWallpaperFragment;

/** The live wallpapers. */
public class LiveWallpaperActivity extends ContentMoreActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The extras are added before super.onCreate, because ContentMoreActivity reads them there
		// to set the title and the fragment's arguments.
		getIntent().putExtra(SubclassWallpaperFragment.LIST_TYPE, "live").putExtra("categoryName", getString(R.string.live_wallpaper));
		super.onCreate(savedInstanceState);
	}

}
