// Plain stand-in for the AndEngine game engine, under the names SceneBuilder calls: a particle system whose
// particles are sprites of one texture region (SpriteParticleSystem).
package org.andengine.entity.a;

public class c_2 extends b_2 {
	public final org.andengine.opengl.texture.b.b_2 region;

	public c_2(float x, float y, org.andengine.entity.a.a.ParticleEmitter emitter, float minRate, float maxRate, int maxCount,
			org.andengine.opengl.texture.b.b_2 region, org.andengine.opengl.vbo.d vertexBufferObjectManager) {
		super(x, y, emitter, minRate, maxRate, maxCount);
		this.region = region;
	}
}
