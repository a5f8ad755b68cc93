// Plain stand-in for the AndEngine game engine, under the names SceneBuilder calls: CircleParticleEmitter.
package org.andengine.entity.a.a;

public class e extends ParticleEmitter {
	public e(float centerX, float centerY, float radius) {
		super(centerX, centerY, radius);
	}
}
