// Plain stand-in for the AndEngine game engine, under the names SceneBuilder calls: a tiled texture region (ITiledTextureRegion).
package org.andengine.opengl.texture.b;

public interface c_2 extends b_2 {
	int getTileCount();
}
