package com.melririx.android.babosangjatv;

import com.google.android.gms.ads.AdListener;

/**
 * Listener of the interstitial ad; it reacts to no ad event.
 */
class InterstitialAdListener extends AdListener {
	final AdManager manager;

	InterstitialAdListener(AdManager manager_) {
		manager = manager_;
	}
}
