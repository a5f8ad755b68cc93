// Plain stand-in for the AndEngine game engine, under the names SceneBuilder calls: AlphaModifier, kept with its values.
package org.andengine.entity.modifier;

public class AlphaModifier extends e {
	public AlphaModifier(float duration, float fromAlpha, float toAlpha) {
		super(duration, fromAlpha, toAlpha);
	}
}
