// Small working replacement for the ad SDK's event: a type name that EventDispatcher hands to its listeners.
package com.baidu.mobads.openad.event;

public class Event {
	private final String type;

	public Event(String type) {
		this.type = type;
	}

	public String getType() {
		return type;
	}
}
