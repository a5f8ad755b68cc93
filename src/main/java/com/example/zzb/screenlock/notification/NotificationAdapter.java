/*
 * Binds lock-screen notification entries to rows showing a title and an icon. When an entry
 * carries a StatusBarNotification, the title is its ticker text or a fixed fallback string. The
 * icon is then its large icon, or the posting app's icon, or the launcher icon. Entries without
 * one show their stored title and the launcher icon. Rows whose root is LockNotificationItemView
 * also receive the entry, a send listener and the screen width.
 */
package com.example.zzb.screenlock.notification;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.service.notification.StatusBarNotification;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.zzb.screenlock.R;
import com.example.zzb.screenlock.ScreenLockActivity;
import com.example.zzb.screenlock.util.LockUtil;
import com.example.zzb.screenlock.entity.NotificationEntry;
import com.example.zzb.screenlock.views.LockNotificationItemView;

import java.util.List;

public class NotificationAdapter extends BaseAdapter {

    private Context context;
    /**
     * Kept by reference, so changes made by the caller appear only after notifyDataSetChanged.
     */
    private List<NotificationEntry> entries;

    public NotificationAdapter(Context context, List<NotificationEntry> entries){
        this.context = context;
        this.entries = entries;
    }

    @Override
    public int getCount() {
        return entries.size();
    }

    @Override
    public Object getItem(int position) {
        return entries.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * StatusBarNotification requires API 18.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_notification_listener, parent, false);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        NotificationEntry entry = entries.get(position);

        StatusBarNotification sbn = entries.get(position).getStatusBarNotification();

        // The cast requires this adapter to be built with a ScreenLockActivity context whenever
        // the row layout's root is LockNotificationItemView; any other context throws
        // ClassCastException here.
        if ( convertView instanceof LockNotificationItemView){
            ((LockNotificationItemView) convertView).setNotification(entry);
            ((LockNotificationItemView) convertView).setOnSendListener((ScreenLockActivity)context);
            ((LockNotificationItemView) convertView).setScreenWidth(LockUtil.getScreenWidth(context));
        }

        if (sbn!=null) {

            String packageName = sbn.getPackageName();
            CharSequence tickerText = sbn.getNotification().tickerText;

            if (tickerText!=null) {
                vh.titleView.setText(tickerText);
            }else{
                vh.titleView.setText("未读消息");
            }


            Bitmap bitmap = sbn.getNotification().largeIcon;
            // A recycled bitmap cannot be drawn, so it is treated the same as a missing large
            // icon.
            if (bitmap == null || bitmap.isRecycled()) {
                // fall back to the posting app's icon
                try {
                    PackageManager pm = context.getPackageManager();
                    ApplicationInfo ai = pm.getApplicationInfo(packageName, 0);
                    Drawable icon = ai.loadIcon(pm);
                    vh.iconView.setImageDrawable(icon);
                } catch (Exception e) {
                    vh.iconView.setImageResource(R.drawable.ic_launcher);
                    e.printStackTrace();
                }
            } else {
                vh.iconView.setImageBitmap(bitmap);
            }
        }else{
            vh.titleView.setText(entry.getTitle());
            vh.iconView.setImageResource(R.drawable.ic_launcher);
        }


        return convertView;
    }

    class ViewHolder{
        public TextView titleView;
        public ImageView iconView;

        public ViewHolder(View parent){
            this.titleView = (TextView) parent.findViewById(R.id.tv_item_notification_listener);
            this.iconView = (ImageView) parent.findViewById(R.id.iv_item_notification_listener);
            // This default is overwritten on every bind, because each getView branch sets the icon
            // again.
            this.iconView.setImageResource(R.mipmap.ic_launcher);
        }

    }
}
