// Plain stand-in for the AndEngine game engine, under the names SceneBuilder calls: a touch area (ITouchArea).
package org.andengine.entity.b;

public interface d {
	boolean contains(float sceneX, float sceneY);

	/** onAreaTouched */
	boolean a(org.andengine.input.a.a_2 event, float localX, float localY);

	float[] toLocal(float sceneX, float sceneY);
}
