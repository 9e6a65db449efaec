/*
 * Application subclass whose releaseResources hook has nothing to free.
 */
package com.melririx.android.babosangjatv;

import com.melririx.android.base.BaseApplication;

public class BBSJTVApplication extends BaseApplication {
	@Override
	public void releaseResources() {
		// Nothing to release.
	}
}
