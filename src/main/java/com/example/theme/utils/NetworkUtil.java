package com.example.theme.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.jalvaza.store.network.state.NetworkState;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public class NetworkUtil {

	/** Whether the last updateNetworkState found Wi-Fi connected; null before it is called. */
	private static Boolean wifi;

	/** The address of the Wi-Fi connection, or of any other interface when there is none. */
	public static String getIpAddress(Context context) {
		WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		// WifiInfo gives 0 when Wi-Fi has no address, and the interfaces are searched instead.
		int ip = wifiManager == null || wifiManager.getConnectionInfo() == null ? 0 : wifiManager.getConnectionInfo().getIpAddress();
		if (ip == 0) {
			return getLocalIpAddress();
		}
		// The int holds the first octet in its lowest byte: 0x0101A8C0 gives 192.168.1.1. The mask
		// drops the sign bits that >> carries down.
		return (ip & 0xff) + "." + (ip >> 8 & 0xff) + "." + (ip >> 16 & 0xff) + "." + (ip >> 24 & 0xff);
	}

	/** The first IPv4 address of an interface that is not the loopback, or "" when there is none. */
	public static String getLocalIpAddress() {
		// Any failure while listing, as with no interfaces, ends in "".
		try {
			for (NetworkInterface face : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(face.getInetAddresses())) {
					if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
						return address.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
		}
		return "";
	}

	/** Notes the type of the network in use in NetworkState, and whether it is Wi-Fi for isWifi(). */
	public static void updateNetworkState(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// -1 stands for no connected network and is what isConnected tests.
		NetworkState.networkType = info != null && info.isConnected() ? info.getType() : -1;
		wifi = NetworkState.networkType == ConnectivityManager.TYPE_WIFI;
	}

	/** Whether a network is connected, as the last updateNetworkState found. */
	public static boolean isConnected(Context context) {
		// The context is not used; the answer is only as fresh as the last updateNetworkState.
		return NetworkState.networkType != -1;
	}

	/** Whether Wi-Fi is connected, as the last updateNetworkState found, or else whether a Wi-Fi interface is up. */
	public static boolean isWifi() {
		if (wifi != null) {
			return wifi;
		}
		try {
			// Used only before the first updateNetworkState.
			NetworkInterface wlan = NetworkInterface.getByName("wlan0");
			return wlan != null && wlan.isUp();
		} catch (Exception e) {
			return false;
		}
	}

}
