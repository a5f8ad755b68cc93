package com.jalvaza.store.manager;

/**
 * A screen that follows the store's downloads while it shows.
 */
public interface DownloadObserver {
}
