// Plain stand-in for the AndEngine game engine, under the names SceneBuilder calls: PointParticleEmitter.
package org.andengine.entity.a.a;

public class g extends ParticleEmitter {
	public g(float x, float y) {
		super(x, y);
	}
}
