// Plain stand-in for the AndEngine game engine, under the names SceneBuilder calls: RotationParticleInitializer.
package org.andengine.entity.a.b;

public class j extends ParticleInitializer {
	public j(float min, float max) {
		super(min, max);
	}
}
