// Plain stand-in for the AndEngine game engine, under the names SceneBuilder calls: ScaleParticleModifier.
package org.andengine.entity.a.c;

public class i extends ParticleModifier {
	public i(float fromTime, float toTime, float from, float to) {
		super(fromTime, toTime, from, to);
	}
}
