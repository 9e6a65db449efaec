package com.melririx.android.update;

import com.melririx.android.configuration.AppPrefs;

/**
 * Wrapper class for version information store/retrieve operations
 */
public class VersionInfoStore {
	/**
	 * Save app version information
	 * @param version_code int of app version code
	 * @param version_name String of app version name
	 */
	public static void saveAppVersion(int version_code,String version_name){
		AppPrefs.INSTANCE.putInt("current_app_version_code",version_code);
		AppPrefs.INSTANCE.putString("current_app_version_name",version_name);
		AppPrefs.INSTANCE.commit();
	}
	/**
	 * Save updated app version information
	 * @param version_code int of updated app version code
	 * @param version_name String of updated app version name
	 */
	public static void saveUpdatedAppVersion(int version_code,String version_name){
		AppPrefs.INSTANCE.putInt("updated_app_version_code",version_code);
		AppPrefs.INSTANCE.putString("updated_app_version_name",version_name);
		AppPrefs.INSTANCE.commit();
	}
	/**
	 * Save config version information
	 * @param version_code int of config version code
	 * @param version_name String of config version name
	 */
	public static void saveConfigVersion(int version_code,String version_name){
		AppPrefs.INSTANCE.putInt("current_config_version_code",version_code);
		AppPrefs.INSTANCE.putString("current_config_version_name",version_name);
		AppPrefs.INSTANCE.commit();
	}
	/**
	 * Save updated config version information
	 * @param version_code int of updated config version code
	 * @param version_name String of updated config version name
	 */
	public static void saveUpdatedConfigVersion(int version_code,String version_name){
		AppPrefs.INSTANCE.putInt("updated_config_version_code",version_code);
		AppPrefs.INSTANCE.putString("updated_config_version_name",version_name);
		AppPrefs.INSTANCE.commit();
	}
}
