// Plain stand-in for the AndEngine game engine, under the names SceneBuilder calls: RectangleParticleEmitter.
package org.andengine.entity.a.a;

public class i extends ParticleEmitter {
	public i(float centerX, float centerY, float width, float height) {
		super(centerX, centerY, width, height);
	}
}
