package com.jalvaza.store.model;

/** A user's comment on a resource, or a reply (comment_type 1) to another user's. */
public class Comment {

	/** The id of the user who wrote it; 0 for a guest. */
	public int diy_usid;
	public String userName;
	public String message;
	public String createTime;
	/**
	 * 1 marks a reply, whose reply_user_* fields name the user answered.
	 */
	public int comment_type;
	public String reply_user_name;
	/** "0" for a man, "1" for a woman; the same for the user replied to. */
	public String usersex;
	public String reply_user_sex;
	public String reply_user_id;
	public String icon_url;

	public String getMessage() {
		return message;
	}

	public String getUserName() {
		return userName;
	}

	public String getCreateTime() {
		return createTime;
	}

}
