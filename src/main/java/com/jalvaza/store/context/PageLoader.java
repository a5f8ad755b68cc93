package com.jalvaza.store.context;

/** Loads the next page of a list on behalf of a screen that shows it. */
public interface PageLoader {

	/** The end of a page load: reason 0 loaded, 1 a load is already running, 2 no more pages. */
	interface PageLoadCallback {
		void onLoaded(boolean success, int reason);
	}

	/**
	 * The callback reports how the load ended, with a reason from the codes above.
	 */
	boolean loadPage(int id, PageLoadCallback callback);

}
