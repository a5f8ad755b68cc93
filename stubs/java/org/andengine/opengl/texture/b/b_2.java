// Plain stand-in for the AndEngine game engine, under the names SceneBuilder calls: a texture region (ITextureRegion).
package org.andengine.opengl.texture.b;

public interface b_2 {
	/** getWidth */
	float b();

	/** getHeight */
	float c();
}
