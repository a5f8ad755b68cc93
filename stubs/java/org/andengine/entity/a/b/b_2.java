// Plain stand-in for the AndEngine game engine, under the names SceneBuilder calls: AlphaParticleInitializer.
package org.andengine.entity.a.b;

public class b_2 extends ParticleInitializer {
	public b_2(float min, float max) {
		super(min, max);
	}
}
