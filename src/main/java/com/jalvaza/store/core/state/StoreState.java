package com.jalvaza.store.core.state;

/** Where the store is in its start. */
public class StoreState {

	/** 0 until the store has been initialised. */
	public static int initStatus;

}
