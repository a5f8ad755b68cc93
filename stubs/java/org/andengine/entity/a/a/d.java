// Plain stand-in for the AndEngine game engine, under the names SceneBuilder calls: CircleOutlineParticleEmitter.
package org.andengine.entity.a.a;

public class d extends ParticleEmitter {
	public d(float centerX, float centerY, float radius) {
		super(centerX, centerY, radius);
	}
}
