package com.nordenex.quwensdk.ui.callback;

/**
 * Hears a card's other events.
 */
public interface CardEventListener {
}
