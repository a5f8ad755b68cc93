/*
 * Turns the shared list screen into a search screen: it shows the search box and button and passes
 * each non-blank keyword to the hosted fragment.
 */
package com.jalvaza.store.context;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.jalvaza.pasmyh.R;
import com.jalvaza.store.context.fragment.SubclassWallpaperFragment;

/** A search box over the wallpapers whose names match what is searched. */
public class WallpaperResSearch extends ContentMoreActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so the fragment is created with the search list type.
		getIntent().putExtra(SubclassWallpaperFragment.LIST_TYPE, "search");
		super.onCreate(savedInstanceState);
		final EditText input = (EditText) findViewById(R.id.search_input);
		View button = findViewById(R.id.search_button);
		// The box and button are only made visible on this screen of the shared layout.
		input.setVisibility(View.VISIBLE);
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String keyword = input.getText().toString().trim();
				// Whitespace-only input is trimmed to nothing and ignored.
				if (keyword.length() > 0) {
					((SubclassWallpaperFragment) fragment).select("keyword", keyword);
				}
			}
		});
	}

}
