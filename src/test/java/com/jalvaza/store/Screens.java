package com.jalvaza.store;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

/** Runs the main looper of a Robolectric test against the stand-in server, which answers on other threads. */
public class Screens {

	/** Runs the main looper, letting the clock go on by the given time, while answers from the server come in. */
	public static void run(long millis) {
		// Each pass sleeps 5 ms of real time so answers from the server threads can be posted,
		// then runs 50 ms of clock. The bound is inclusive, so run(100) makes 3 passes and moves
		// the clock 150 ms. run(0) makes one pass with no clock movement.
		for (long time = 0; time <= millis; time += 50) {
			pause(5);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis == 0 ? 0 : 50));
		}
	}

	/** Runs the main looper, with the clock standing, until the condition holds; fails after ten seconds. */
	public static void until(Callable<Boolean> condition) throws Exception {
		// The limit is real time, not looper time, because idle() below never moves the clock.
		long end = System.currentTimeMillis() + 10000;
		// The condition is checked before the first turn, so one that already holds returns at
		// once without running the looper.
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			pause(10);
			// Runs only tasks already due; delayed tasks wait for run() to move the clock.
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Draws the activity's frames for the given time, so that its animations and smooth scrolls run. */
	public static void frames(Activity activity, long millis) {
		View root = activity.getWindow().getDecorView();
		// createBitmap rejects a zero width or height, so the decor view must already be laid out.
		android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
		// run(20) makes a single 50 ms pass, so each 20 ms step draws once and moves the clock 50
		// ms. frames(activity, 800) draws 40 times over 2 s of clock.
		for (long time = 0; time < millis; time += 20) {
			root.draw(new android.graphics.Canvas(bitmap));
			run(20);
		}
	}

	public static boolean received(String request) {
		return count(request) > 0;
	}

	/** How many requests that the stand-in received contain the given text. */
	public static int count(String request) {
		int count = 0;
		// Holds the list's lock while iterating, since the server threads add to it.
		synchronized (standin.StandInServer.requests) {
			for (String line : standin.StandInServer.requests) {
				count += line.contains(request) ? 1 : 0;
			}
		}
		return count;
	}

	/** The next activity that the given one started, or null. */
	public static Intent nextStarted(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Adds the texts of the shown text views under the view, one a line. */
	public static void texts(View view, List<String> out) {
		// INVISIBLE and GONE both skip the whole subtree, children included.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Empty texts are left out. The rest come depth-first in child order.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}

	private static void pause(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			// Restores the interrupt flag so the caller still sees it. The sleep is simply cut
			// short.
			Thread.currentThread().interrupt();
		}
	}

}
