/*
 * Binds rows of a wallpaper category list. Each row shows a category name, a picture loaded
 * through ImageLoader, and up to four sub-category labels that share one click listener.
 * handleMessage takes a bitmap delivered for a row position, caches it with putBitmap, drops that
 * row's worker, and sets the picture directly if the row is on screen.
 */
package com.jalvaza.store.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvaza.launcher3d.utils.LogUtil;
import com.jalvaza.pasmyh.R;
import com.jalvaza.store.ImageLoader;
import com.jalvaza.store.model.Resource;
import com.jalvaza.store.model.WallpaperSubClassCategory;
import com.jalvaza.store.model.WallpaperSubclassResource;

import java.util.List;

public class WallpaperCategoryAdapter extends ResourceListAdapter {

    public static int TYPE_NORMAL = 0;
    public static int TYPE_BANNER = 1;
    public static int TYPE_TITLE = 2;

    private View.OnClickListener clickListener;
    private Context context;

    @Override
    public void handleMessage(Message msg) {

        // Only messages with what 10086 are handled. arg1 carries the list position and obj
        // carries the bitmap.
        if (msg.what == 10086) {
            int position = msg.arg1;
            Bitmap bmp = (Bitmap) msg.obj;

            putBitmap(position, bmp);
            removeWorker(position);

            // The row by its place: the sub-items and the describe layout carry positions as tags too.
            View item = listView.getChildAt(position - listView.getFirstVisiblePosition());
            // getChildAt only covers the visible children, so a position that has scrolled off
            // screen gives null. For example, position 12 with first visible position 10 reads
            // child 2.
            if (item == null)
                return;

            ImageView icon = (ImageView) item.findViewById(R.id.item_icon);
            icon.setImageBitmap(bmp);
        }
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup container) {

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.wallpaper_category_item, null);
        }
        // Every item must be a WallpaperSubclassResource, or this cast throws ClassCastException.
        WallpaperSubclassResource res = (WallpaperSubclassResource) getItem(position);
        LinearLayout describeLl = (LinearLayout) convertView.findViewById(R.id.ll_tv_item_wallpaper_category);
        LinearLayout describeLayout = (LinearLayout) convertView.findViewById(R.id.describe_layout);
        ImageView icon = (ImageView) convertView.findViewById(R.id.item_icon);
        TextView titleView = (TextView) convertView.findViewById(com.android.volley.R.id.title);
        titleView.setText(res.className);
        View bottomview = convertView.findViewById(R.id.bottom_view);
        // The describe layout holds the row position and each label holds its index as a tag, so
        // both the row and the slot can be read from a clicked label.
        describeLayout.setTag(position);
        fillDescribeItems(describeLayout, res.subClass);
        LogUtil.log("wallpaper category url --- > " + res.picUrl);
        // classId must be numeric text, or parseInt throws NumberFormatException. For example, "7"
        // gives the row tag 1007.
        int key = Integer.parseInt(res.classId) + 1000;
        convertView.setTag(key);
        ImageLoader.load(context, res.picUrl, icon, 1);
        return convertView;
    }


    /**
     * Keeps four label slots per layout. Missing children are inflated and added once, then reused
     * when the row is recycled. A null list hides the whole layout. An empty list leaves the
     * layout visible with every slot gone. Items past the fourth are never shown.
     */
    private void fillDescribeItems(LinearLayout describeLayout,
                                   List<WallpaperSubClassCategory> describeItems) {

        if (describeItems == null) {

            describeLayout.setVisibility(View.GONE);

        } else {

            describeLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < 4; i++) {

                View itemView = null;

                if (describeLayout.getChildAt(i) == null) {

                    itemView = inflater.inflate(R.layout.describe_item, null);
                    describeLayout.addView(itemView);
                } else {

                    itemView = describeLayout.getChildAt(i);
                }

                // With two items, slots 0 and 1 get text and slots 2 and 3 are set GONE, so labels
                // left over from a recycled row disappear.
                if (i < describeItems.size()) {

                    itemView.setVisibility(View.VISIBLE);
                    TextView describe = (TextView) itemView.findViewById(R.id.describe);
                    describe.setText(describeItems.get(i).class_name);
                    itemView.setTag(i);
                    itemView.setOnClickListener(clickListener);
                } else {

                    itemView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * The context is kept for ImageLoader, and the listener is attached to every label view.
     */
    public WallpaperCategoryAdapter(Context context, List<Resource> resources, int count, View.OnClickListener clickListener) {
        super(context, resources);
        this.context = context;
        this.clickListener = clickListener;
    }


}
