// Plain stand-in for the AndEngine game engine, under the names SceneBuilder calls: BlendFunctionParticleInitializer.
package org.andengine.entity.a.b;

public class f extends ParticleInitializer {
	public f(int source, int destination) {
		super(source, destination);
	}
}
