/*
 * A serializable holder of an ad's source string and its KuYuNative part.
 */
package com.ixrivel.kuyuad.entity;

import java.io.Serializable;

public class KuYuAdm implements Serializable {

	private String source;
	private KuYuNative kuYuNative;

	public String getSource() {
		return source;
	}

	public KuYuNative getKuYuNative() {
		return kuYuNative;
	}

}
