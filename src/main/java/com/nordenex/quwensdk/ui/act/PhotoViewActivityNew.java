/*
 * Builds, in code, a black full-screen frame holding a ViewPager and a white index label at the
 * bottom centre. One ImageView per PhotoInfo loads its original url through ImageLoader and is
 * removed again in destroyItem. The label is set once for the start page, then on each page
 * change.
 */
package com.nordenex.quwensdk.ui.act;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordenex.quwensdk.ui.widgets.photoview.PhotoInfo;
import com.nordenex.quwensdk.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The photos of extra_photo_info full screen, from extra_position, swiped through, with "n/N" below.
 */
public class PhotoViewActivityNew extends Activity {

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<PhotoInfo> extra = (List<PhotoInfo>) getIntent().getSerializableExtra("extra_photo_info");
        // A missing extra becomes an empty list, so the adapter and index code below need no null
        // checks.
        final List<PhotoInfo> photos = extra == null ? new ArrayList<PhotoInfo>() : extra;
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(0xFF000000);
        ViewPager pager = new ViewPager(this);
        final TextView index = new TextView(this);
        index.setTextColor(0xFFFFFFFF);
        index.setTextSize(16);
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(index, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        setContentView(root);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return photos.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView view = new ImageView(PhotoViewActivityNew.this);
                // A photo with no detail still gets a page, left blank, so page positions keep
                // matching the list.
                if (photos.get(position).getDetail() != null) {
                    ImageLoader.display(PhotoViewActivityNew.this, photos.get(position).getDetail().getOriginalUrl(), view);
                }
                container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // The label is also set by hand after setCurrentItem, which covers a start position of 0,
        // where no page change takes place.
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                index.setText((position + 1) + "/" + photos.size());
            }
        });
        // Clamps the start position into the list: with 5 photos, 7 becomes min(7,4)=4 and -2
        // becomes max(0,-2)=0; with no photos, min(...,-1) is at most -1 and max turns it into 0.
        int position = Math.max(0, Math.min(getIntent().getIntExtra("extra_position", 0), photos.size() - 1));
        pager.setCurrentItem(position);
        // An empty list shows no label rather than "1/0"; otherwise position 4 of 5 reads "5/5".
        index.setText(photos.isEmpty() ? "" : (position + 1) + "/" + photos.size());
    }
}
