/*
 * Fetches comments for one resource and type, ten per page, on a background thread and posts the
 * result to the main thread. There it appends the comments to the CommentAdapter and updates the
 * title's total. The scroll listener asks for the next page once the last row is visible and fewer
 * comments are shown than the server's total.
 */
package com.jalvaza.store.context;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalvaza.pasmyh.R;
import com.jalvaza.store.UrlBuilder;
import com.jalvaza.store.adapter.CommentAdapter;
import com.jalvaza.store.model.Comment;
import com.jalvaza.store.model.CommentList;
import com.jalvaza.store.showfragment.ShowWallpaperFragmentActivty;

import java.util.ArrayList;

/**
 * All the comments of a resource (extras ResourceId, diy_recourse its type, author_id), loaded page by
 * page as the list reaches its end.
 */
public class AllCommentsActivity extends Activity implements AbsListView.OnScrollListener {

	private static final int PAGE_SIZE = 10;
	/**
	 * Bound to the main looper so that results reach the adapter and the title on the UI thread.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private CommentAdapter adapter;
	private TextView title;
	private int resourceId;
	private int type;
	/**
	 * True while a page request is in flight, so repeated scroll callbacks do not start duplicate
	 * loads. It is only read and written on the main thread.
	 */
	private boolean loading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.all_comments);
		resourceId = getIntent().getIntExtra("ResourceId", 0);
		type = getIntent().getIntExtra("diy_recourse", 0);
		title = (TextView) findViewById(R.id.tv_all_comments_title);
		adapter = new CommentAdapter(this, new ArrayList<Comment>(), 0, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Casts the tapped view's tag to an Integer user id and opens that user's centre.
				ShowWallpaperFragmentActivty.openUserCenter(AllCommentsActivity.this, (Integer) v.getTag());
			}
		}, null);
		ListView list = (ListView) findViewById(R.id.comment_list);
		list.setAdapter(adapter);
		list.setOnScrollListener(this);
		loadPage(1);
	}

	private void loadPage(final int page) {
		loading = true;
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Runs off the main thread; a null answer is treated as a failed load.
				String json = UrlBuilder.getComments(AllCommentsActivity.this, resourceId, type, page, PAGE_SIZE);
				final CommentList comments = json == null ? null : new Gson().fromJson(json, CommentList.class);
				handler.post(new Runnable() {
					@Override
					public void run() {
						// Cleared even on failure, so a later scroll can retry the same page.
						loading = false;
						if (comments != null) {
							adapter.setPage(page);
							adapter.setTotal(comments.getTotal());
							adapter.addComments(comments.getList());
							// The title shows the server's total, not the number of comments
							// loaded so far.
							title.setText("全部评论(" + comments.getTotal() + ")");
						}
					}
				});
			}
		}).start();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Example: 10 rows are loaded and the total is 25; when first + visible reaches 10, page 2
		// is requested. Once 25 rows are shown, no more requests are made. An empty list never
		// triggers a load.
		if (!loading && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
				&& adapter.getCount() < adapter.getTotal()) {
			loadPage(adapter.getPage() + 1);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

}
