/*
 * Fetches the current user's messages from the "getmessages" action with a JSON body holding the
 * user id. The results are appended to a CommentAdapter, and an empty view is shown while there
 * are none. A failed request only shows a toast.
 */
package com.jalvaza.store.context;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalvaza.pasmyh.R;
import com.jalvaza.store.UrlBuilder;
import com.jalvaza.store.WallpaperApi;
import com.jalvaza.store.adapter.CommentAdapter;
import com.jalvaza.store.common.AppSession;
import com.jalvaza.store.model.Comment;
import com.jalvaza.store.model.CommentList;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/** The user's comments and the replies to them, from the server. */
public class UserMessageListActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_message);
		ListView list = (ListView) findViewById(R.id.message_list);
		// Stays visible until the response adds rows, and also after a failed request.
		list.setEmptyView(findViewById(R.id.message_empty));
		final CommentAdapter adapter = new CommentAdapter(this, new ArrayList<Comment>(), 0, null, null);
		list.setAdapter(adapter);
		JSONObject body = new JSONObject();
		try {
			// A logged-out user is sent as id 0, and the request is still made.
			body.put("user_id", AppSession.userInfo == null ? 0 : AppSession.userInfo.id);
		} catch (JSONException e) {
			// If the body cannot be built, no request is made and the list stays empty.
			return;
		}
		WallpaperApi.request(WallpaperApi.queue(this), UrlBuilder.buildDefault("getmessages"), body, CommentList.class,
				new Response.Listener<CommentList>() {
					@Override
					public void onResponse(CommentList result) {
						// Appends to the adapter, which started empty, so one response fills the
						// list.
						adapter.addComments(result.list);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(UserMessageListActivity.this, R.string.request_fail, Toast.LENGTH_SHORT).show();
					}
				});
	}

}
