// Plain stand-in for the AndEngine game engine, under the names SceneBuilder calls: SequenceEntityModifier, kept with its values.
package org.andengine.entity.modifier;

public class SequenceEntityModifier extends e {
	public SequenceEntityModifier(e... modifiers) {
		super(modifiers);
	}
}
