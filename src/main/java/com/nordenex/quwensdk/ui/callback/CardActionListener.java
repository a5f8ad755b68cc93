package com.nordenex.quwensdk.ui.callback;

/**
 * Hears the actions taken on a card.
 */
public interface CardActionListener {
}
