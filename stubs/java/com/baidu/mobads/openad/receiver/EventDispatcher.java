// Small working replacement for the ad SDK's event dispatcher: hands each event to the listeners
// added for its type.
package com.baidu.mobads.openad.receiver;

import android.content.Context;

import com.baidu.mobads.openad.event.Event;
import com.baidu.mobads.openad.event.EventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventDispatcher {
	protected Context context;
	private final Map<String, List<EventListener>> listeners = new HashMap<String, List<EventListener>>();

	public EventDispatcher(Context context) {
		this.context = context;
	}

	public void addEventListener(String type, EventListener listener) {
		if (!listeners.containsKey(type)) {
			listeners.put(type, new ArrayList<EventListener>());
		}
		listeners.get(type).add(listener);
	}

	public void dispatchEvent(Event event) {
		if (listeners.containsKey(event.getType())) {
			for (EventListener listener : new ArrayList<EventListener>(listeners.get(event.getType()))) {
				listener.onEvent(event);
			}
		}
	}
}
