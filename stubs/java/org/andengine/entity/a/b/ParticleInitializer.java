// Plain stand-in for the AndEngine game engine, under the names SceneBuilder calls: the base of the particle initializers, kept with its values.
package org.andengine.entity.a.b;

public class ParticleInitializer {
	public final float[] values;

	public ParticleInitializer(float... values) {
		this.values = values;
	}
}
