// Plain stand-in for the AndEngine game engine, under the names SceneBuilder calls: MoveByModifier, kept with its values.
package org.andengine.entity.modifier;

public class MoveByModifier extends e {
	public MoveByModifier(float duration, float x, float y) {
		super(duration, x, y);
	}
}
