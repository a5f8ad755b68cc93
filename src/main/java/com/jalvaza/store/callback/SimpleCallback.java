/*
 * A callback with no arguments, signalling only that something finished.
 */
package com.jalvaza.store.callback;

public interface SimpleCallback {

	void onResult();

}
