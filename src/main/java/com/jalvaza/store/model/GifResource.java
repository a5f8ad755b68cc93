package com.jalvaza.store.model;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

/** A picture downloaded for an ad page: the path of its file. */
public class GifResource {

	public String gifPath;

	public GifResource(String gifPath) {
		this.gifPath = gifPath;
	}

	/**
	 * A new stream on each call, which the caller closes; null when the file is missing.
	 */
	public InputStream getInputStream() {
		try {
			return new FileInputStream(gifPath);
		} catch (FileNotFoundException e) {
			return null;
		}
	}

}
