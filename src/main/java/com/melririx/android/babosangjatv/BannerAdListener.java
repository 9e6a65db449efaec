package com.melririx.android.babosangjatv;

import com.google.android.gms.ads.AdListener;

/**
 * Listener of the banner ad; it reacts to no ad event.
 */
class BannerAdListener extends AdListener {
	final AdManager manager;

	BannerAdListener(AdManager manager_) {
		manager = manager_;
	}
}
