// Small working replacement for the ad SDK's event listener, called by EventDispatcher.
package com.baidu.mobads.openad.event;

public interface EventListener {
	void onEvent(Event event);
}
