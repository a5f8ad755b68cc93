package com.example.zzb.screenlock.location;

import android.content.Context;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * The city list shipped in the assets: provinces, their cities and the cities' districts with weather ids.
 */
public class CityDataProvider {

	public static JSONObject loadCityData(Context context) throws Exception {
		InputStream in = context.getAssets().open("citylist.json");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		in.close();
		return new JSONObject(out.toString("UTF-8"));
	}

}
