package com.example.zzb.screenlock;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.example.zzb.screenlock.util.LockUtil;

import java.util.HashMap;

/**
 * The lock screen: the saved lock wallpaper over the system's lock. A tap unlocks.
 */
public class ScreenLockActivity extends Activity {

    /** The weather ids of the cities, by name, handed over by ChooseCityActivity. */
    public static HashMap<String, String> cityIdMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        setContentView(R.layout.activity_screen_lock);
        ImageView background = (ImageView) findViewById(R.id.im_bg_screen_lock);
        background.setImageBitmap(BitmapFactory.decodeFile(LockUtil.getLockWallpaperFile(this).getPath()));
        findViewById(R.id.main_screen_lock).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

}
