package com.nordenex.quwensdk.ui.act;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import com.nordenex.quwensdk.ui.widgets.photoview.PhotoInfo;
import com.nordenex.quwensdk.utils.ImageLoader;

import java.util.List;

/**
 * One photo of extra_photo_info (at extra_position), full screen.
 */
public class PhotoViewActivityNew extends Activity {

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView view = new ImageView(this);
        view.setBackgroundColor(0xFF000000);
        setContentView(view);
        List<PhotoInfo> photos = (List<PhotoInfo>) getIntent().getSerializableExtra("extra_photo_info");
        int position = getIntent().getIntExtra("extra_position", 0);
        if (photos != null && position < photos.size() && photos.get(position).getDetail() != null) {
            ImageLoader.display(this, photos.get(position).getDetail().getOriginalUrl(), view);
        }
    }
}
