package com.jalvaza.store.model;

/** The answer to a login: the user and the settings that come with it. */
public class UserInfoResourceList {

	public UserInfoResource userInfoResource;
	public String showwallpaperShareUrl;
	public Msg msg;
	public String ggmode;
	public Module module;

}
