/*
 * Robolectric test of the live wallpaper. It first checks that the manifest declares
 * SceneWallpaperService in the way a wallpaper host searches for it. It then installs the sea skin
 * from the test resources and drives the engine through creation and a surface change. The scene
 * that was built is read through SceneBuilder's entities map, and the test checks the order of the
 * children, the z index, and each sprite's scale, position and modifiers. Finally it checks that a
 * tap on the sun starts only the sun's animations and its scale modifier.
 */
package com.br.quanotra;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import org.andengine.entity.Entity;
import org.andengine.entity.d.a_2;
import org.andengine.entity.modifier.RotationAtModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SceneWallpaperTest {

	@Test
	public void engineBuildsTheSkinsSceneAndATapRunsTheSpritesActionsOnce() throws Exception {
		// The wallpaper host finds the service by its intent, bound with BIND_WALLPAPER, and reads its meta-data.
		PackageManager packages = RuntimeEnvironment.getApplication().getPackageManager();
		// get(0) takes the first service that answers the wallpaper intent; without GET_META_DATA
		// the service's metaData would be null.
		ServiceInfo declared = packages.queryIntentServices(new Intent(WallpaperService.SERVICE_INTERFACE), PackageManager.GET_META_DATA).get(0).serviceInfo;
		assertEquals(SceneWallpaperService.class.getName(), declared.name);
		assertEquals("android.permission.BIND_WALLPAPER", declared.permission);
		assertEquals(com.jalvaza.pasmyh.R.xml.wallpaper, declared.metaData.getInt(WallpaperService.SERVICE_META_DATA));
		// The skin is installed and chosen before the service is set up, so the engine builds this
		// skin's scene.
		Skins.install(RuntimeEnvironment.getApplication(), new File("src/test/resources/skin"), "com.example.skin.sea");
		SceneWallpaperService service = Robolectric.setupService(SceneWallpaperService.class);
		SceneWallpaperService.SceneEngine engine = (SceneWallpaperService.SceneEngine) service.onCreateEngine();
		// The engine is created and then given a surface size, the same order a host uses; a null
		// surface holder is passed in both calls.
		engine.onCreate(null);
		// A 200x400 background on a 540x960 screen: scale 2.4, scaled width 480.
		engine.onSurfaceChanged(null, 0, 540, 960);

		// The builder is a single shared instance, so its entities map, keyed by names such as a
		// file name or an id, holds what this engine has just built.
		SceneBuilder builder = SceneBuilder.getInstance();
		Entity background = builder.entities.get("background");
		a_2 fish = (a_2) builder.entities.get("fish.png");
		a_2 cloud = (a_2) builder.entities.get("cloud.png");
		a_2 clone = (a_2) builder.entities.get("cloud2");
		a_2 sun = (a_2) builder.entities.get("sun.png");
		List<Entity> children = engine.scene.getChildren();
		// The first five children are, in order, the background, the cloud, the cloud's clone, the
		// fish and the sun; a sixth child of type c_2 with z index 4 comes after them.
		assertEquals(Arrays.asList(background, cloud, clone, fish, sun), children.subList(0, 5));
		assertEquals(4, children.get(5).getZIndex());
		assertTrue(children.get(5) instanceof org.andengine.entity.a.c_2);

		// Each sprite's scaled top-left at its fraction of the scene.
		assertEquals(2.4f, background.getScaleX(), 0.001f);
		assertEquals(142.4f, fish.getX(), 0.001f);
		assertEquals(502.4f, fish.getY(), 0.001f);
		assertEquals(Arrays.asList(80L), fish.getAnimations());
		// The cloud is drawn at twice the background's scale (4.8 = 2 × 2.4); its clone keeps the
		// base scale of 2.4 and gets none of the cloud's modifiers.
		assertEquals(4.8f, cloud.getScaleX(), 0.001f);
		assertEquals(361.6f, cloud.getX(), 0.001f);
		assertEquals(156.8f, cloud.getY(), 0.001f);
		assertEquals(2.4f, clone.getScaleX(), 0.001f);
		assertEquals(428.8f, clone.getX(), 0.001f);
		assertTrue(clone.getModifiers().isEmpty());
		RotationAtModifier rotation = (RotationAtModifier) cloud.getModifiers().get(0);
		assertArrayEquals(new float[] {0, 30, 32 - 121.6f, 16 - 60.8f}, rotation.values, 0.001f);
		// The sun's own PathModifier, which the engine lacks, registers nothing.
		assertTrue(sun.getModifiers().isEmpty());

		// The sun shows from (240, 720) to (316.8, 796.8).
		long now = SystemClock.uptimeMillis();
		// The point (270, 750) lies inside the sun's box, because 240 ≤ 270 ≤ 316.8 and 720 ≤ 750
		// ≤ 796.8; the down and up events are 80 ms apart.
		engine.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 270, 750, 0));
		engine.onTouchEvent(MotionEvent.obtain(now, now + 80, MotionEvent.ACTION_UP, 270, 750, 0));
		// After the tap the sun has the animations 50 and 200 and a single scale modifier whose
		// values go 2.4, 4.8, 2.4, 4.8. The fish still has only its 80 animation, so the tap
		// reached only the sprite under it, and only once.
		assertEquals(Arrays.asList(50L, 200L), sun.getAnimations());
		assertEquals(1, sun.getModifiers().size());
		assertArrayEquals(new float[] {2.4f, 4.8f, 2.4f, 4.8f}, ((ScaleModifier) sun.getModifiers().get(0)).values, 0.001f);
		assertEquals(Arrays.asList(80L), fish.getAnimations());
	}

}
