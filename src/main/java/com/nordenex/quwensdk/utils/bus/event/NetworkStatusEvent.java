package com.nordenex.quwensdk.utils.bus.event;

/**
 * The network went on or off.
 */
public class NetworkStatusEvent {

    /**
     * Boxed, so it can be null; check before unboxing it into a boolean.
     */
    private Boolean status;

    public NetworkStatusEvent(Boolean status) {
        this.status = status;
    }

    public Boolean getStatus() {
        return status;
    }
}
