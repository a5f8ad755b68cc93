/*
 * Holds one shared list of download observers; both methods lock the instance, so calls from
 * several threads run one at a time.
 */
package com.jalvaza.store.manager;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the screens that follow the store's downloads.
 */
public class DownloadManager {

    private static final DownloadManager instance = new DownloadManager();
    private final List<DownloadObserver> observers = new ArrayList<DownloadObserver>();

    public static DownloadManager getInstance() {
        return instance;
    }

    public synchronized void register(DownloadObserver observer) {
        // A repeated registration is ignored, so each observer appears once.
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public synchronized void unregister(DownloadObserver observer) {
        observers.remove(observer);
    }

}
