/*
 * A sub-category chip: the name shown and the id sent as classId.
 */
package com.jalvaza.store.model;

import java.io.Serializable;

public class WallpaperSubClassCategory implements Serializable {

	public String class_name;
	public String class_id;

}
