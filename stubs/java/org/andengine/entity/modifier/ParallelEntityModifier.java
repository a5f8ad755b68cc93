// Plain stand-in for the AndEngine game engine, under the names SceneBuilder calls: ParallelEntityModifier, kept with its values.
package org.andengine.entity.modifier;

public class ParallelEntityModifier extends e {
	public ParallelEntityModifier(e... modifiers) {
		super(modifiers);
	}
}
