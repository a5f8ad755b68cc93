// Plain stand-in for the AndEngine game engine, under the names SceneBuilder calls: RotationParticleModifier.
package org.andengine.entity.a.c;

public class h extends ParticleModifier {
	public h(float fromTime, float toTime, float from, float to) {
		super(fromTime, toTime, from, to);
	}
}
