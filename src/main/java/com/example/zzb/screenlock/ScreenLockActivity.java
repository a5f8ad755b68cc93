/*
 * A full-screen activity that shows over the keyguard. onCreate builds the views and wires the
 * taps once; onResume refreshes the notification rows and the city each time the screen shows.
 * Notification rows call onSend when slid aside, and LocationHelper reports back through
 * onLocationResult and onLocationFailed when the city is automatic. The notifications list is
 * shared with the adapter, so it is changed in place rather than replaced.
 */
package com.example.zzb.screenlock;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.zzb.screenlock.entity.NotificationEntry;
import com.example.zzb.screenlock.location.ChooseCityActivity;
import com.example.zzb.screenlock.location.LocationHelper;
import com.example.zzb.screenlock.notification.NotificationAdapter;
import com.example.zzb.screenlock.util.LockUtil;
import com.example.zzb.screenlock.util.WeatherPrefs;
import com.example.zzb.screenlock.views.LockNotificationItemView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The lock screen: the saved lock wallpaper over the system's lock, the weather city and the
 * notifications. A tap unlocks; a notification slid aside opens it and unlocks.
 */
public class ScreenLockActivity extends Activity implements LockNotificationItemView.OnSendListener, LocationHelper.LocationCallback {

    /** The weather ids of the cities, by name, handed over by ChooseCityActivity. */
    public static HashMap<String, String> cityIdMap;

    private TextView cityView;
    /**
     * The adapter holds this same list; after every change, notifyDataSetChanged must be called.
     */
    private List<NotificationEntry> notifications = new ArrayList<NotificationEntry>();
    private NotificationAdapter notificationAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // FLAG_SHOW_WHEN_LOCKED lets this window show above the system keyguard; FLAG_FULLSCREEN
        // hides the status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        setContentView(R.layout.activity_screen_lock);
        ImageView background = (ImageView) findViewById(R.id.im_bg_screen_lock);
        // decodeFile gives null when no wallpaper has been saved or the file can't be read, which
        // leaves the background empty.
        background.setImageBitmap(BitmapFactory.decodeFile(LockUtil.getLockWallpaperFile(this).getPath()));
        findViewById(R.id.main_screen_lock).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Taps that no child view consumes land on the root view and close the lock
                // screen.
                finish();
            }
        });
        cityView = (TextView) findViewById(R.id.tv_weather_screen_lock);
        cityView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The chooser shows over the lock wallpaper and brings the lock screen back as it ends.
                ChooseCityActivity.backgroundBitmap = BitmapFactory.decodeFile(LockUtil.getLockWallpaperFile(ScreenLockActivity.this).getPath());
                startActivity(new Intent(ScreenLockActivity.this, ChooseCityActivity.class).putExtra("lock_on_finish", true));
                // The lock screen closes so that the chooser becomes the top activity.
                finish();
            }
        });
        notificationAdapter = new NotificationAdapter(this, notifications);
        ((ListView) findViewById(R.id.lv_notification_screenlock)).setAdapter(notificationAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The status-bar notifications this app may read: its own.
        notifications.clear();
        // NotificationManager.getActiveNotifications exists only from API 23; on older versions
        // the list stays empty.
        if (Build.VERSION.SDK_INT >= 23) {
            for (StatusBarNotification sbn : ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).getActiveNotifications()) {
                // EXTRA_TITLE may be missing, which gives a null title.
                notifications.add(new NotificationEntry(sbn, sbn.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE)));
            }
        }
        // The adapter must be told even when the list was only cleared, or it keeps showing stale
        // rows.
        notificationAdapter.notifyDataSetChanged();
        // An empty city stands for automatic location; the last place found stays until a new one.
        String city = WeatherPrefs.getCity(this);
        // WeatherPrefs gives "" when no city was ever saved, so automatic location is the default.
        if (city.isEmpty()) {
            // The callback is set before locating starts, so a result reaches this activity; it is
            // set again on every resume.
            LocationHelper.getInstance().setCallback(this);
            LocationHelper.getInstance().startLocating();
        } else {
            cityView.setText(city);
        }
    }

    @Override
    public void onSend(NotificationEntry notification) {
        // contentIntent is null for notifications without a tap action; then only the lock screen
        // closes.
        PendingIntent contentIntent = notification.getStatusBarNotification().getNotification().contentIntent;
        if (contentIntent != null) {
            try {
                contentIntent.send();
            } catch (PendingIntent.CanceledException e) {
            }
        }
        // Runs whether or not the intent was sent, so a slide always closes the lock screen.
        finish();
    }

    @Override
    public void onLocationResult(String place) {
        cityView.setText(place);
    }

    @Override
    public void onLocationFailed(String place) {
        // A failed lookup may still carry a place to show; null keeps the text that was there.
        if (place != null) {
            cityView.setText(place);
        }
    }

}
