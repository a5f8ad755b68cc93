// Plain stand-in for the AndEngine game engine, under the names SceneBuilder calls: GravityParticleInitializer.
package org.andengine.entity.a.b;

public class h extends ParticleInitializer {
	public h() {
		super();
	}
}
