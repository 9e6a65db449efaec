package com.melririx.android.update;

public interface SimpleCallback {
	/**
	 * Call back method
	 */
	void onComplete();
}
