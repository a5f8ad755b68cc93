/*
 * Shows a topic's wallpapers on the shared list screen, with the topic's name as the title and its
 * picture and description above the list. The static open method packs a WallpaperResource into
 * the extras that onCreate later reads.
 */
package com.jalvaza.store.context;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvaza.pasmyh.R;
import com.jalvaza.store.ImageLoader;
import com.jalvaza.store.context.fragment.SubclassWallpaperFragment;
import com.jalvaza.store.model.WallpaperResource;

/** A topic's wallpapers, under its name, picture and description (extras topicName, topicId, topicIcon, describle). */
public class WallpaperTopicListTwo extends ContentMoreActivity {

	/** Opens the topic's wallpapers. */
	public static void open(Context context, WallpaperResource topic) {
		// All of these extras reach the fragment as arguments, through ContentMoreActivity.
		Intent intent = new Intent(context, WallpaperTopicListTwo.class);
		intent.putExtra("topicName", topic.name);
		intent.putExtra("topicId", topic.id);
		// "describle" is the key that onCreate reads back; both sides must use the same spelling.
		intent.putExtra("describle", topic.info);
		intent.putExtra("topicIcon", topic.img_url);
		intent.putExtra("top_type", topic.type);
		intent.putExtra("open_more", true);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The list type and the title are set before super.onCreate, which reads them.
		getIntent().putExtra(SubclassWallpaperFragment.LIST_TYPE, "topic").putExtra("categoryName", getIntent().getStringExtra("topicName"));
		super.onCreate(savedInstanceState);
		ImageLoader.load(this, getIntent().getStringExtra("topicIcon"), (ImageView) findViewById(R.id.topic_icon), 0);
		TextView describe = (TextView) findViewById(R.id.describe);
		describe.setText(getIntent().getStringExtra("describle"));
		// The description view is only made visible on this screen of the shared layout.
		describe.setVisibility(View.VISIBLE);
	}

}
