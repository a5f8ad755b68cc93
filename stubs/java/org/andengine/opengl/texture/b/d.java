// Plain stand-in for the AndEngine game engine, under the names SceneBuilder calls: a texture region (TextureRegion) on an atlas.
package org.andengine.opengl.texture.b;

public class d implements b_2 {
	public final org.andengine.opengl.texture.a.a.a_2 atlas;
	public final int x;
	public final int y;
	protected final int width;
	protected final int height;

	public d(org.andengine.opengl.texture.a.a.a_2 atlas, int x, int y, int width, int height) {
		this.atlas = atlas;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	@Override
	public float b() {
		return width;
	}

	@Override
	public float c() {
		return height;
	}
}
