// Small working replacement for the ad SDK's cookie interface, written from CookieHelper's overrides.
package com.baidu.mobads.openad.cookie;

public interface CookieAccess {
	String getCookie2(String url);

	void removeExpiredCookies();

	void setCookie2(String url, String cookie);
}
