// Plain stand-in for the AndEngine game engine, under the names SceneBuilder calls: AlphaParticleModifier.
package org.andengine.entity.a.c;

public class a_2 extends ParticleModifier {
	public a_2(float fromTime, float toTime, float from, float to) {
		super(fromTime, toTime, from, to);
	}
}
