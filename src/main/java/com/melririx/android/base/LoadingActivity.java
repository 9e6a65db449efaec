/*
 * Abstract activity whose subclasses supply five loading-state callbacks. uiHandler maps message
 * codes 0 to 4 onto them, so other threads post codes instead of calling them. The back press is
 * swallowed, and context is null until onCreate.
 */
package com.melririx.android.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

public abstract class LoadingActivity extends Activity {
	protected Context context;

	@Override 
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		context = this;
	}

	@Override 
	public void onBackPressed() {
		// do nothing : loading screen -> no intended backButton event
	}

	protected abstract void showLoading();
	protected abstract void setLoading(boolean reload);
	protected abstract void hideLoading();
	protected abstract void setEnabledState(boolean enabled);
	protected abstract void onReady();

	protected Handler uiHandler = new ActivityHandler(this);
}
