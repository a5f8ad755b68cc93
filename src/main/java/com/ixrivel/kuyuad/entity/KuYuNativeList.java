/*
 * Wraps one list of KuYuAd; getAds returns null until the field is filled.
 */
package com.ixrivel.kuyuad.entity;

import java.io.Serializable;
import java.util.List;

public class KuYuNativeList implements Serializable {

	private List<KuYuAd> ads;

	public List<KuYuAd> getAds() {
		return ads;
	}

}
