package com.jalvaza.store.network.state;

/** The type of the network in use (ConnectivityManager's TYPE_*; 1 is Wi-Fi), or -1 for none. */
public class NetworkState {

	/**
	 * -1 until a network type is set.
	 */
	public static int networkType = -1;

}
