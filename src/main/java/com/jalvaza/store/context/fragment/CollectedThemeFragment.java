/*
 * Posts the user's id to a server action and lists the returned themes by name. Each tap opens
 * ResourceDetail for that theme. Subclasses change only the action, through listAction.
 */
package com.jalvaza.store.context.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalvaza.pasmyh.R;
import com.jalvaza.store.UrlBuilder;
import com.jalvaza.store.WallpaperApi;
import com.jalvaza.store.common.AppSession;
import com.jalvaza.store.context.ResourceDetail;
import com.jalvaza.store.model.Resource;
import com.jalvaza.store.model.ResourceList;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The themes that the user collected, by name; a tap opens the theme's detail. */
public class CollectedThemeFragment extends Fragment {

	/**
	 * Kept in the same order as the adapter's names, so a row position indexes both.
	 */
	private final List<Resource> themes = new ArrayList<Resource>();

	/** The server's action that lists these themes. */
	protected String listAction() {
		return "collectthemes";
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.wallpaper_grid_page, container, false);
		final ListView list = (ListView) view.findViewById(R.id.wallpaper_grid);
		// Holds only the names; the full Resource for each row is in themes.
		final ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1);
		list.setAdapter(adapter);
		list.setEmptyView(view.findViewById(R.id.grid_empty));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View item, int position, long id) {
				Intent intent = new Intent(getActivity(), ResourceDetail.class);
				// Valid because the response appends to themes and to the adapter in the same
				// order.
				intent.putExtra("ResourceId", themes.get(position).resourceId);
				intent.putExtra("ResourceName", themes.get(position).resourceName);
				startActivity(intent);
			}
		});
		JSONObject body = new JSONObject();
		try {
			// A logged-out user is sent as id 0.
			body.put("user_id", AppSession.userInfo == null ? 0 : AppSession.userInfo.id);
		} catch (JSONException e) {
			// If the body cannot be built, the view is returned with no request and the empty view
			// shows.
			return view;
		}
		WallpaperApi.request(WallpaperApi.queue(getActivity()), UrlBuilder.buildDefault(listAction()), body, ResourceList.class,
				new Response.Listener<ResourceList>() {
					@Override
					public void onResponse(ResourceList result) {
						themes.addAll(result.list);
						for (Resource theme : result.list) {
							adapter.add(theme.resourceName);
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(getActivity(), R.string.request_fail, Toast.LENGTH_SHORT).show();
					}
				});
		return view;
	}

}
