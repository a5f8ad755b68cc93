// Plain stand-in for the AndEngine game engine, under the names SceneBuilder calls: a bitmap texture atlas
// (BitmapTextureAtlas); it keeps its size, options and regions.
package org.andengine.opengl.texture.a.a;

import java.util.ArrayList;
import java.util.List;

public class a_2 {
	public final int width;
	public final int height;
	public final org.andengine.opengl.texture.e options;
	public final List<org.andengine.opengl.texture.b.d> regions = new ArrayList<org.andengine.opengl.texture.b.d>();
	private final org.andengine.opengl.texture.d textureManager;

	public a_2(org.andengine.opengl.texture.d textureManager, int width, int height, org.andengine.opengl.texture.e options) {
		this.textureManager = textureManager;
		this.width = width;
		this.height = height;
		this.options = options;
	}

	/** load */
	public void i() {
		textureManager.loaded.add(this);
	}
}
