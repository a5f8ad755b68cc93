package com.jalvaza.store.context.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalvaza.pasmyh.R;
import com.jalvaza.store.UrlBuilder;
import com.jalvaza.store.WallpaperApi;
import com.jalvaza.store.adapter.ResourceListAdapter;
import com.jalvaza.store.adapter.WallpaperGridAdapter;
import com.jalvaza.store.adapter.WallpaperTopicAdapter;
import com.jalvaza.store.context.PageLoader;
import com.jalvaza.store.context.WallpaperPreviewActivity;
import com.jalvaza.store.context.WallpaperTopicListTwo;
import com.jalvaza.store.model.Resource;
import com.jalvaza.store.model.WallpaperResource;
import com.jalvaza.store.model.WallpaperResourceList;
import com.jalvaza.store.model.WallpaperSubClassCategory;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The store's paged wallpaper grid. By its arguments it lists a category's wallpapers (the default:
 * "categoryId", or the Bundle "bundle" with "classId" and the sub-categories "subclass" shown as
 * chips above), or, by LIST_TYPE, a topic's ("topic", "topicId"), a search's ("search", once a
 * keyword is chosen), the portrait or live wallpapers, or the topics themselves ("special"). The
 * next page loads at the end of the list; a tap on a wallpaper opens the preview, which pages on
 * through this fragment.
 */
public class SubclassWallpaperFragment extends Fragment implements PageLoader, View.OnClickListener {

	public static final String LIST_TYPE = "list_type";

