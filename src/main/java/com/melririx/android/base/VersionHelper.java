/*
 * Returns a two-element array holding versionCode as a decimal string followed by versionName. If
 * the package lookup throws, the stack trace is printed and both entries stay empty strings.
 */
package com.melririx.android.base;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class VersionHelper {
    public static String[] getVersionInfo(Context context) {
        String version = "";
        String name = "";

        PackageManager manager = context.getPackageManager();

        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            if (info != null) {
                version = Integer.toString(info.versionCode);
                // versionName may be null if the manifest does not set it, so callers should check
                // the second entry.
                name = info.versionName;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new String[] {version, name};
    }
}
