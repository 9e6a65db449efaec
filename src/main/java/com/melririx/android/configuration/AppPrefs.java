/*
 * Gives the app one shared preferences store named appprefs, seeded from an asset file. init
 * copies appprefs.xml from assets into the shared_prefs directory when it is absent or forceUpdate
 * is set, then opens the store and a single editor that every put method shares. Values written
 * with the put methods stay pending until commit is called.
 */
package com.melririx.android.configuration;

import android.content.Context;
import android.content.SharedPreferences;

import com.melririx.android.util.FileHelper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.FileUtils;

public enum AppPrefs
{
	INSTANCE;

	private boolean loaded;
	private SharedPreferences prefs;
	private SharedPreferences.Editor editor;

	private File getPrefsFile(Context context, String fileName) {
		File appDir = new File(context.getApplicationInfo().dataDir);
		File prefDir = new File(appDir, "shared_prefs");
		return FileHelper.resolve(prefDir, fileName);
	}

	/**
	 * Returns true when the file already exists and no copy is needed, as well as after a
	 * successful copy; forceUpdate replaces any stored values with the asset's.
	 */
	private boolean copyDefaultPrefs(Context context, boolean forceUpdate) {
		String assetFileName = "appprefs.xml";
		try {
			File targetFile = getPrefsFile(context, assetFileName);
			if (forceUpdate || !targetFile.exists()) {
				InputStream input = context.getAssets().open(assetFileName);
				FileUtils.copyInputStreamToFile(input, targetFile);
			}
			return true;
		} catch (IOException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * After one success, later calls return true without copying again or changing the mode; until
	 * then prefs and editor stay null and every getter, put or commit throws NullPointerException.
	 */
	public boolean init(Context context, int sharedPrefsMode, boolean forceUpdate) {
		if (loaded) {
			return loaded;
		}

		if (copyDefaultPrefs(context, forceUpdate)) {
			// The name matches the copied file, since Android keeps a store named appprefs in
			// shared_prefs/appprefs.xml.
			prefs = context.getSharedPreferences("appprefs", sharedPrefsMode);
			editor = prefs.edit();
			loaded = true;
		}

		return loaded;
	}

	public boolean contains(String key) {
		return prefs.contains(key);
	}

	public int getInt(String key, int defValue) {
		return prefs.getInt(key, defValue);
	}

	public String getString(String key, String defValue) {
		return prefs.getString(key, defValue);
	}

	public boolean getBoolean(String key, boolean defValue) {
		return prefs.getBoolean(key, defValue);
	}

	public void putInt(String key, int value) {
		editor.putInt(key, value);
	}

	public void putString(String key, String value) {
		editor.putString(key, value);
	}

	public void putBoolean(String key, boolean value) {
		editor.putBoolean(key, value);
	}

	public boolean commit() {
		return editor.commit();
	}
}
