/*
 * Checks the splash flow once the guide is marked shown: the splash posts the list request,
 * preloads a picture from its answer, then finishes and starts the main screen, which the test
 * builds and checks.
 */
package com.jalvaza.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.jalvaza.store.showfragment.ShowWallpaperFragmentActivty;
import com.jalvaza.store.showfragment.SplashActivty;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

	@Before
	public void startServer() throws Exception {
		standin.StandInServer.start();
	}

	@Test
	public void afterTheGuideTheSplashLoadsTheListThenOpensTheMainScreen() throws Exception {
		// The guide is marked shown before the splash is built, the case this test covers.
		AppSettings.setGuideShown(org.robolectric.RuntimeEnvironment.getApplication());
		SplashActivty splash = Robolectric.buildActivity(SplashActivty.class).setup().get();
		// The list's answer makes the splash preload the first app's picture from the server.
		Screens.until(() -> Screens.received("img.store.example/ad/weather.png"));
		assertTrue(Screens.received("POST api.store.example/wallpaper/default/adlist"));

		// Runs the clock 2.6 seconds in 50 ms steps, so the splash's delayed start can fire.
		Screens.run(2600);
		assertTrue(splash.isFinishing());
		Intent next = Screens.nextStarted(splash);
		assertEquals(ShowWallpaperFragmentActivty.class.getName(), next.getComponent().getClassName());
		ShowWallpaperFragmentActivty main = Robolectric.buildActivity(ShowWallpaperFragmentActivty.class, next).setup().get();
		assertNotNull(main.findViewById(com.jalvaza.pasmyh.R.id.drawer_layout));
		assertEquals(main, ShowWallpaperFragmentActivty.getInstance());
	}

}
