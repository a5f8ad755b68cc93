/*
 * Lets the user choose the district whose weather is shown. loadCities flattens the nested city
 * JSON into three structures: a searchable list of "district-province" strings, a hot-city grid,
 * and a map from district name to weather id. Typing in the search field filters that list and
 * swaps the grid for a result list. Picking an entry, or pressing Done on an exact district name,
 * writes the city and weather id through WeatherPrefs and finishes. onDestroy recycles the shared
 * background bitmap and can start ScreenLockActivity again.
 */
package com.example.zzb.screenlock.location;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvaza.launcher3d.utils.LogUtil;
import com.example.zzb.screenlock.R;
import com.example.zzb.screenlock.ScreenLockActivity;
import com.example.zzb.screenlock.util.WeatherPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChooseCityActivity extends Activity {

	/**
	 * Holds one "district-province" string per district, the text that search matches against;
	 * loadCities fills it in load order.
	 */
	List<String> allCities;
	EditText searchInput;
	GridView hotCityGrid;
	ListView cityListView;
	HotCityAdapter hotAdapter;
	SearchResultAdapter searchAdapter;
	JSONObject cityData;
	/**
	 * Index 0 is always the automatic-location entry. Every later entry is a bare district name:
	 * the first district of the first city of each province.
	 */
	List<String> hotCities = new ArrayList<String>();
	List<String> searchResults = new ArrayList<String>();
	/**
	 * Keys are bare district names with no province suffix, and values are the "wid" strings. If
	 * two provinces have a district with the same name, the later put overwrites the earlier one,
	 * so the last one loaded wins.
	 */
	HashMap<String, String> cityIdMap = new HashMap<String, String>();

	/**
	 * Static, so it can be supplied before this activity is created. onCreate uses it only when it
	 * is non-null and not recycled, and onDestroy recycles and clears it, so each bitmap serves a
	 * single launch.
	 */
	public static Bitmap backgroundBitmap;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
			backgroundBitmap.recycle();
			backgroundBitmap = null;
		}

        // When the caller sets lock_on_finish, closing this screen starts ScreenLockActivity
        // again; without the extra the default is false and nothing is started.
        boolean lockOnFinish = getIntent().getBooleanExtra("lock_on_finish", false);
        if (lockOnFinish) {
            Intent intent = new Intent(ChooseCityActivity.this, ScreenLockActivity.class);
            startActivity(intent);
        }

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_city);

		if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
			getWindow().getDecorView().setBackgroundDrawable(new BitmapDrawable(getResources(), backgroundBitmap));
		}

		searchInput = (EditText) findViewById(R.id.et_city);
		searchInput.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Returning false leaves key handling to the EditText, so typing and the Done
				// action still work.
				return false;
			}
		});
		searchInput.setInputType(InputType.TYPE_CLASS_TEXT);
		searchInput.setSingleLine(true);
		searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only an exact district name found in cityIdMap is accepted; any other text
				// returns false and keeps the activity open.
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					String cityName = v.getText().toString().trim();
					if (cityIdMap.get(cityName) != null) {
						WeatherPrefs.setCity(ChooseCityActivity.this, cityName);
						WeatherPrefs.setWeatherId(ChooseCityActivity.this, cityIdMap.get(cityName));
						finish();
						return true;
					}
				}
				return false;
			}
		});
		searchInput.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// The results are rebuilt from scratch on every edit using a case-sensitive
				// contains on the "district-province" strings. Typing a province name therefore
				// matches all of its districts. Empty text matches every city, but the list stays
				// hidden.
				searchResults.clear();
				for (int i = 0; i < allCities.size(); i++) {
					String city = allCities.get(i);
					if (city.contains(searchInput.getText().toString())) {
						searchResults.add(city);
					}
				}
				// Empty text shows the hot-city grid; any text hides the grid and shows the result
				// list in its place.
				if (searchInput.getText().toString() == null || !(searchInput.getText().toString().length() > 0)) {
					cityListView.setVisibility(View.INVISIBLE);
					hotCityGrid.setVisibility(View.VISIBLE);
				} else {
					hotCityGrid.setVisibility(View.INVISIBLE);
					cityListView.setVisibility(View.VISIBLE);
				}
				searchAdapter.notifyDataSetChanged();
			}
		});

		hotAdapter = new HotCityAdapter();
		searchAdapter = new SearchResultAdapter();
		hotCityGrid = (GridView) this.findViewById(R.id.gv_city);
		hotCityGrid.setAdapter(hotAdapter);
		cityListView = (ListView) this.findViewById(R.id.lv_city);
		cityListView.setAdapter(searchAdapter);

		// The list must exist before any edit reaches afterTextChanged; loadCities fills it at the
		// end of onCreate.
		allCities = new ArrayList<String>();

		hotCityGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String city = hotCities.get(position);
				Intent intent = new Intent();
				// the first entry means automatic location
				if (position == 0) {
					// A blank city and a blank weather id together stand for automatic location.
					// The full district map is also handed to ScreenLockActivity's static field.
					WeatherPrefs.setCity(ChooseCityActivity.this, "");
					WeatherPrefs.setWeatherId(ChooseCityActivity.this, "");
					ScreenLockActivity.cityIdMap = cityIdMap;
					LogUtil.log("get weather --- > 111 " + WeatherPrefs.getCity(ChooseCityActivity.this) + " " + WeatherPrefs.getWeatherId(ChooseCityActivity.this));
				} else {
					// Hot entries are bare district names, so they are looked up in cityIdMap
					// directly, with no splitting.
					WeatherPrefs.setCity(ChooseCityActivity.this, city);
					WeatherPrefs.setWeatherId(ChooseCityActivity.this, cityIdMap.get(city));
					LogUtil.log("get weather --- > 111 " + WeatherPrefs.getCity(ChooseCityActivity.this) + " " + WeatherPrefs.getWeatherId(ChooseCityActivity.this));
				}
				finish();
			}

		});

		cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String city = searchResults.get(position);
				Intent intent = new Intent();
				// Search entries look like "district-province", so split("-")[0] recovers the map
				// key. For example, "A-B" yields "A".
				intent.putExtra("city", city.split("-")[0]);
				intent.putExtra("weatherid", cityIdMap.get(city.split("-")[0]));
				WeatherPrefs.setCity(ChooseCityActivity.this, city.split("-")[0]);
				WeatherPrefs.setWeatherId(ChooseCityActivity.this, cityIdMap.get(city.split("-")[0]));
				// Only this path returns a result intent with "city" and "weatherid" extras; the
				// grid and the Done key finish without calling setResult.
				setResult(RESULT_OK, intent);
				finish();
			}

		});
		loadCities();

	}

	/**
	 * Builds plain, centered, white TextViews in code; the tag holds the view itself, so recycled
	 * rows are reused directly.
	 */
	class HotCityAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return hotCities.size();
		}

		@Override
		public Object getItem(int position) {
			return hotCities.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView tv = null;
			if (convertView == null) {
				tv = new TextView(ChooseCityActivity.this);
				tv.setPadding(10, 10, 10, 10);
				tv.setTextColor(Color.WHITE);
				tv.setGravity(Gravity.CENTER);
				convertView = tv;
				convertView.setTag(tv);
			} else {
				tv = (TextView) convertView.getTag();
			}
			tv.setText(hotCities.get(position));

			return convertView;
		}

	}

	private void loadCities() {
		try {
			// Added before any parsing, so it stays at position 0, which is the position the grid
			// click handler checks for automatic location.
			hotCities.add("自动定位");
			cityData = CityDataProvider.loadCityData(this);
			// citylist: provinces -> cities -> districts
			JSONArray cityList = cityData.getJSONArray("citylist");
			for (int i = 0; i < cityList.length(); i++) {
				JSONObject province = cityList.getJSONObject(i);
				String provinceName = province.getString("n");
				JSONArray cityJa = province.getJSONArray("list");
				for (int j = 0; j < cityJa.length(); j++) {
					JSONObject city = cityJa.getJSONObject(j);
					String cn = city.getString("n");
					JSONArray districtJa = city.getJSONArray("list");
					for (int k = 0; k < districtJa.length(); k++) {
						JSONObject district = districtJa.getJSONObject(k);
						String id = district.getString("id");
						String wid = district.getString("wid");
						String districtName = district.getString("n");
						String cityName = districtName + "-" + provinceName;

						// j == 0 and k == 0 select the first district of each province's first
						// city as that province's hot entry.
						if (k == 0 && j == 0)
							hotCities.add(districtName);
						allCities.add(cityName);
						LogUtil.log("put in city map --- >" + districtName + " " + wid);
						cityIdMap.put(districtName, wid);
					}
				}
			}

		} catch (Exception e) {
			// A parse failure stops loading at that point; entries already added stay in the lists
			// and the map.
			e.printStackTrace();
		}
	}

	/**
	 * Inflates the row layout once per new view and caches its TextView in the tag so reused rows
	 * skip findViewById.
	 */
	class SearchResultAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return searchResults.size();
		}

		@Override
		public Object getItem(int position) {
			return searchResults.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView tv = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(ChooseCityActivity.this).inflate(R.layout.item_listivew_activity_choose_city, parent, false);
				tv = (TextView) convertView.findViewById(R.id.tv_item_listview_activity_choose_city);
				convertView.setTag(tv);
			} else {
				tv = (TextView) convertView.getTag();
			}
			tv.setText(searchResults.get(position));
			return convertView;
		}

	}

}