	private final List<Resource> resources = new ArrayList<Resource>();
	private RequestQueue queue;
	private ResourceListAdapter adapter;
	private ListView listView;
	private String type;
	private String filterKey;
	private Object filterValue;
	private int page;
	private int total;
	private boolean loading;
	/** Counts the filters chosen, so that the answer for an earlier one is dropped. */
	private int generation;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.wallpaper_grid_page, container, false);
		Bundle args = getArguments();
		// The fragment needs arguments; only "bundle" may be absent.
		Bundle bundle = args.getBundle("bundle");
		// Without LIST_TYPE the grid lists a category.
		type = args.getString(LIST_TYPE, "class");
		queue = WallpaperApi.queue(getActivity());
		listView = (ListView) view.findViewById(R.id.wallpaper_grid);
		// Topics get their own adapter and open the topic's wallpapers on a tap. Every other list
		// gives the grid adapter this fragment as the cell click listener.
		if ("special".equals(type)) {
			adapter = new WallpaperTopicAdapter(getActivity(), resources);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View item, int position, long id) {
					// The items come from WallpaperResourceList answers, so the cast holds.
					WallpaperTopicListTwo.open(getActivity(), (WallpaperResource) resources.get(position));
				}
			});
		} else {
			adapter = new WallpaperGridAdapter(getActivity(), resources, this);
		}
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView list, int state) {
			}

			@Override
			public void onScroll(AbsListView list, int first, int visible, int count) {
				// Asks for the next page once the last row shows. The count > 0 check keeps an
				// empty list from asking. loadPage ignores repeats while a request runs or once
				// every item is listed.
				if (count > 0 && first + visible >= count) {
					loadPage(0, null);
				}
			}
		});
		if (bundle != null && bundle.getSerializable("subclass") != null) {
			addChips((LinearLayout) view.findViewById(R.id.subclass_chips),
					(List<WallpaperSubClassCategory>) bundle.getSerializable("subclass"));
		}
		// A search lists nothing until select is called with its keyword. Portrait, live and topic
		// lists load at once with no filter.
		if ("class".equals(type)) {
			select("classId", bundle != null ? bundle.getString("classId") : args.getString("categoryId"));
		} else if ("topic".equals(type)) {
			select("topicId", args.getInt("topicId"));
		} else if (!"search".equals(type)) {
			select(null, null);
		}
		return view;
	}

	private void addChips(LinearLayout chips, List<WallpaperSubClassCategory> subclasses) {
		View.OnClickListener chipListener = new View.OnClickListener() {
			@Override
			public void onClick(View chip) {
				// The chip's tag is its class_id, so a tap lists that sub-category from its first
				// page.
				select("classId", chip.getTag());
			}
		};
		for (WallpaperSubClassCategory subclass : subclasses) {
			TextView chip = new TextView(getActivity());
			chip.setPadding(24, 16, 24, 16);
			chip.setText(subclass.class_name);
			chip.setTag(subclass.class_id);
			chip.setOnClickListener(chipListener);
			chips.addView(chip);
		}
	}

	/** Lists from the first page again, with the request field key (null for none) set to value. */
	public void select(String key, Object value) {
		filterKey = key;
		filterValue = value;
		// An answer still running for the earlier filter no longer matches generation, so it is
		// dropped.
		generation++;
		resources.clear();
		adapter.notifyDataSetChanged();
		page = 1;
		// No total is known before the first answer, so MAX_VALUE lets page 1 load.
		total = Integer.MAX_VALUE;
		// Cleared so the new filter loads at once even while an older request runs.
		loading = false;
		loadPage(0, null);
	}

	/** Loads the next page of this list, whatever the id. */
	@Override
	public boolean loadPage(int id, final PageLoadCallback callback) {
		// Code 1 tells the caller a page is loading, and 2 that every item is listed. Nothing is
		// requested in either case.
		if (loading || resources.size() >= total) {
			if (callback != null) {
				callback.onLoaded(false, loading ? 1 : 2);
			}
			return false;
		}
		loading = true;
		final int asked = generation;
		JSONObject body = new JSONObject();
		try {
			// Pages hold 22 items and count from 1.
			body.put("curPage", page).put("offsetCount", 22).put("type", type);
			if (filterKey != null) {
				body.put(filterKey, filterValue);
			}
		} catch (JSONException e) {
			// On failure the request still goes out with the fields already put.
			e.printStackTrace();
		}
		// Topics come from "special", every other list from "getlist".
		WallpaperApi.request(queue, UrlBuilder.buildDefault("special".equals(type) ? "special" : "getlist"), body,
				WallpaperResourceList.class, new Response.Listener<WallpaperResourceList>() {
					@Override
					public void onResponse(WallpaperResourceList answer) {
						// Drops answers for an earlier filter or for a destroyed view.
						if (asked != generation) {
							return;
						}
						loading = false;
						page++;
						// With no answer the total becomes the current size, so no further page is
						// asked.
						total = answer != null ? answer.total : resources.size();
						if (answer != null) {
							resources.addAll(answer.list);
						}
						adapter.notifyDataSetChanged();
						// Set only after the first answer, so the empty view does not show while
						// page 1 loads. getView() is not null here, because onDestroyView bumps
						// generation.
						listView.setEmptyView(getView().findViewById(R.id.grid_empty));
						if (callback != null) {
							callback.onLoaded(true, 0);
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						if (asked != generation) {
							return;
						}
						// Page and total stay as they were, so the next scroll asks for the same
						// page again.
						loading = false;
						Toast.makeText(getActivity(), R.string.request_fail, Toast.LENGTH_SHORT).show();
						if (callback != null) {
							callback.onLoaded(false, 0);
						}
					}
				});
		return true;
	}

	/** A tap on a grid cell, whose tag is its wallpaper's index: opens the preview there. */
	@Override
	public void onClick(View cell) {
		// The preview reads this same list and pages on through loadPage here, so its pages land
		// in this grid too. The last grid tapped replaces these static fields.
		WallpaperPreviewActivity.resources = resources;
		WallpaperPreviewActivity.pageLoader = this;
		Intent intent = new Intent(getActivity(), WallpaperPreviewActivity.class);
		// The cell's tag must be an Integer, or the cast fails.
		intent.putExtra("position", (Integer) cell.getTag());
		intent.putExtra("type", 0);
		startActivity(intent);
	}

	@Override
	public void onDestroyView() {
		generation++;
		super.onDestroyView();
	}

}
