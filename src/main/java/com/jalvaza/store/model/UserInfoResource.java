/*
 * Plain data holder for one user's profile fields, with the counters kept as strings, plus an
 * error message; toString prints only five identifying fields.
 */
package com.jalvaza.store.model;

public class UserInfoResource {
	
	public String icon_url;
	public String background_url;
	public String phone_number;
	public String un;
	public String comment_num;
	public String mood_num;
	public String themes_num;
	public int id;
	public String name;
	public String signature;
	public int user_sex;
	public String hot_num;
	/**
	 * Stays -1 until a value is assigned.
	 */
	public int type    = -1;
	
	public int    		new_comment_count;	//该用户ID新增的评论数

	public String errorMsg;
	
	
	/**
	 * Joins the labelled values with no separators, e.g. name:Aphone:123id:7...
	 */
	public String toString(){
		
		StringBuffer sb=new StringBuffer();
		
		sb.append("name:"+name);
		sb.append("phone:"+phone_number);
		sb.append("id:"+id);
		sb.append("icon:"+icon_url);
		sb.append("background:"+background_url);
		
		return sb.toString();
	}
	
}
