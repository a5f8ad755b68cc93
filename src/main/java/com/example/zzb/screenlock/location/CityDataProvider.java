package com.example.zzb.screenlock.location;

import android.content.Context;

import com.jalvaza.store.download.WallpaperDownloadTask;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;

/**
 * The city list shipped in the assets: provinces, their cities and the cities' districts with weather ids.
 */
public class CityDataProvider {

	/**
	 * Throws when the asset is missing or its JSON does not parse. The whole file is held in
	 * memory, decoded as UTF-8.
	 */
	public static JSONObject loadCityData(Context context) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		WallpaperDownloadTask.copy(context.getAssets().open("citylist.json"), out);
		return new JSONObject(out.toString("UTF-8"));
	}

}
