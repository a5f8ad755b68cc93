package com.jalvaza.store;

/** The app's ids at the ad services. */
public class PictureApplication {

	public static String getGdtAppid() {
		return "YOUR_GDT_APP_ID";
	}

}
