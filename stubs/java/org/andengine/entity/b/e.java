// Plain stand-in for the AndEngine game engine, under the names SceneBuilder calls: the scene (Scene). It keeps
// its children and touch areas and hands a touch to the topmost area that holds the point.
package org.andengine.entity.b;

import java.util.ArrayList;
import java.util.List;

public class e extends org.andengine.entity.Entity {
	private final List<d> touchAreas = new ArrayList<d>();

	public e() {
		super(0, 0);
	}

	/** registerTouchArea */
	public void a(d touchArea) {
		touchAreas.add(touchArea);
	}

	public boolean onSceneTouchEvent(org.andengine.input.a.a_2 event) {
		for (int i = touchAreas.size() - 1; i >= 0; i--) {
			d area = touchAreas.get(i);
			if (area.contains(event.getX(), event.getY())) {
				float[] local = area.toLocal(event.getX(), event.getY());
				if (area.a(event, local[0], local[1])) {
					return true;
				}
			}
		}
		return false;
	}
}
