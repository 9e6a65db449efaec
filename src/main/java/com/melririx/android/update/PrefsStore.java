package com.melririx.android.update;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Calendar;
import java.util.Map;

import junit.framework.Assert;

/**
 * The wrapper class of preference store/retrieve operations
 */
public class PrefsStore {

	public static long getNoticeTime(Context context, String key) {
		SharedPreferences cache = context.getSharedPreferences("pref_key_notices", Context.MODE_PRIVATE);
		long remindTime = 0;
		try {
			remindTime = cache.getLong(key, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return remindTime;
	}

	/**
	 * Load the saved update info
	 * @param context A Context object
	 * @return A Update info object
	 */
	public static SequenceItem loadSavedUpdate(Context context) {
		if(context != null) {
			try {
				Assert.assertNotNull(context);
				SharedPreferences updatePrefs = context.getSharedPreferences("pref_key_saved_update", Context.MODE_PRIVATE);
				String serData = updatePrefs.getString("saved_updateinfo", "");
				return (SequenceItem) SerializationUtil.deserialize(serData);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	public static void remindNotice(Context context, int noticeId, int remindAfterDays) {
		if (remindAfterDays != -1) {
			Calendar calendar = Calendar.getInstance();
			calendar.add(Calendar.DATE, remindAfterDays);
			putNoticeTime(context, String.valueOf(noticeId), calendar.getTimeInMillis());
		} else {
			putNoticeTime(context, String.valueOf(noticeId), -1);
		}
	}

	public static void setNoticeShown(Context context, int noticeId, boolean shown) {
		trimNotices(context);
		SharedPreferences cache = context.getSharedPreferences("pref_key_notices", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = cache.edit();
		editor.putBoolean(String.valueOf(noticeId), shown);
		editor.commit();
	}

	/**
	 * Set the saved update time
	 * @param context A Context Object
	 * @param time A long Object contains the time in milisecond
	 */
	public static void setSavedUpdateTime(Context context, long time) {
		SharedPreferences updatePrefs = context.getSharedPreferences("pref_key_saved_update", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = updatePrefs.edit();
		editor.putLong("saved_updatetime", time);
		editor.commit();
	}

	/**
	 * Save the update info
	 * @param context A Context object
	 * @param info A Update info object contains the update information
	 */
	public static void saveUpdate(Context context, SequenceItem info) {
		try {
			SequenceItem savedItem = loadSavedUpdate(context);
			if(savedItem == null || info == null || info.getTotal() > savedItem.getTotal()) {
				String serData = SerializationUtil.serialize(info);
				SharedPreferences updatePrefs = context.getSharedPreferences("pref_key_saved_update", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = updatePrefs.edit();
				editor.putString("saved_updateinfo", serData);
				editor.commit();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static void putNoticeTime(Context context, String key, long time) {
		SharedPreferences cache = context.getSharedPreferences("pref_key_notices", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = cache.edit();
		editor.putLong(key, time);
		editor.commit();
	}

	public static boolean isNoticeShown(Context context, int noticeId) {
		SharedPreferences cache = context.getSharedPreferences("pref_key_notices", Context.MODE_PRIVATE);
		boolean ret = false;
		try {
			ret = cache.getBoolean(String.valueOf(noticeId), false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	/**
	 * Obtain the time in milisecond that saved some software update
	 * @param context A Context object
	 * @return A long object
	 */
	public static long getSavedUpdateTime(Context context) {
		SharedPreferences updatePrefs = context.getSharedPreferences("pref_key_saved_update", Context.MODE_PRIVATE);
		return updatePrefs.getLong("saved_updatetime", 0);
	}
	
	/**
	 * Set the saved config update time
	 * @param context A Context Object
	 * @param time A long Object contains the time in milisecond
	 */
	public static void setSavedConfigTime(Context context, long time) {
		SharedPreferences updatePrefs = context.getSharedPreferences("pref_key_saved_update", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = updatePrefs.edit();
		editor.putLong("saved_config_updatetime", time);
		editor.commit();
	}
	
	/**
	 * Save a config update
	 * @param context A Context object
	 * @param info A Update information object
	 */
	public static void saveConfigUpdate(Context context, SequenceItem info) {
		try {
			SequenceItem savedItem = loadSavedConfigUpdate(context);
			if(savedItem == null || info == null || info.getTotal() > savedItem.getTotal()) {
				String serData = SerializationUtil.serialize(info);
				SharedPreferences updatePrefs = context.getSharedPreferences("pref_key_saved_update", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = updatePrefs.edit();
				editor.putString("saved_config_updateinfo", serData);
				editor.commit();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static boolean hasNotice(Context context, int noticeId) {
		Map<String, ?> noticesMap = context.getSharedPreferences("pref_key_notices", Context.MODE_PRIVATE).getAll();
		for(Map.Entry<String, ?> entry :noticesMap.entrySet()) {
			int id = Integer.valueOf(entry.getKey());
			Object value = entry.getValue();
			if (noticeId == id && (value instanceof Boolean)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Load a saved configuration update
	 * @param context A Context object
	 * @return A Update information object
	 */
	public static SequenceItem loadSavedConfigUpdate(Context context) {
		if(context != null) {
			try {
				Assert.assertNotNull(context);
				SharedPreferences updatePrefs = context.getSharedPreferences("pref_key_saved_update", Context.MODE_PRIVATE);
				String serData = updatePrefs.getString("saved_config_updateinfo", "");
				return (SequenceItem) SerializationUtil.deserialize(serData);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	public static void clearNotice(Context context, int noticeId) {
		if(hasNotice(context, noticeId)) {
			if(isNoticeShown(context, noticeId)) {
				removeNotice(context, noticeId);
				remindNotice(context, noticeId, -1);
			} else {
				removeNotice(context, noticeId);
			}
		}
	}
	
	/**
	 * Set the saved data update time
	 * @param context A Context Object
	 * @param time A long Object contains the time in milisecond
	 */
	public static void setSavedDataTime(Context context, long time) {
		SharedPreferences updatePrefs = context.getSharedPreferences("pref_key_saved_update", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = updatePrefs.edit();
		editor.putLong("saved_data_updatetime", time);
		editor.commit();
	}
	
	/**
	 * Save a data update
	 * @param context A Context object
	 * @param info A Update information object
	 */
	public static void saveDataUpdate(Context context, SequenceItem info) {
		try {
			SequenceItem savedItem = loadSavedDataUpdate(context);
			if(savedItem == null || info == null || info.getTotal() > savedItem.getTotal()) {
				String serData = SerializationUtil.serialize(info);
				SharedPreferences updatePrefs = context.getSharedPreferences("pref_key_saved_update", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = updatePrefs.edit();
				editor.putString("saved_data_updateinfo", serData);
				editor.commit();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Obtain the time in milisecond that saved some config update
	 * @param context A Context object
	 * @return A long object
	 */
	public static long getSavedConfigTime(Context context) {
		SharedPreferences updatePrefs = context.getSharedPreferences("pref_key_saved_update", Context.MODE_PRIVATE);
		return updatePrefs.getLong("saved_config_updatetime", 0);
	}
	
	private static void removeNotice(Context context, int noticeId) {
		SharedPreferences cache = context.getSharedPreferences("pref_key_notices", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = cache.edit();
		editor.remove(String.valueOf(noticeId));
		editor.commit();
	}
	
	/**
	 * Load a saved data update
	 * @param context A Context object
	 * @return A Update information object
	 */
	public static SequenceItem loadSavedDataUpdate(Context context) {
		if(context != null) {
			try {
				Assert.assertNotNull(context);
				SharedPreferences updatePrefs = context.getSharedPreferences("pref_key_saved_update", Context.MODE_PRIVATE);
				String serData = updatePrefs.getString("saved_data_updateinfo", "");
				return (SequenceItem) SerializationUtil.deserialize(serData);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	/**
	 * Obtain the time in milisecond that saved some data update
	 * @param context A Context object
	 * @return A long object
	 */
	public static long getSavedDataTime(Context context) {
		SharedPreferences updatePrefs = context.getSharedPreferences("pref_key_saved_update", Context.MODE_PRIVATE);
		return updatePrefs.getLong("saved_data_updatetime", 0);
	}

	private static void trimNotices(Context context) {
		SharedPreferences cache = context.getSharedPreferences("pref_key_notices", Context.MODE_PRIVATE);
		Map<String, ?> noticesMap = cache.getAll();
		int count = noticesMap.size();
		if (count >= 20) {
			int min = 0;
			for(Map.Entry<String, ?> entry :noticesMap.entrySet()) {
				int id = Integer.valueOf(entry.getKey());
				if (min == 0) {
					min = id;
				} else {
					if (min > id) {
						min = id;
					}
				}
			}
			SharedPreferences.Editor editor = cache.edit();
			editor.remove(String.valueOf(min));
			editor.commit();
		}
	}
}
