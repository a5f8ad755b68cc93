/*
 * Pairs an int event type with its notify URLs; unfilled, they read 0 and null.
 */
package com.ixrivel.kuyuad.entity;

import java.io.Serializable;
import java.util.List;

public class KuyuEventTrack implements Serializable {

	private int event_type;
	private List<String> notify_url;

	public int getEvent_type() {
		return event_type;
	}

	public List<String> getNotify_url() {
		return notify_url;
	}

}
