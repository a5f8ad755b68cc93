// Plain stand-in for the AndEngine game engine, under the names SceneBuilder calls: ScaleParticleInitializer.
package org.andengine.entity.a.b;

public class k extends ParticleInitializer {
	public k(float min, float max) {
		super(min, max);
	}
}
