// Plain stand-in for the AndEngine game engine, under the names SceneBuilder calls: the base of the particle emitters, kept with its values.
package org.andengine.entity.a.a;

public class ParticleEmitter {
	public final float[] values;

	public ParticleEmitter(float... values) {
		this.values = values;
	}
}
