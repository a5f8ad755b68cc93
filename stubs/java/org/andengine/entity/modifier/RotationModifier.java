// Plain stand-in for the AndEngine game engine, under the names SceneBuilder calls: RotationModifier, kept with its values.
package org.andengine.entity.modifier;

public class RotationModifier extends e {
	public RotationModifier(float duration, float fromRotation, float toRotation) {
		super(duration, fromRotation, toRotation);
	}
}
