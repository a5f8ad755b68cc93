/*
 * Pairs a status-bar notification with the title read from it when the lock screen lists it;
 * onSend later takes the contentIntent from the notification.
 */
package com.example.zzb.screenlock.entity;

import android.service.notification.StatusBarNotification;

/**
 * One notification in the lock screen's list.
 */
public class NotificationEntry {

    private StatusBarNotification statusBarNotification;
    private CharSequence title;

    public NotificationEntry(StatusBarNotification statusBarNotification, CharSequence title) {
        this.statusBarNotification = statusBarNotification;
        this.title = title;
    }

    public StatusBarNotification getStatusBarNotification() {
        return statusBarNotification;
    }

    public CharSequence getTitle() {
        return title;
    }

}
