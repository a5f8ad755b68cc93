package com.nordenex.quwensdk.utils.bus.event;

/**
 * Asks the discover main screen to show the channel with this id (added under this name if missing).
 */
public class ChangeTabEvent {
    public String id;
    /**
     * Title used when a channel with this id has to be added.
     */
    public String name;
}
