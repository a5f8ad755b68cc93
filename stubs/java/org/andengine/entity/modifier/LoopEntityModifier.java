// Plain stand-in for the AndEngine game engine, under the names SceneBuilder calls: LoopEntityModifier, kept with its values.
package org.andengine.entity.modifier;

public class LoopEntityModifier extends e {
	public LoopEntityModifier(e modifier, int count) {
		super(modifier);
	}
}
