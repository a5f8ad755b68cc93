package com.jalvaza.store.context;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.jalvaza.pasmyh.R;
import com.jalvaza.store.context.fragment.SubclassWallpaperFragment;

/**
 * A screen titled by the extra "categoryName" that hosts the Fragment named by the extra
 * "fragment_name" (by default the store's wallpaper grid), with the intent's extras as its arguments.
 */
public class ContentMoreActivity extends FragmentActivity {

	/**
	 * Subclasses read this after super.onCreate has set it.
	 */
	protected Fragment fragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.content_more);
		((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("categoryName"));
		// After recreation the fragment manager restores the fragment, so a new one is added only
		// on the first creation.
		fragment = getSupportFragmentManager().findFragmentById(R.id.content);
		if (fragment == null) {
			String name = getIntent().getStringExtra("fragment_name");
			// The extras become the fragment's arguments, so subclasses put theirs into the intent
			// before calling super.onCreate.
			fragment = Fragment.instantiate(this, name != null ? name : SubclassWallpaperFragment.class.getName(),
					getIntent().getExtras());
			getSupportFragmentManager().beginTransaction().add(R.id.content, fragment).commit();
		}
	}

}
