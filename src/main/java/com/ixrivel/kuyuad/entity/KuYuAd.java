/*
 * The serializable creatives of an ad; the list is null until set.
 */
package com.ixrivel.kuyuad.entity;

import java.io.Serializable;
import java.util.List;

public class KuYuAd implements Serializable {

	private List<KuYuCreatInfo> creative;

	public List<KuYuCreatInfo> getCreative() {
		return creative;
	}

	public void setCreative(List<KuYuCreatInfo> creative) {
		this.creative = creative;
	}

}
