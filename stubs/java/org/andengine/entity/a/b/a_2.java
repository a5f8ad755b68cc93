// Plain stand-in for the AndEngine game engine, under the names SceneBuilder calls: AccelerationParticleInitializer.
package org.andengine.entity.a.b;

public class a_2 extends ParticleInitializer {
	public a_2(float minX, float maxX, float minY, float maxY) {
		super(minX, maxX, minY, maxY);
	}
}
