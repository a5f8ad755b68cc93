/*
 * Adds a category id, picture and sub-categories to Resource; getClassName reads the inherited
 * className.
 */
package com.jalvaza.store.model;

import java.util.ArrayList;

/** A wallpaper category with its sub-categories. */
public class WallpaperSubclassResource extends Resource {

	public String classId;
	public String picUrl;
	/**
	 * ArrayList is Serializable, so this list can travel in a Bundle.
	 */
	public ArrayList<WallpaperSubClassCategory> subClass;

	public String getClassName() {
		return className;
	}

	public String getClassId() {
		return classId;
	}

}
