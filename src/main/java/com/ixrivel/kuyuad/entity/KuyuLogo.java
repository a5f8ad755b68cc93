/*
 * Holds an image URL with its int width and height; unfilled fields read null and 0.
 */
package com.ixrivel.kuyuad.entity;

import java.io.Serializable;

public class KuyuLogo implements Serializable {

	private String url;
	private int width;
	private int height;

	public String getUrl() {
		return url;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

}
