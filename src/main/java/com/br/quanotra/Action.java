package com.br.quanotra;

/**
 * Something a touch on the scene runs, built from an action element of the skin's template.
 */
public interface Action {
	/**
	 * Implementations here start an animation or register a modifier each time this is called.
	 */
	void execute();
}
