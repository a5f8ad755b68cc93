// Plain stand-in for the AndEngine game engine, under the names SceneBuilder calls: the region factory
// (BitmapTextureAtlasTextureRegionFactory). A region takes the size of its image asset.
package org.andengine.opengl.texture.a.a;

import android.content.res.AssetManager;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class b_2 {
	private static String assetBasePath = "";

	/** setAssetBasePath */
	public static void a(String path) {
		assetBasePath = path;
	}

	/** createFromAsset */
	public static org.andengine.opengl.texture.b.d a(a_2 atlas, AssetManager assets, String src, int x, int y) {
		int[] size = size(assets, src);
		org.andengine.opengl.texture.b.d region = new org.andengine.opengl.texture.b.d(atlas, x, y, size[0], size[1]);
		atlas.regions.add(region);
		return region;
	}

	/** createTiledFromAsset */
	public static org.andengine.opengl.texture.b.f a(a_2 atlas, AssetManager assets, String src, int x, int y, int columns, int rows) {
		int[] size = size(assets, src);
		org.andengine.opengl.texture.b.f region = new org.andengine.opengl.texture.b.f(atlas, x, y, size[0], size[1], columns, rows);
		atlas.regions.add(region);
		return region;
	}

	private static int[] size(AssetManager assets, String src) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		try {
			InputStream in = assets.open(assetBasePath + src);
			BitmapFactory.decodeStream(in, null, options);
			in.close();
		} catch (IOException e) {
			throw new IllegalArgumentException("no asset " + assetBasePath + src, e);
		}
		return new int[] {options.outWidth, options.outHeight};
	}
}
