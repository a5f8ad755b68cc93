/*
 * Shows the installed app's version name in a formatted text.
 */
package com.jalvaza.store.context;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.jalvaza.pasmyh.R;

/** About the app: its name and version. */
public class UpdateActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update);
		String version = "";
		try {
			// If the lookup fails, the version stays empty and the text is still formatted with
			// it.
			version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		((TextView) findViewById(R.id.tv_version)).setText(getString(R.string.user_version, version));
	}

}
