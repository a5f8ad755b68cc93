// Plain stand-in for the AndEngine game engine, under the names SceneBuilder calls: ExpireParticleInitializer (a
// particle initializer in the modifier package), kept with its values.
package org.andengine.entity.a.c;

public class f extends org.andengine.entity.a.b.ParticleInitializer {
	public f(float minTime, float maxTime) {
		super(minTime, maxTime);
	}
}
