/*
 * Handles clicks on the settings screen's rows by switching on the clicked view's id. The report
 * row opens the configured question URL. When that URL is a mailto: address, it also fills in a
 * subject and a body that describes the device and its screen. The app-info and data-info rows
 * compare the newer and current version codes held on the SettingsActivity, then either offer an
 * update dialog with the matching listener or show an up-to-date toast. The screen-size row opens
 * a dialog seeded with the current ScreenSize, and its changes go to a ScreenSizeChangeListener
 * that is given this listener.
 */
package com.melririx.android.babosangjatv;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.Toast;

import com.melririx.android.base.DialogHelper;
import com.melririx.android.configuration.AppConfiguration;
import com.melririx.android.log.Logger;

class SettingsClickListener implements View.OnClickListener {

	/**
	 * Supplies the context, window manager, version fields and activity launches for every branch.
	 */
	final SettingsActivity settingsActivity;

	SettingsClickListener(final SettingsActivity settingsActivity) {
		this.settingsActivity = settingsActivity;
	}

	@Override
	public void onClick(View view) {
		// Clicks on ids without a case here are ignored.
		switch (view.getId()) {
			case R.id.setting_item_report_rl:
				// Only a mailto: URL gets the subject and the device-report body; any other URL is
				// opened as it is.
				if(AppConfiguration.Url.instance.qnaUrl.startsWith("mailto:")) {
					final Intent intent = new Intent(Intent.ACTION_VIEW,
							Uri.parse(AppConfiguration.Url.instance.qnaUrl));
					intent.putExtra(Intent.EXTRA_SUBJECT, settingsActivity.context.getString(R.string.email_subject));

					final StringBuilder stringBuilder = new StringBuilder()
							.append(String.format("MODEL : %s\n", Build.MODEL))
							.append(String.format("BRAND : %s\n", Build.BRAND))
							.append(String.format("MANUFACTURER : %s\n", Build.MANUFACTURER))
							.append(String.format("ANDROID VERSION : %s\n", Build.VERSION.RELEASE))
							.append(String.format("API LEVEL : %d\n", Build.VERSION.SDK_INT))
							;

					DisplayMetrics displayMetrics;
					// getRealMetrics exists only from API 17 and reports the full display; older
					// devices fall back to the resource metrics.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
						Display display = settingsActivity.getWindowManager().getDefaultDisplay();
						displayMetrics = new DisplayMetrics();
						display.getRealMetrics(displayMetrics);
					}
					else {
						displayMetrics = settingsActivity.context.getResources().getDisplayMetrics();
					}
	
					// Diagonal in inches, from pixels divided by dpi on each axis. For example,
					// 1080 px at 400 xdpi gives 2.7 and 1920 px at 400 ydpi gives 4.8, so
					// sqrt(7.29 + 23.04) prints 5.51.
					stringBuilder
							.append(String.format("SCREEN SIZE : %.2f\n", Math.sqrt(Math.pow(displayMetrics.widthPixels / displayMetrics.xdpi, 2) + Math.pow(displayMetrics.heightPixels / displayMetrics.ydpi, 2))))
							.append(String.format("SCREEN RESOLUTION : %d X %d\n", displayMetrics.widthPixels, displayMetrics.heightPixels))
							.append(String.format("SCREEN DENSITY : %d\n", displayMetrics.densityDpi))
							.append("\n");

					intent.putExtra(Intent.EXTRA_TEXT, stringBuilder.toString());
					settingsActivity.startActivity(intent);
				}
				else {
					final Intent intent = new Intent(Intent.ACTION_VIEW,
							Uri.parse(AppConfiguration.Url.instance.qnaUrl));
					settingsActivity.startActivity(intent);
				}
				break;
			case R.id.setting_item_appinfo_rl:
				// The dialog appears only when a strictly newer app version code is known; an
				// equal or lower code shows the up-to-date toast. Cancel is given no listener.
				if(settingsActivity.updatedAppVersionCode > settingsActivity.currentAppVersionCode) {
					AppUpdateClickListener okListener = new AppUpdateClickListener(this);
					DialogHelper.showDialog(settingsActivity.context,
							settingsActivity.getString(R.string.app_update),
							settingsActivity.getString(R.string.update_to_the_latest_app_version_q,
									settingsActivity.getString(R.string.app_name),
									settingsActivity.updatedAppVersionName),
							true,
							settingsActivity.getString(R.string.ok),
							okListener,
							settingsActivity.getString(R.string.cancel),
							null,
							null,
							null);
				}
				else {
					Toast.makeText(settingsActivity.context,
							settingsActivity.getString(R.string.app_is_up_to_date, settingsActivity.getString(R.string.app_name)),
							Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.setting_item_datainfo_rl:
				// Same check as the app-info row, but on the config version codes, with a
				// DataUpdateClickListener for OK.
				if(settingsActivity.updatedConfigVersionCode > settingsActivity.currentConfigVersionCode) {
					DataUpdateClickListener okListener = new DataUpdateClickListener(this);
					DialogHelper.showDialog(settingsActivity.context,
							settingsActivity.getString(R.string.data_update),
							settingsActivity.getString(R.string.update_to_the_latest_data_version_q,
									settingsActivity.getString(R.string.data_name),
									settingsActivity.updatedConfigVersionName),
							true,
							settingsActivity.getString(R.string.ok),
							okListener,
							settingsActivity.getString(R.string.cancel),
							null,
							null,
							null);
				}
				else {
					Toast.makeText(settingsActivity.context,
							settingsActivity.getString(R.string.data_are_up_to_date, settingsActivity.getString(R.string.data_name)),
							Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.setting_item_tv_size_rl:
				Logger.logMessage("setting_item_tv_size_rl");
				// Any exception while building or showing the dialog is printed and swallowed, so
				// no dialog appears.
				try {
					final ScreenSizeDialog dialog = new ScreenSizeDialog(settingsActivity.context,
							new ScreenSizeChangeListener(this),
							ScreenSize.instance.width, ScreenSize.instance.height);
					dialog.show();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
		}
	}
}
