/*
 * Callbacks that HttpSender calls on its worker thread: the open body stream on success, or only
 * the URL on any failure.
 */
package com.melririx.android.update;

import java.io.InputStream;

public interface HttpResponseListener {
	void onResponse(String url, InputStream stream);
	void onError(String url);
}
