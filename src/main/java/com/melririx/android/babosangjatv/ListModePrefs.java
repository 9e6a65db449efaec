/*
 * Stores the chosen list mode by its enum name under one preference key, defaulting to BS.
 */
package com.melririx.android.babosangjatv;

import com.melririx.android.configuration.AppPrefs;

public class ListModePrefs {
	public static ListMode getListMode() {
		String str = AppPrefs.INSTANCE.getString("channel_list_mode", ListMode.BS.name());
		ListMode mode;
		
		try {
			// A stored name that matches no constant falls back to BS instead of failing.
			mode = ListMode.valueOf(str);
		} catch (Exception ex) {
			ex.printStackTrace();
			
			mode = ListMode.BS;
		}
		
		return mode;
	}
	
	public static void setListMode(ListMode mode) {
		AppPrefs.INSTANCE.putString("channel_list_mode", mode.name());
		AppPrefs.INSTANCE.commit();
	}
}
