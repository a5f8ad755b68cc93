package com.example.zzb.enitiy;

import java.util.List;

/** One contact as the contacts list shows it. */
public class ContactsInfo {

	private String displayName;
	private String photo;
	private List<String> phoneList;

	/** photo: the URI of the contact's photo, or null. */
	public ContactsInfo(String displayName, String photo, List<String> phoneList) {
		this.displayName = displayName;
		this.photo = photo;
		// The list is kept as passed, so the caller's later changes show here.
		this.phoneList = phoneList;
	}

	public String getDisplayName() {
		return displayName;
	}

	public String getPhoto() {
		return photo;
	}

	public List<String> getPhoneList() {
		return phoneList;
	}

}
