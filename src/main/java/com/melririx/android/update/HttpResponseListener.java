package com.melririx.android.update;

import java.io.InputStream;

public interface HttpResponseListener {
	void onResponse(String get, InputStream stream);
	void onError(String get);
}
