/*
 * Builds the grid from the .jpg files in the wallpaper directory. Each file becomes a
 * WallpaperResource whose thumbnail and image are the file's own URI, with no server call.
 */
package com.jalvaza.store.context.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.jalvaza.pasmyh.R;
import com.jalvaza.store.adapter.WallpaperGridAdapter;
import com.jalvaza.store.common.AppConfig;
import com.jalvaza.store.model.Resource;
import com.jalvaza.store.model.WallpaperResource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The wallpapers downloaded into the wallpaper directory, in the store's grid. */
public class MyWallpapersFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.wallpaper_grid_page, container, false);
		List<Resource> wallpapers = new ArrayList<Resource>();
		// listFiles returns null when the directory is missing or unreadable, and then the grid
		// shows the empty view. The files come in no guaranteed order.
		File[] files = new File(AppConfig.wallpaperDir).listFiles();
		if (files != null) {
			for (File file : files) {
				// The match is case-sensitive, so a file ending in ".JPG" is skipped.
				if (file.getName().endsWith(".jpg")) {
					WallpaperResource wallpaper = new WallpaperResource();
					wallpaper.ico_url = Uri.fromFile(file).toString();
					wallpaper.img_url = wallpaper.ico_url;
					wallpapers.add(wallpaper);
				}
			}
		}
		ListView list = (ListView) view.findViewById(R.id.wallpaper_grid);
		list.setEmptyView(view.findViewById(R.id.grid_empty));
		list.setAdapter(new WallpaperGridAdapter(getActivity(), wallpapers, null));
		return view;
	}

}
