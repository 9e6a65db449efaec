package com.melririx.android.update;

public interface DownloadResultListener {

	void onResult(DownloadResult result);

	void onDismiss();
}
