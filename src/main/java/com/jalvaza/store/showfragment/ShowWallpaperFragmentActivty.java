package com.jalvaza.store.showfragment;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;

import com.android.volley.RequestQueue;
import com.jalvaza.pasmyh.R;
import com.jalvaza.store.WallpaperApi;
import com.jalvaza.store.context.fragment.UserInfoFragment;
import com.jalvaza.store.context.fragment.WallpaperStoreFragment;

/**
 * The main screen: the store home, with the user centre as the menu that slides in from the left.
 */
public class ShowWallpaperFragmentActivty extends FragmentActivity {

	/**
	 * The screen last created; onDestroy clears it only if no newer one replaced it.
	 */
	public static ShowWallpaperFragmentActivty activity;
	/** The queue of the store's and the ad server's requests. */
	public static RequestQueue requestQueue;

	private static final MenuBadge menuBadge = new MenuBadge();
	private DrawerLayout drawerLayout;
	private LoginGate loginGate;
	/** The screen last resumed, and the one in front of which the menu was opened, to which back and the menu's 返回 return while the main screen stays in front. */
	private Class<?> resumedScreen, returnTo;
	/**
	 * Remembers the class of the app's screen last resumed, so openMenuInFront knows where to
	 * return.
	 */
	private final Application.ActivityLifecycleCallbacks screenTracker = new Application.ActivityLifecycleCallbacks() {
		public void onActivityResumed(Activity screen) {
			resumedScreen = screen.getClass();
		}

		public void onActivityCreated(Activity screen, Bundle state) {
		}

		public void onActivityStarted(Activity screen) {
		}

		public void onActivityPaused(Activity screen) {
		}

		public void onActivityStopped(Activity screen) {
		}

		public void onActivitySaveInstanceState(Activity screen, Bundle state) {
		}

		public void onActivityDestroyed(Activity screen) {
		}
	};

	/** Lets a logged-out user go on while a login that was asked for is still running. */
	public interface LoginGate {
		boolean allowWithoutLogin();
	}

	/** Whether the menu button shows that something new waits in the user centre. */
	public static class MenuBadge {
		private boolean visible;

		public boolean isVisible() {
			return visible;
		}

		public void setVisible(boolean visible) {
			this.visible = visible;
		}
	}

	public static ShowWallpaperFragmentActivty getInstance() {
		return activity;
	}

	public static MenuBadge getMenuBadge() {
		return menuBadge;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_wallpaper);
		activity = this;
		// Registered on the application so every screen is seen, and unregistered in onDestroy.
		getApplication().registerActivityLifecycleCallbacks(screenTracker);
		requestQueue = WallpaperApi.queue(this);
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		// Added only on a fresh start. After recreation the fragment manager restores them, and
		// adding again would double them.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.content, new WallpaperStoreFragment())
					.replace(R.id.menu, new UserInfoFragment()).commit();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Once the main screen is hidden, the saved return no longer applies, so back behaves
		// normally.
		returnTo = null;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		getApplication().unregisterActivityLifecycleCallbacks(screenTracker);
		if (activity == this) {
			activity = null;
		}
	}

	public void openMenu() {
		drawerLayout.openDrawer(Gravity.LEFT);
	}

	public void setHasNewMessage(boolean hasNewMessage) {
		menuBadge.setVisible(hasNewMessage);
	}

	public void setLoginGate(LoginGate loginGate) {
		this.loginGate = loginGate;
	}

	/** The login that was asked for has answered: its gate ends. */
	public static void endLoginGate() {
		// Does nothing when no main screen exists.
		if (activity != null) {
			activity.loginGate = null;
		}
	}

	/** Opens the user centre, where the user logs in, unless a login that was asked for is still running. */
	public void showLogin() {
		// While the gate lets the user go on, the menu stays closed.
		if (loginGate != null && loginGate.allowWithoutLogin()) {
			return;
		}
		openMenuInFront();
	}

	/** Opens the user centre of the main screen. */
	public static void openUserCenter(android.content.Context context, int userId) {
		// Does nothing when no main screen exists.
		if (activity != null) {
			activity.openMenuInFront();
		}
	}

	/** Brings the main screen in front of the app's other screens, where its menu is seen, and opens the menu. */
	private void openMenuInFront() {
		// Opened from the main screen itself there is no screen to return to.
		returnTo = resumedScreen == getClass() ? null : resumedScreen;
		// REORDER_TO_FRONT brings the existing main screen forward instead of a new one. The
		// screen that was in front stays in the task.
		startActivity(new Intent(this, ShowWallpaperFragmentActivty.class).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
		openMenu();
	}

	@Override
	public void onBackPressed() {
		// An open menu closes first; a second back then returns or leaves.
		if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
			drawerLayout.closeDrawer(Gravity.LEFT);
			return;
		}
		if (returnTo != null) {
			// finish returns to the saved screen instead of closing.
			finish();
			return;
		}
		super.onBackPressed();
	}

	@Override
	public void finish() {
		if (returnTo != null) {
			// Back to the screen that opened the menu, without closing the main screen, whose lists it shows.
			startActivity(new Intent(this, returnTo).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
			return;
		}
		super.finish();
	}

}
