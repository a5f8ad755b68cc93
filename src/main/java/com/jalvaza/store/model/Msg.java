package com.jalvaza.store.model;

import java.io.Serializable;

/** A message that the server pushes to the user. */
public class Msg implements Serializable {

	public String msg_id;
	public String icon_title;
	public String icon_about;
	public String icon_img;
	/** The app that the message offers; it is not shown when the app is installed. */
	public String package_name;
	public String down_url;
	public String url;
	/** The minutes when it shows, as "HH:mm" joined by commas; empty to show at once. */
	public String msg_time;
	/** "all" to show it again to a user who was already shown a message. */
	public String user_limit;
	public String is_confirm;

}
