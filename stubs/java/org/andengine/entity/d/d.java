// Plain stand-in for the AndEngine game engine, under the names SceneBuilder calls: a sprite (Sprite) on a
// texture region, scaled about its centre unless told otherwise.
package org.andengine.entity.d;

public class d extends org.andengine.entity.Entity implements org.andengine.entity.b.d {
	private final float width;
	private final float height;

	public d(float x, float y, org.andengine.opengl.texture.b.b_2 region, org.andengine.opengl.vbo.d vertexBufferObjectManager) {
		super(x, y);
		this.width = region.b();
		this.height = region.c();
		d(width / 2, height / 2);
	}

	/** getWidth */
	public float u() {
		return width;
	}

	/** getHeight */
	public float v() {
		return height;
	}

	/** getWidthScaled */
	public float w() {
		return width * scaleX;
	}

	/** getHeightScaled */
	public float x() {
		return height * scaleY;
	}

	/** getBaseWidth */
	public float i() {
		return width;
	}

	/** getBaseHeight */
	public float j() {
		return height;
	}

	@Override
	public float[] toLocal(float sceneX, float sceneY) {
		return new float[] {(sceneX - x - scaleCenterX) / scaleX + scaleCenterX, (sceneY - y - scaleCenterY) / scaleY + scaleCenterY};
	}

	@Override
	public boolean contains(float sceneX, float sceneY) {
		float[] local = toLocal(sceneX, sceneY);
		return local[0] >= 0 && local[0] <= width && local[1] >= 0 && local[1] <= height;
	}

	@Override
	public boolean a(org.andengine.input.a.a_2 event, float localX, float localY) {
		return false;
	}
}
