// Plain stand-in for the AndEngine game engine, under the names SceneBuilder calls: RotationAtModifier, kept with its values.
package org.andengine.entity.modifier;

public class RotationAtModifier extends e {
	public RotationAtModifier(float duration, float fromRotation, float toRotation, float centerX, float centerY) {
		super(duration, fromRotation, toRotation, centerX, centerY);
	}
}
