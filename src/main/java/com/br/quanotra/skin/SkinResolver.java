package com.br.quanotra.skin;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;

/**
 * A skin is an installed package whose assets hold gfx/template.xml and its art.
 */
public class SkinResolver {

	/**
	 * The resources of the named skin package; the app's own when the name is its own or no such
	 * package is installed.
	 */
	public static Resources getResources(String skinName, Context context) {
		// A null name also gives the app's own resources.
		if (skinName == null || skinName.equals(context.getPackageName())) {
			return context.getResources();
		}
		try {
			// CONTEXT_IGNORE_SECURITY lets the skin package be opened whatever its signature.
			return context.createPackageContext(skinName, Context.CONTEXT_IGNORE_SECURITY).getResources();
		} catch (PackageManager.NameNotFoundException e) {
			// A skin that has been uninstalled silently falls back to the built-in art.
			return context.getResources();
		}
	}
}
