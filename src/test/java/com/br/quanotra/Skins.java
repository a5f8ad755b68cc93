/*
 * Test helper that turns a directory into an installed skin package and runs the live wallpaper on
 * it. install zips the files in the directory's assets/gfx into a temporary apk, registers a
 * package that points at it with Robolectric's package manager, and stores the package name as the
 * chosen skin. start finds the wallpaper service named in the manifest, installs the skin, creates
 * the engine at screen size and prints each child of the scene, and does so again after a tap if
 * one is given. print and describe turn the scene and its modifier trees into text lines, taking
 * names from SceneBuilder's entities map.
 */
package com.br.quanotra;

import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

import org.andengine.entity.Entity;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Installs a skin package made from a directory (assets/gfx/template.xml and its art) and chooses it for the live wallpaper. */
public class Skins {

	public static void install(Context context, File dir, String packageName) throws Exception {
		File apk = File.createTempFile("skin", ".apk");
		// deleteOnExit removes the zip when the JVM exits, not at the end of a test.
		apk.deleteOnExit();
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk));
		// Only the files directly inside assets/gfx are added, each under the same path in the
		// zip. The folder must exist, because listFiles returns null otherwise and the loop
		// throws. It must also contain only files, because reading the bytes of a subdirectory
		// fails.
		for (File file : new File(dir, "assets/gfx").listFiles()) {
			zip.putNextEntry(new ZipEntry("assets/gfx/" + file.getName()));
			zip.write(Files.readAllBytes(file.toPath()));
		}
		// The zip is closed before its path is handed out, so its central directory is written and
		// it can be read as a package.
		zip.close();
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		// Both source paths point at the zip, so the package's assets are read from that file.
		info.applicationInfo.sourceDir = apk.getPath();
		info.applicationInfo.publicSourceDir = apk.getPath();
		shadowOf(context.getPackageManager()).installPackage(info);
		// commit writes synchronously, so the chosen skin is stored before any engine reads the
		// preferences.
		context.getSharedPreferences("live_wallpaper", Context.MODE_PRIVATE).edit().putString("skin", packageName).commit();
	}

	/**
	 * The start's live wallpaper: installs the skin in the directory, starts the wallpaper service that the
	 * manifest declares as the wallpaper host would, sizes its engine to the screen, prints the scene, and
	 * taps at x,y when given and prints it again.
	 */
	@SuppressWarnings("unchecked")
	public static void start(String dir, String tap) throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// Limiting the intent to the app's own package leaves out services from other packages;
		// get(0) throws if the manifest declares no such service.
		Intent host = new Intent(WallpaperService.SERVICE_INTERFACE).setPackage(app.getPackageName());
		String name = app.getPackageManager().queryIntentServices(host, 0).get(0).serviceInfo.name;
		// The skin is installed after the service name is read and before the service is built, so
		// the engine starts with this skin already chosen.
		install(app, new File(dir), "com.example.skin.start");
		// create() runs the service's onCreate; the cast of the loaded class is the unchecked step
		// that the annotation covers.
		WallpaperService service = (WallpaperService) Robolectric.buildService((Class<? extends Service>) Class.forName(name)).create().get();
		SceneWallpaperService.SceneEngine engine = (SceneWallpaperService.SceneEngine) service.onCreateEngine();
		engine.onCreate(null);
		DisplayMetrics screen = app.getResources().getDisplayMetrics();
		// The engine is sized to the emulated screen, whose size comes from the display metrics of
		// the test configuration.
		engine.onSurfaceChanged(null, 0, screen.widthPixels, screen.heightPixels);
		System.out.println("== live wallpaper " + name + " on " + screen.widthPixels + "x" + screen.heightPixels + ", skin " + dir);
		print(engine.scene);
		// An empty tap skips the second print. Otherwise tap must have the form "x,y"; without a
		// comma, point[1] throws.
		if (!tap.isEmpty()) {
			String[] point = tap.split(",");
			long now = SystemClock.uptimeMillis();
			for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
				// The down and up events carry the same time, so the tap has no duration.
				engine.onTouchEvent(MotionEvent.obtain(now, now, action, Float.parseFloat(point[0]), Float.parseFloat(point[1]), 0));
			}
			System.out.println("== after a tap at " + tap);
			print(engine.scene);
		}
	}

	private static void print(Entity scene) {
		for (Entity child : scene.getChildren()) {
			String src = "";
			// Entities are matched to the child by identity. If several keys map to the same
			// child, the last key met wins; src stays empty for a child that is not in the map.
			for (Map.Entry<String, org.andengine.entity.d.d> entity : SceneBuilder.getInstance().entities.entrySet()) {
				src = entity.getValue() == child ? entity.getKey() : src;
			}
			StringBuilder line = new StringBuilder("   z " + child.getZIndex());
			// A child of type b_2 prints its emitter's values instead of a name, position and
			// scale.
			if (child instanceof org.andengine.entity.a.b_2) {
				line.append(" particles from ").append(Arrays.toString(((org.andengine.entity.a.b_2) child).emitter.values));
			} else {
				line.append(" sprite ").append(src).append(" at ").append(child.getX()).append(",").append(child.getY()).append(" scale ").append(child.getScaleX());
			}
			for (org.andengine.entity.modifier.e modifier : child.getModifiers()) {
				line.append(" ").append(describe(modifier));
			}
			if (child instanceof org.andengine.entity.d.a_2) {
				line.append(" animations ").append(((org.andengine.entity.d.a_2) child).getAnimations());
			}
			System.out.println(line);
		}
	}

	private static String describe(org.andengine.entity.modifier.e modifier) {
		StringBuilder text = new StringBuilder(modifier.getClass().getSimpleName()).append(Arrays.toString(modifier.values));
		// describe calls itself for each child of a modifier, so nested modifiers are printed
		// after their parent on the same line.
		for (org.andengine.entity.modifier.e child : modifier.children) {
			text.append(" ").append(describe(child));
		}
		return text.toString();
	}
}
