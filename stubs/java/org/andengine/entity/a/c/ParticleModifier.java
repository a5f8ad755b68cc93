// Plain stand-in for the AndEngine game engine, under the names SceneBuilder calls: the base of the particle modifiers, kept with its values.
package org.andengine.entity.a.c;

public class ParticleModifier {
	public final float[] values;

	public ParticleModifier(float... values) {
		this.values = values;
	}
}
