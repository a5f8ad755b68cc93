package com.jalvaza.store;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The start: runs the app on Robolectric against the stand-in server. It starts the manifest's launcher
 * activity, or -Dstart.activity=CLASS with -Dstart.extras=key=value,... (ints where numeric; BUNDLE.key=text
 * into the bundle extra BUNDLE; CLASS{json} for an object) or a deep link -Dstart.data=URI, runs each
 * screen through its timers (-Dstart.millis, 3000 by default), clicks the views named by -Dstart.click=id,...
 * that it shows, follows each activity it starts, prints
 * the texts each screen shows and writes a PNG of each under target/. With -Dstart.skin=DIR (and
 * -Dstart.tap=X,Y) it starts the live wallpaper on that skin instead.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		System.out.println("stand-in server on port " + standin.StandInServer.start());
		// Skin mode returns here, so no activity is started and no requests are printed.
		if (!System.getProperty("start.skin", "").isEmpty()) {
			com.br.quanotra.Skins.start(System.getProperty("start.skin"), System.getProperty("start.tap", ""));
			return;
		}
		Intent intent = new Intent();
		String name = System.getProperty("start.activity", "");
		if (name.isEmpty()) {
			Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
					.setPackage(RuntimeEnvironment.getApplication().getPackageName());
			// Takes the first launcher activity of the package. A manifest without one makes
			// get(0) throw.
			ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
			name = info.activityInfo.name;
		}
		intent.setClassName(RuntimeEnvironment.getApplication(), name);
		// An empty property splits to one empty string, which has no '=' and is skipped. Values
		// can't contain commas. The split limit of 2 lets a value contain '='.
		for (String extra : System.getProperty("start.extras", "").split(",")) {
			String[] pair = extra.split("=", 2);
			if (pair.length == 2) {
				// BUNDLE.key=value goes into the bundle extra BUNDLE; CLASS{json} is an object of CLASS from the JSON
				int dot = pair[0].indexOf('.');
				Bundle bundle = dot < 0 ? intent.getExtras() : intent.getBundleExtra(pair[0].substring(0, dot));
				bundle = bundle == null ? new Bundle() : bundle;
				String key = pair[0].substring(dot + 1);
				// Group 1 is the class name (dots and $ allowed for nested classes) and group 2 is
				// the JSON object. An example is res=com.jalvaza.store.model.XingzuoResource{}. An
				// unknown class throws; a class that isn't Serializable fails the cast.
				java.util.regex.Matcher object = java.util.regex.Pattern.compile("([\\w.$]+)(\\{.*\\})").matcher(pair[1]);
				// Only top-level values become ints. categoryId=102 is an int, but
				// bundle.classId=101 is the string "101". A number outside int range throws
				// NumberFormatException.
				if (dot < 0 && pair[1].matches("-?\\d+")) {
					bundle.putInt(key, Integer.parseInt(pair[1]));
				} else if (object.matches()) {
					bundle.putSerializable(key, (java.io.Serializable) new com.google.gson.Gson().fromJson(object.group(2), Class.forName(object.group(1))));
				} else {
					bundle.putString(key, pair[1]);
				}
				// The changed bundle is put back each time, so the change reaches the intent in
				// both cases.
				if (dot < 0) {
					intent.putExtras(bundle);
				} else {
					intent.putExtra(pair[0].substring(0, dot), bundle);
				}
			}
		}
		if (!System.getProperty("start.data", "").isEmpty()) {
			// The component stays set, so the deep link is delivered to the chosen activity.
			intent.setAction(Intent.ACTION_VIEW).setData(android.net.Uri.parse(System.getProperty("start.data")));
		}
		// A missing or non-numeric property gives 3000.
		long millis = Long.getLong("start.millis", 3000);
		// At most 5 screens. The chain stops early when a screen starts nothing.
		for (int screen = 1; intent != null && screen <= 5; screen++) {
			// An intent with no component, such as a VIEW link, can't be built with Robolectric.
			if (intent.getComponent() == null) {
				System.out.println("== opened outside the app: " + intent.getAction() + " " + intent.getData());
				break;
			}
			@SuppressWarnings("unchecked")
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			Activity activity = Robolectric.buildActivity(type, intent).setup().get();
			Screens.run(millis);
			for (String click : System.getProperty("start.click", "").split(",")) {
				// An unknown name gives id 0, which finds no view and so is skipped. Clicks apply
				// to every screen that has the view.
				View view = activity.findViewById(activity.getResources().getIdentifier(click, "id", activity.getPackageName()));
				if (!click.isEmpty() && view != null) {
					System.out.println("   click: " + click);
					view.performClick();
					Screens.frames(activity, millis);
				}
			}
			View root = activity.getWindow().getDecorView();
			List<String> texts = new ArrayList<String>();
			Screens.texts(root, texts);
			System.out.println("== screen " + screen + ": " + type.getName());
			for (String text : texts) {
				System.out.println("   " + text);
			}
			String png = "target/screen-" + screen + "-" + type.getSimpleName() + ".png";
			// Math.max keeps createBitmap from rejecting a zero size when the root hasn't been
			// laid out.
			Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			// Throws FileNotFoundException if target/ doesn't exist.
			FileOutputStream out = new FileOutputStream(png);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			System.out.println("   picture: " + png);
			intent = Screens.nextStarted(activity);
		}
		System.out.println("server received:");
		for (String request : standin.StandInServer.requests) {
			System.out.println("   " + request);
		}
	}

}
