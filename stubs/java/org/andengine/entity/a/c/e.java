// Plain stand-in for the AndEngine game engine, under the names SceneBuilder calls: ColorParticleModifier.
package org.andengine.entity.a.c;

public class e extends ParticleModifier {
	public e(float fromTime, float toTime, float fromRed, float toRed, float fromGreen, float toGreen, float fromBlue, float toBlue) {
		super(fromTime, toTime, fromRed, toRed, fromGreen, toGreen, fromBlue, toBlue);
	}
}
