/*
 * Binds a list of wallpaper topics, each row showing an image, a name and an info text, plus a
 * bottom view only on the last row. A row's tag is its topic key (id + 10000), and the same key is
 * used for the bitmap cache and the worker map. On rebind, getItemView compares the old tag with
 * the new key to decide whether to cancel the old worker, reuse a cached bitmap or start a new
 * load. handleMessage caches each delivered bitmap and sets it on the row whose tag equals arg1.
 */
package com.jalvaza.store.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvaza.pasmyh.R;
import com.jalvaza.store.ImageLoader;
import com.jalvaza.store.common.AppConfig;
import com.jalvaza.store.model.Resource;
import com.jalvaza.store.model.WallpaperResource;

import java.util.List;

public class WallpaperTopicAdapter extends ResourceListAdapter {


    private Context context;

    public WallpaperTopicAdapter(Context context, List<Resource> resources) {
        super(context, resources);
        this.context = context;
    }

    /**
     * handleMessage searches this view for the row to update.
     */
    public void setListView(AbsListView listView) {
        this.listView = listView;
    }

    @Override
    public void handleMessage(Message msg) {

        if (msg.what == 10086) {

            int position = msg.arg1;
            Bitmap bmp = (Bitmap) msg.obj;

            putBitmap(position, bmp);
            removeWorker(position);

            View item = listView.findViewWithTag(position);

            // The bitmap is already cached above. A row that is off screen or a null bitmap leaves
            // the view as it is.
            if (item == null) return;
            if (bmp == null) {
                return;
            }

            ImageView icon = (ImageView) item.findViewById(R.id.item_icon);
            icon.setImageBitmap(bmp);
        }
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup container) {

        // -1 marks a freshly inflated row that has no earlier key.
        int itemTag = -1;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.wallpaper_topic_item, null);

        } else {

            Object itemTagObject = convertView.getTag();
            if (itemTagObject != null) {
                itemTag = (Integer) itemTagObject;
            }
        }
        WallpaperResource topic = (WallpaperResource) getItem(position);
        ImageView icon = (ImageView) convertView.findViewById(R.id.item_icon);
        TextView titleView = (TextView) convertView.findViewById(com.android.volley.R.id.title);
        titleView.setText(topic.name);
        TextView describe = (TextView) convertView.findViewById(R.id.describe);
        describe.setText(topic.info);
        View bottomview = convertView.findViewById(R.id.bottom_view);
        // For example, id 42 gives key 10042, which serves as the row tag, the cache key and the
        // worker key.
        int key = topic.id + 10000;

        applyIconHeight(icon);

        // A different key means the recycled row now shows another topic. An equal key means the
        // same topic is being rebound, so no new load is started.
        if (itemTag != key) {

            if (itemTag != -1) {
                // Cancels the worker still running for the topic this row showed before.
                removeWorker(itemTag);
            }

            Bitmap bmp = getBitmap(key);

            if (bmp != null) {
                icon.setImageBitmap(bmp);
            } else {

                // A load starts only when no worker exists for this key, so repeated binds do not
                // start duplicate loads.
                if (workers.get(key) == null) {

                    System.out.println("mWorkers：" + container.getChildCount() + " ,  " + position);
                    ImageLoader.load(context, topic.img_url, icon, 0);
                }
            }
        } else {
            Bitmap bmp = getBitmap(key);
            if (bmp != null) {
                icon.setImageBitmap(bmp);
            }
        }

        // getCount()-1 is the last position, so only that row shows the bottom view.
        if (position >= getCount() - 1) {
            bottomview.setVisibility(View.VISIBLE);
        } else {
            bottomview.setVisibility(View.GONE);
        }

        // The tag is set after the comparison so the next bind of this view sees this key.
        convertView.setTag(key);

        return convertView;
    }


    private void applyIconHeight(View view) {

        if (view.getLayoutParams() != null) {
            // The height is screen width divided by 1.875; for example, 1080 gives 576.
            view.getLayoutParams().height = (int) (AppConfig.screenWidth / 1.875F);
        }
    }

}
