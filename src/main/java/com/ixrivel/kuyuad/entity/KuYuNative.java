/*
 * Holds a package name, a title and two lists of KuyuLogo. With no setters or constructor, every
 * getter returns null until serialization or reflection fills the fields.
 */
package com.ixrivel.kuyuad.entity;

import java.io.Serializable;
import java.util.List;

public class KuYuNative implements Serializable {

	private String packagename;
	private String title;
	private List<KuyuLogo> hiimg;
	private List<KuyuLogo> ctimg;

	public String getPackagename() {
		return packagename;
	}

	public String getTitle() {
		return title;
	}

	public List<KuyuLogo> getHiimg() {
		return hiimg;
	}

	public List<KuyuLogo> getCtimg() {
		return ctimg;
	}

}
