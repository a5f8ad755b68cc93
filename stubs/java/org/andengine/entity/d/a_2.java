// Plain stand-in for the AndEngine game engine, under the names SceneBuilder calls: an animated sprite
// (AnimatedSprite) on a tiled region; it keeps the frame time of each animation started.
package org.andengine.entity.d;

import java.util.ArrayList;
import java.util.List;

public class a_2 extends d {
	private final List<Long> animations = new ArrayList<Long>();
	private boolean looping;

	public a_2(float x, float y, org.andengine.opengl.texture.b.c_2 region, org.andengine.opengl.vbo.d vertexBufferObjectManager) {
		super(x, y, region, vertexBufferObjectManager);
	}

	public void animate(long frameDuration, boolean loop) {
		animations.add(frameDuration);
		looping = loop;
	}

	public List<Long> getAnimations() {
		return animations;
	}

	public boolean isLooping() {
		return looping;
	}
}
