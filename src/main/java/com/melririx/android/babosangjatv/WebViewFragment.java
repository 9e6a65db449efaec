/*
 * Hosts one WebView whose life follows the fragment: each onCreateView builds a new one, onResume
 * and onPause forward to it, and onDestroy destroys it. viewCreated makes getWebView return null
 * between onDestroyView and the next onCreateView.
 */
package com.melririx.android.babosangjatv;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

public class WebViewFragment extends Fragment {
	private WebView webView;
	private boolean viewCreated;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A WebView left from an earlier view is destroyed before its replacement is made.
		if (webView != null) {
			webView.destroy();
		}
		
		webView = new WebView(getActivity());
		
		viewCreated = true;
		
		return webView;
	}
	
	/**
	 * Returns null once onDestroyView has run and until a view is created again, even while the WebView
	 * still exists.
	 */
	public WebView getWebView() {
		return (viewCreated? webView : null);
	}
	
	@Override
	public void onDestroyView() {
		viewCreated = false;
		
		super.onDestroyView();
	}
	
	@Override
	public void onResume() {
		webView.onResume();
		
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		
		webView.onPause();
	}	
	
	@Override
	public void onDestroy() {
		if (webView != null) {
			webView.destroy();
			webView = null;
		}
		
		super.onDestroy();
	}
}
