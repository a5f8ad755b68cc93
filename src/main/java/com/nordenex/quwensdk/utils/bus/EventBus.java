package com.nordenex.quwensdk.utils.bus;

import com.squareup.otto.Bus;

/**
 * The discover part's one event bus (Otto, on the main thread).
 */
public class EventBus extends Bus {

    /**
     * Posters and subscribers reach each other only through this single instance.
     */
    private static final EventBus INSTANCE = new EventBus();

    public static EventBus getInstance() {
        return INSTANCE;
    }
}
