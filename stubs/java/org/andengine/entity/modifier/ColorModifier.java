// Plain stand-in for the AndEngine game engine, under the names SceneBuilder calls: ColorModifier, kept with its values.
package org.andengine.entity.modifier;

public class ColorModifier extends e {
	public ColorModifier(float duration, float fromRed, float toRed, float fromGreen, float toGreen, float fromBlue, float toBlue) {
		super(duration, fromRed, toRed, fromGreen, toGreen, fromBlue, toBlue);
	}
}
