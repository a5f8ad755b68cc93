// Plain stand-in for the AndEngine game engine, under the names SceneBuilder calls: ColorParticleInitializer.
package org.andengine.entity.a.b;

public class g extends ParticleInitializer {
	public g(float minRed, float maxRed, float minGreen, float maxGreen, float minBlue, float maxBlue) {
		super(minRed, maxRed, minGreen, maxGreen, minBlue, maxBlue);
	}
}
