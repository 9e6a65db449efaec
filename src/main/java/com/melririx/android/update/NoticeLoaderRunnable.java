/*
 * Posted to the main looper by NoticeLoader so that the UpdateManager's onFetchFinished runs on
 * that thread; it does nothing when no callback is set.
 */
package com.melririx.android.update;

/**
 * A Runnable class for notice callback
 */
class NoticeLoaderRunnable implements Runnable {
	final NoticeLoader loader;
	
	NoticeLoaderRunnable(NoticeLoader loader) {
		this.loader = loader;
	}

	public void run() {
		if(loader.callback != null) {
			loader.callback.onFetchFinished();
		}
	}
}
