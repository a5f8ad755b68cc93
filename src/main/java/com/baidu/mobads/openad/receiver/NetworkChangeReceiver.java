/*
 * Turns Android connectivity-change broadcasts into "network_changed" events sent through the
 * EventDispatcher base. register installs one NetworkBroadcastReceiver, which is handed this
 * instance, and counts every call.
 */
package com.baidu.mobads.openad.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import com.baidu.mobads.openad.event.NetworkEvent;

public class NetworkChangeReceiver extends EventDispatcher {
    private NetworkBroadcastReceiver receiver;
    private IntentFilter intentFilter;
    private int registerCount;

    public NetworkChangeReceiver(Context context) {
        super(context);
    }

    /**
     * Only the first registration builds the receiver and filter and registers it; later calls
     * only count, so one change is delivered once.
     */
    public void register() {
        if (this.registerCount == 0) {
            // A receiver set earlier through setReceiver is kept instead of being replaced.
            if (this.receiver == null) this.setReceiver(new NetworkBroadcastReceiver(this));
            this.intentFilter = new IntentFilter();
            this.intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            context.registerReceiver(this.receiver, this.intentFilter);
        }

        // Counts every call, including the first, so the count equals the number of register
        // calls.
        ++this.registerCount;
    }

    public void setReceiver(BroadcastReceiver receiver) {
        // Throws ClassCastException for any receiver that is not a NetworkBroadcastReceiver.
        this.receiver = (NetworkBroadcastReceiver)receiver;
    }

    public void notifyNetworkChanged() {
        this.dispatchEvent(new NetworkEvent("network_changed"));
    }

}
