package com.nordenex.quwensdk.utils.bus.event;

/**
 * The channels should be loaded again.
 */
public class RefreshCategoryEvent {
}
