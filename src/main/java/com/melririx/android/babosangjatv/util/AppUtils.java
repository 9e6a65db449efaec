/*
 * Static helpers for a bounded random number and for checking whether a package is installed.
 */
package com.melririx.android.babosangjatv.util;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.Random;

public class AppUtils {
	public static int randomNumber(int range) {
		Random random = new Random();
		// nextInt(range) gives 0 to range-1, so the result runs from 1 to range; range must be
		// positive.
		return random.nextInt(range) + 1;
	}

	public static boolean isPackageInstalled(Context context, String packageName) {
		boolean isInstalled = true;
		try {
			context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
		} catch (PackageManager.NameNotFoundException e) {
			isInstalled = false;
		}
		return isInstalled;
	}
}
