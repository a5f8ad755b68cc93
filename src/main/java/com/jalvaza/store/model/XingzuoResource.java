package com.jalvaza.store.model;

import com.ixrivel.kuyuad.entity.KuYuAd;

import java.io.Serializable;

/** An ad row of the recommend list: a KuYu ad, or a plain picture with a link. */
public class XingzuoResource extends KuYuAd implements Serializable {

	public int position;
	public String ico_url;
	public String jumpUrl;

	public XingzuoResource() {
	}

	public XingzuoResource(KuYuAd ad) {
		// Copies only the creative from the ad; the other fields keep their defaults.
		setCreative(ad.getCreative());
	}

}
