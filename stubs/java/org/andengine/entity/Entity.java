// Plain stand-in for the AndEngine game engine, under the names SceneBuilder calls: an entity keeps its
// children, position, scale, z-order and modifiers; nothing is drawn.
package org.andengine.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Entity {
	protected float x;
	protected float y;
	protected float scaleX = 1;
	protected float scaleY = 1;
	protected float scaleCenterX;
	protected float scaleCenterY;
	private int zIndex;
	private final List<Entity> children = new ArrayList<Entity>();
	private final List<org.andengine.entity.modifier.e> modifiers = new ArrayList<org.andengine.entity.modifier.e>();

	public Entity(float x, float y) {
		this.x = x;
		this.y = y;
	}

	/** setX */
	public void a(float x) {
		this.x = x;
	}

	/** setY */
	public void b(float y) {
		this.y = y;
	}

	/** setZIndex */
	public void a(int zIndex) {
		this.zIndex = zIndex;
	}

	/** setScale */
	public void d(float scale) {
		this.scaleX = scale;
		this.scaleY = scale;
	}

	/** setScaleCenter */
	public void d(float centerX, float centerY) {
		this.scaleCenterX = centerX;
		this.scaleCenterY = centerY;
	}

	/** registerEntityModifier */
	public void a(org.andengine.entity.modifier.e modifier) {
		// Modifiers are only stored and nothing runs them, while AndEngine applies registered
		// modifiers on each update.
		modifiers.add(modifier);
	}

	/** attachChild */
	public void b(Entity child) {
		children.add(child);
	}

	/** sortChildren: by z-index, keeping the order of equal ones */
	public void l() {
		Collections.sort(children, new Comparator<Entity>() {
			@Override
			public int compare(Entity one, Entity two) {
				return Integer.compare(one.zIndex, two.zIndex);
			}
		});
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public float getScaleX() {
		return scaleX;
	}

	public int getZIndex() {
		return zIndex;
	}

	public List<Entity> getChildren() {
		return children;
	}

	public List<org.andengine.entity.modifier.e> getModifiers() {
		return modifiers;
	}
}
