// Small working replacement for the ad SDK's connectivity receiver: each broadcast it gets makes its
// NetworkChangeReceiver dispatch a network_changed event.
package com.baidu.mobads.openad.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NetworkBroadcastReceiver extends BroadcastReceiver {
	private final NetworkChangeReceiver owner;

	public NetworkBroadcastReceiver(NetworkChangeReceiver owner) {
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		owner.notifyNetworkChanged();
	}
}
