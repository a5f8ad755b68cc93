// Plain stand-in for the AndEngine game engine, under the names SceneBuilder calls: a tiled texture region
// (TiledTextureRegion): the image cut into columns x rows tiles, each of which is one frame.
package org.andengine.opengl.texture.b;

public class f extends d implements c_2 {
	private final int columns;
	private final int rows;

	public f(org.andengine.opengl.texture.a.a.a_2 atlas, int x, int y, int width, int height, int columns, int rows) {
		super(atlas, x, y, width, height);
		this.columns = columns;
		this.rows = rows;
	}

	@Override
	public float b() {
		return (float) width / columns;
	}

	@Override
	public float c() {
		return (float) height / rows;
	}

	@Override
	public int getTileCount() {
		return columns * rows;
	}
}
