// Plain stand-in for the AndEngine game engine, under the names SceneBuilder calls: RectangleOutlineParticleEmitter.
package org.andengine.entity.a.a;

public class h extends ParticleEmitter {
	public h(float centerX, float centerY, float width, float height) {
		super(centerX, centerY, width, height);
	}
}
