// Plain stand-in for the AndEngine game engine, under the names SceneBuilder calls: ScaleModifier, kept with its values.
package org.andengine.entity.modifier;

public class ScaleModifier extends e {
	public ScaleModifier(float duration, float fromScaleX, float toScaleX, float fromScaleY, float toScaleY) {
		super(duration, fromScaleX, toScaleX, fromScaleY, toScaleY);
	}
}
