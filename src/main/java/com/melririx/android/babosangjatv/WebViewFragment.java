package com.melririx.android.babosangjatv;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * Creates a new WebView for each view it builds and destroys it when the fragment goes.
 */
public class WebViewFragment extends android.support.v4.a.u {
	private WebView webView;
	private boolean viewCreated;
	
	@Override
	public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A WebView left from an earlier view is destroyed before it is replaced.
		if (webView != null) {
			webView.destroy();
		}
		
		webView = new WebView(h());
		
		viewCreated = true;
		
		return webView;
	}
	
	/**
	 * Returns null once e() has run and until a view is created again, even while the WebView
	 * still exists.
	 */
	public WebView getWebView() {
		return (viewCreated? webView : null);
	}
	
	@Override
	public void e() {
		viewCreated = false;
		
		super.e();
	}
	
	@Override
	public void p() {
		webView.onResume();
		
		super.p();
	}

	@Override
	public void q() {
		super.q();
		
		webView.onPause();
	}	
	
	@Override
	public void r() {
		if (webView != null) {
			webView.destroy();
			// Clearing the field keeps a later view creation from destroying it twice.
			webView = null;
		}
		
		super.r();
	}
}
