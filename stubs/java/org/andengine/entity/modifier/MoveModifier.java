// Plain stand-in for the AndEngine game engine, under the names SceneBuilder calls: MoveModifier, kept with its values.
package org.andengine.entity.modifier;

public class MoveModifier extends e {
	public MoveModifier(float duration, float fromX, float toX, float fromY, float toY) {
		super(duration, fromX, toX, fromY, toY);
	}
}
