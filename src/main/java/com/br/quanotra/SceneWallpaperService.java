package com.br.quanotra;

import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

/**
 * The live wallpaper: its engine builds the scene of the chosen skin (preference "skin" in
 * "live_wallpaper", the app's own package when none is chosen) once the screen size is known, and
 * takes touches and hands them to the scene.
 */
public class SceneWallpaperService extends WallpaperService {

	@Override
	public Engine onCreateEngine() {
		return new SceneEngine();
	}

	/**
	 * Touches reach the scene only once it is built, and they are ignored until then.
	 */
	class SceneEngine extends Engine {

		org.andengine.entity.b.e scene;

		@Override
		public void onCreate(SurfaceHolder holder) {
			super.onCreate(holder);
			setTouchEventsEnabled(true);
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			super.onSurfaceChanged(holder, format, width, height);
			// The scene is built on the first surface change only; later size changes keep it.
			if (scene != null) {
				return;
			}
			// Skin, screen size and buffer manager are set before loadTemplate so the template is
			// read with them.
			SceneBuilder builder = SceneBuilder.getInstance();
			builder.setSkinName(getSharedPreferences("live_wallpaper", MODE_PRIVATE).getString("skin", getPackageName()));
			builder.setScreenSize(width, height);
			builder.setVertexBufferManager(new org.andengine.opengl.vbo.d());
			builder.loadTemplate(SceneWallpaperService.this);
			// Without a template the scene stays null, so the next surface change tries again.
			if (builder.document == null) {
				return;
			}
			builder.loadTextures(SceneWallpaperService.this, new org.andengine.opengl.texture.d());
			scene = new org.andengine.entity.b.e();
			builder.buildScene(SceneWallpaperService.this, scene);
		}

		@Override
		public void onTouchEvent(MotionEvent event) {
			if (scene != null) {
				scene.onSceneTouchEvent(new org.andengine.input.a.a_2(event.getActionMasked(), event.getX(), event.getY()));
			}
		}
	}
}
