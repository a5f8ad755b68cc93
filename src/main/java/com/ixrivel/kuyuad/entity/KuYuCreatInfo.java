/*
 * One serializable creative of an ad: its interaction_type and interaction, its event tracks, and
 * its adm with adm_type. Each field has only a getter here.
 */
package com.ixrivel.kuyuad.entity;

import java.io.Serializable;
import java.util.List;

public class KuYuCreatInfo implements Serializable {

	private String interaction_type;
	private KuYuInteraction interaction;
	private List<KuyuEventTrack> eventtrack;
	private KuYuAdm adm;
	private String adm_type;

	public String getInteraction_type() {
		return interaction_type;
	}

	public KuYuInteraction getInteraction() {
		return interaction;
	}

	public List<KuyuEventTrack> getEventtrack() {
		return eventtrack;
	}

	public KuYuAdm getAdm() {
		return adm;
	}

	public String getAdm_type() {
		return adm_type;
	}

}
