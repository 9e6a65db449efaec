package com.melririx.android.babosangjatv;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.melririx.android.configuration.AppConfiguration;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Banner and interstitial ads for MainActivity. Unit ids and test device ids come from
 * AppConfiguration.Ads.
 */
class AdManager {
	final MainActivity activity;
	
	private AdView bannerView;
	
	private Context context;
	
	private InterstitialAd interstitialAd;
	
	private boolean testDeviceMatched;
	
	private String[] testDevices;
	
	public AdManager(MainActivity activity_, Context context_) {
		activity = activity_;
		
		context = context_;
		
		// Ids are '|'-separated. When the setting is empty, testDevices stays null and requests
		// name no test devices.
		if (!TextUtils.isEmpty(AppConfiguration.Ads.instance.testDeviceId)) {
			testDevices = AppConfiguration.Ads.instance.testDeviceId.split("\\|", -1);
		}
	}
	
	/**
	 * containerId must name a ViewGroup in the activity's current layout, or addView throws.
	 */
	private void addBanner(int containerId) {
		bannerView = new AdView(context);
		
		bannerView.setAdUnitId(AppConfiguration.Ads.instance.mobBannerUnitId);
		bannerView.setAdSize(AdSize.SMART_BANNER);
		bannerView.setAdListener(new BannerAdListener(this));
		
		/* Find the Ad Container */
		
		ViewGroup container = activity.findViewById(containerId);
		
		/* Add the AdView to it */
		
		container.addView(bannerView);
		
		/* Initiate a generic request to load it with an ad */

		AdRequest request;
					    
		AdRequest.Builder builder = new AdRequest.Builder();
		
		if (testDevices != null) {
			for (String testDeviceId: testDevices) {
				builder.addTestDevice(testDeviceId);
			}
		}
		
		request = builder.build();

		// On a test device, showInterstitialIfDue never shows an ad.
		testDeviceMatched = request.isTestDevice(context);
		
		bannerView.loadAd(request);
	}
	
	/**
	 * Only creates and configures the ad, without loading it. It must run before showInterstitial,
	 * which dereferences interstitialAd.
	 */
	private void loadInterstitial() {
		interstitialAd = new InterstitialAd(context);
		
		interstitialAd.setAdUnitId(AppConfiguration.Ads.instance.mobInterstitialUnitId);
		interstitialAd.setAdListener(new InterstitialAdListener(this));
	}
	
	final void showInterstitial() {
		// If nothing is loaded, this call only starts a load and returns. A later call shows the
		// ad.
		if (!interstitialAd.isLoaded()) {
			/* Initiate a generic request to load it with an ad */
		
			AdRequest.Builder builder = new AdRequest.Builder();
			
			if (testDevices != null) {
				for (String testDeviceId: testDevices) {
					builder.addTestDevice(testDeviceId);
				}
			}
			
			interstitialAd.loadAd(builder.build());
			
			return;
		}
		
		interstitialAd.show();
	}
	
	public void resumeBanner() {
		if (bannerView != null) {
			bannerView.resume();
		}
	}
	
	public void attachBanner(int containerId) {
		addBanner(containerId);
	}

	public void pauseBanner() {
		if (bannerView != null) {
			bannerView.pause();
		}
	}
	
	public void destroyBanner() {
		if (bannerView != null) {
			bannerView.destroy();
		}
	}
	
	public void prepareInterstitial() {
		loadInterstitial();
	}
	
	/**
	 * testDeviceMatched is only set in addBanner. An ad is due when clickCount is a multiple of
	 * interstitialInterval; with 3 that is 3, 6, 9. An interstitialInterval of 0 throws ArithmeticException.
	 */
	public void showInterstitialIfDue() {
		if (testDeviceMatched) {
			return;
		}
		
		/* Once the counter hits a multiple of the interval, restart it and show the ad */
		
		if ((AppConfiguration.Ads.instance.clickCount % AppConfiguration.Ads.instance.interstitialInterval) == 0) {
			// Restarting at 1 makes the counter due again at once only when interstitialInterval is 1.
			AppConfiguration.Ads.instance.clickCount = 1;
			
			showInterstitial();
		}
	}
}
