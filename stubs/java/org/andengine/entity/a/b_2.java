// Plain stand-in for the AndEngine game engine, under the names SceneBuilder calls: a particle system
// (ParticleSystem). It keeps its emitter, rates, initializers and modifiers; no particle is made.
package org.andengine.entity.a;

import java.util.ArrayList;
import java.util.List;

public class b_2 extends org.andengine.entity.Entity {
	public final org.andengine.entity.a.a.ParticleEmitter emitter;
	public final float minRate;
	public final float maxRate;
	public final int maxCount;
	public final List<org.andengine.entity.a.b.ParticleInitializer> initializers = new ArrayList<org.andengine.entity.a.b.ParticleInitializer>();
	public final List<org.andengine.entity.a.c.ParticleModifier> particleModifiers = new ArrayList<org.andengine.entity.a.c.ParticleModifier>();

	public b_2(float x, float y, org.andengine.entity.a.a.ParticleEmitter emitter, float minRate, float maxRate, int maxCount) {
		super(x, y);
		this.emitter = emitter;
		this.minRate = minRate;
		this.maxRate = maxRate;
		this.maxCount = maxCount;
	}

	/** addParticleInitializer */
	public void a(org.andengine.entity.a.b.ParticleInitializer initializer) {
		initializers.add(initializer);
	}

	/** addParticleModifier */
	public void a(org.andengine.entity.a.c.ParticleModifier modifier) {
		particleModifiers.add(modifier);
	}
}
