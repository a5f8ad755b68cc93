// Small working replacement for the ad SDK's network event, dispatched by NetworkChangeReceiver.
package com.baidu.mobads.openad.event;

public class NetworkEvent extends Event {
	public NetworkEvent(String type) {
		super(type);
	}
}
