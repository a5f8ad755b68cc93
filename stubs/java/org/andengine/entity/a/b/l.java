// Plain stand-in for the AndEngine game engine, under the names SceneBuilder calls: VelocityParticleInitializer.
package org.andengine.entity.a.b;

public class l extends ParticleInitializer {
	public l(float minX, float maxX, float minY, float maxY) {
		super(minX, maxX, minY, maxY);
	}
}
