// Plain stand-in for the AndEngine game engine, under the names SceneBuilder calls: an entity modifier
// (IEntityModifier). It keeps its duration and values, or the modifiers it is made of; nothing runs.
package org.andengine.entity.modifier;

public class e {
	public final float duration;
	public final float[] values;
	public final e[] children;

	protected e(float duration, float... values) {
		this.duration = duration;
		this.values = values;
		this.children = new e[0];
	}

	protected e(e... children) {
		this.duration = 0;
		this.values = new float[0];
		this.children = children;
	}
}
