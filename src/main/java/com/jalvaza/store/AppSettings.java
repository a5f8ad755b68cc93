package com.jalvaza.store;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The store's saved preferences.
 */
public class AppSettings {

	/**
	 * All settings share one private file. The keys below must stay the same, or saved values are
	 * lost.
	 */
	private static final String PREFS = "store_settings";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	/** The name of the downloaded splash image, or null when none was saved. */
	public static String getSplashImageName(Context context) {
		return prefs(context).getString("splash_image_name", null);
	}

	/** Whether the wallpaper lists show three columns (the default) rather than two. */
	public static boolean isChangeMode(Context context) {
		return prefs(context).getBoolean("three_columns", true);
	}

	public static void setChangeMode(Context context, boolean threeColumns) {
		// apply() writes to disk in the background, but the value can be read back at once.
		prefs(context).edit().putBoolean("three_columns", threeColumns).apply();
	}

	/** Whether the content that some channels hide has been unlocked. */
	public static boolean isContentUnlocked(Context context) {
		return prefs(context).getBoolean("content_unlocked", false);
	}

	/** The wallpapers downloaded, as the prompts after a download count them: from 1, up to 6. */
	public static int getDownloadCount(Context context) {
		// The default of 1 counts the first download when nothing was saved.
		return prefs(context).getInt("download_count", 1);
	}

	public static void setDownloadCount(Context context, int count) {
		prefs(context).edit().putInt("download_count", count).apply();
	}

	/** Whether the dialog after the first wallpaper is still to show. */
	public static boolean shouldShowSuccessDialog(Context context) {
		return prefs(context).getBoolean("show_success_dialog", true);
	}

	/** The dialog after the first wallpaper showed: it shows no more, and the download count goes on. */
	public static void setSuccessDialogShown(Context context) {
		// Both values are saved in one edit, so the flag and the count of 2 change together.
		prefs(context).edit().putBoolean("show_success_dialog", false).putInt("download_count", 2).apply();
	}

	/** Whether the user is still to be asked, once, to comment on a wallpaper. */
	public static boolean shouldPromptComment(Context context) {
		return prefs(context).getBoolean("prompt_comment", true);
	}

	public static void setPromptComment(Context context, boolean prompt) {
		prefs(context).edit().putBoolean("prompt_comment", prompt).apply();
	}

	/** Whether the guide is still to show: it shows until its last page's action is taken. */
	public static boolean shouldShowGuide(Context context) {
		return prefs(context).getBoolean("show_guide", true);
	}

	public static void setGuideShown(Context context) {
		prefs(context).edit().putBoolean("show_guide", false).apply();
	}

	/** The ids of the push messages shown, each followed by a comma, or null when none was shown. */
	public static String getPushMsgIds(Context context) {
		return prefs(context).getString("push_msg_ids", null);
	}

	public static void setPushMsgIds(Context context, String ids) {
		prefs(context).edit().putString("push_msg_ids", ids).apply();
	}

	public static void markLoginPromptShown(Context context) {
		prefs(context).edit().putBoolean("login_prompted", true).apply();
	}

	/** Whether the user closed the ad under the theme detail. */
	public static boolean isAdHidden(Context context) {
		return prefs(context).getBoolean("ad_hidden", false);
	}

	public static void setAdHidden(Context context, boolean hidden) {
		prefs(context).edit().putBoolean("ad_hidden", hidden).apply();
	}

	/** The account that this device logs in with, made on first use. */
	public static String getAccount(Context context) {
		String account = prefs(context).getString("account", null);
		if (account == null) {
			// A random UUID is saved once. It stays the same across launches until the app's data
			// is cleared.
			account = java.util.UUID.randomUUID().toString();
			prefs(context).edit().putString("account", account).apply();
		}
		return account;
	}

	public static String getUserName(Context context) {
		return prefs(context).getString("user_name", null);
	}

	public static void saveUserName(Context context, String name) {
		prefs(context).edit().putString("user_name", name).apply();
	}

	public static void savePhoneNumber(Context context, String phoneNumber) {
		prefs(context).edit().putString("phone_number", phoneNumber).apply();
	}

	/** The ad mode that the server sends with the login. */
	public static void saveGgMode(Context context, String ggmode) {
		prefs(context).edit().putString("ggmode", ggmode).apply();
	}

}
