// Plain stand-in for the AndEngine game engine, under the names SceneBuilder calls: texture options (TextureOptions).
package org.andengine.opengl.texture;

public class e {
	public static final e a = new e("NEAREST");
	public static final e b = new e("BILINEAR");
	public static final e f = new e("BILINEAR_PREMULTIPLYALPHA");

	public final String name;

	private e(String name) {
		this.name = name;
	}
}
