/*
 * Splash screen that shows a stored background image and starts store initialisation and a
 * resource list fetch. After a fixed delay it closes and opens either the guide or the wallpaper
 * screen. The fetched list is used only to preload the picture of the first resource whose app is
 * not installed.
 */
package com.jalvaza.store.showfragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.jalvaza.pasmyh.R;
import com.jalvaza.store.AppSettings;
import com.jalvaza.store.UrlBuilder;
import com.jalvaza.store.UserAccount;
import com.jalvaza.store.startup.StoreInitializer;
import com.jalvaza.store.common.AppConfig;
import com.jalvaza.store.util.AppUtils;
import com.jalvaza.store.model.Resource;
import com.jalvaza.store.model.ResourceList;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.List;

public class SplashActivty extends Activity {

	public RequestQueue requestQueue;
	public Handler handler = new Handler();
	private View guideView;
	private Resource adResource;
	private boolean loading = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);

		requestQueue = Volley.newRequestQueue(this);

		loadGuideBackground();

		StoreInitializer.init(this);

		loadResources();
		// Runs delayedFinish after 100 ms, and that waits a further 2500 ms, so the next screen
		// opens about 2.6 s after onCreate whether or not the list fetch has finished.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				delayedFinish();
			}
		}, 100);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removing every queued callback stops the delayed navigation from starting a screen after
		// the splash is destroyed.
		handler.removeCallbacksAndMessages(null);
		requestQueue.stop();
	}

	private void loadGuideBackground() {
		guideView = findViewById(R.id.guide);
		String imageName = AppSettings.getSplashImageName(this);
		if (imageName != null) {
			// Example: the name abc gives SPLASH_IMAGE_DIR + abc.jpg; if the name is unset or the
			// file is missing, the layout's own background stays.
			final String uri = AppConfig.SPLASH_IMAGE_DIR + imageName + ".jpg";
			File file = new File(uri);
			if (file.exists()) {
				Bitmap bitmap = BitmapFactory.decodeFile(uri);
				BitmapDrawable drawable = new BitmapDrawable(bitmap);
				guideView.setBackgroundDrawable(drawable);
			}
		}
	}
	
	public void delayedFinish() {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				finish();
				// The guide-or-main choice is read from AppSettings at navigation time, not in
				// onCreate.
				startActivity(new Intent(SplashActivty.this, AppSettings.shouldShowGuide(SplashActivty.this) ? GuideActivty.class : ShowWallpaperFragmentActivty.class));
			}
		}, 2500);
	}
	
	private void loadResources() {
		loading = true;
		UserAccount.RequestCallback listCallback = new UserAccount.RequestCallback() {

			@Override
			public void onSuccess(Object result) {
				if(result == null)
					return;
				loading = false;
				ResourceList resourceList = (ResourceList) result;
				displayAdImage(resourceList.list);
			}

			@Override
			public void onError(VolleyError error) {
				loading = false;
			}
		};
		UrlBuilder.fetchList(requestQueue, ResourceList.class, listCallback);
	}
	
	private void displayAdImage(List<Resource> list) {
		if(list==null)
			return;
		// Keeps the first resource whose package is not installed; if all of them are installed,
		// adResource stays null and nothing is loaded.
		for(int i=0; i<list.size(); i++) {
			if(!AppUtils.isAppInstalled(this, list.get(i).packageName)) {
				adResource = list.get(i);
				break;
			}
		}
		if (adResource != null) {
			ImageLoader imageLoader = ImageLoader.getInstance();
			// Requests the picture with no listener; nothing in this class displays it.
			imageLoader.loadImage(adResource.pic, null);
		}
	}
}
