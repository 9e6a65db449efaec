/*
 * Stand-in for the ad service's request. No device counts as a test device here.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class AdRequest {
	private AdRequest() {
	}

	public boolean isTestDevice(Context context) {
		return false;
	}

	public static final class Builder {
		public Builder addTestDevice(String deviceId) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
