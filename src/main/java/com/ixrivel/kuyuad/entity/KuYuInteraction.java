/*
 * Holds two URL strings, readable only; without setters, only serialization or reflection fills
 * them.
 */
package com.ixrivel.kuyuad.entity;

import java.io.Serializable;

public class KuYuInteraction implements Serializable {

	private String url;
	private String dplinkurl;

	public String getUrl() {
		return url;
	}

	public String getDplinkurl() {
		return dplinkurl;
	}

}
