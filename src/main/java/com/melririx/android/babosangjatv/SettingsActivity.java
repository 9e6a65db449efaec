/*
 * Settings screen that shows the screen size, the current and updated app and data versions read
 * from AppPrefs, and an update-notice checkbox, and wires its rows and share icons to click
 * listeners. onCreate reads every version value before initViews copies them into the labels, so
 * that order matters. As a DownloadCallback it reports the outcome of a data update. On success it
 * stores the new version, refreshes the data label and sets RESULT_FIRST_USER, which MainActivity
 * checks for its request 6001 in order to reload its channel list.
 */
package com.melririx.android.babosangjatv;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melririx.android.base.DialogHelper;
import com.melririx.android.configuration.AppConfiguration;
import com.melririx.android.configuration.AppConfiguration.Config;
import com.melririx.android.configuration.AppPrefs;
import com.melririx.android.update.DownloadCallback;
import com.melririx.android.update.DownloadResult;
import com.melririx.android.update.VersionInfoStore;

import java.io.File;
import java.util.List;

public class SettingsActivity extends Activity implements DownloadCallback {
	private TextView appVersionLeftText;
	private TextView appVersionRightText;
	private CheckBox updateNoticeCheckBox;
	private TextView dataVersionLeftText;
	private TextView dataVersionRightText;
	/**
	 * Both listeners are built during field initialisation, before onCreate assigns context, and
	 * each receives the activity itself.
	 */
	private View.OnClickListener rowClickListener = new SettingsClickListener(this);
	private View.OnClickListener recommendClickListener = new RecommendClickListener(this);
	private String currentAppVersionName;
	private String currentConfigVersionName;
	/**
	 * Package-private, unlike the fields above, so other classes in this package can read them.
	 */
	TextView resolutionText;
	Context context;
	int currentAppVersionCode;
	int updatedAppVersionCode;
	String updatedAppVersionName;
	int currentConfigVersionCode;
	int updatedConfigVersionCode;
	String updatedConfigVersionName;

	void shareOrOpenStore(String packageName, String extraText) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.setType("text/plain");
		sendIntent.putExtra(Intent.EXTRA_TEXT, extraText);
		sendIntent.setPackage(packageName);
		List<ResolveInfo> sendInfos = context.getPackageManager()
				.queryIntentActivities(sendIntent, PackageManager.MATCH_DEFAULT_ONLY);
		List<ResolveInfo> marketInfos = context.getPackageManager()
				.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
		// Each list is checked before its intent is started, because startActivity would throw
		// ActivityNotFoundException for an intent that nothing can handle.
		if (sendInfos != null && !sendInfos.isEmpty()) {
			startActivity(sendIntent);
		}
		else if (marketInfos != null && !marketInfos.isEmpty()) {
			startActivity(intent);
		}
		else {
			String message = getString(R.string.need_to_install_google_play);
			String positiveText = getString(R.string.ok);
			DialogHelper.showDialog(context, null, message, true, positiveText, null, null, null, null,
					null);
		}
	}

	private void initViews() {
		resolutionText = findViewById(R.id.setting_item_tv_size_left_resolution_tv);
		// With a width of 1080 and a height of 1920 the label reads "1080 X 1920".
		resolutionText.setText(String.format("%d X %d", ScreenSize.instance.width, ScreenSize.instance.height));

		// App version names: current and updated.
		appVersionLeftText = findViewById(R.id.setting_item_appinfo_left_version_tv);
		appVersionRightText = findViewById(R.id.setting_item_appinfo_right_version_tv);
		// These values must already have been loaded by onCreate; initViews only displays them.
		appVersionLeftText.setText(currentAppVersionName);
		appVersionRightText.setText(updatedAppVersionName);

		// Config version names: current and updated.
		dataVersionLeftText = findViewById(R.id.setting_item_datainfo_left_version_tv);
		dataVersionRightText = findViewById(R.id.setting_item_datainfo_right_version_tv);
		dataVersionLeftText.setText(currentConfigVersionName);
		dataVersionRightText.setText(updatedConfigVersionName);

		// CheckBox & clicks.
		updateNoticeCheckBox = findViewById(R.id.setting_item_update_notice_cb);
		// default true.
		updateNoticeCheckBox.setChecked(AppPrefs.INSTANCE
				.getBoolean("show_update_notification_popup", true));
		// The listener is attached after setChecked, so applying the stored value does not trigger
		// it.
		updateNoticeCheckBox.setOnCheckedChangeListener(new UpdateNoticeCheckedListener(this));

		RelativeLayout report = findViewById(R.id.setting_item_report_rl);
		RelativeLayout appinfo = findViewById(R.id.setting_item_appinfo_rl);
		RelativeLayout dataInfo = findViewById(R.id.setting_item_datainfo_rl);
		RelativeLayout tvSize = findViewById(R.id.setting_item_tv_size_rl);
		// All four rows share one listener; the View passed to onClick tells which row was tapped.
		report.setOnClickListener(this.rowClickListener);
		appinfo.setOnClickListener(this.rowClickListener);
		dataInfo.setOnClickListener(this.rowClickListener);
		tvSize.setOnClickListener(this.rowClickListener);

		// Recommends.
		final ImageView recommendMail = findViewById(R.id.setting_item_recommend_mail_iv);
		final ImageView recommendLine = findViewById(R.id.setting_item_recommend_line_iv);
		final ImageView recommendKakao = findViewById(R.id.setting_item_recommend_kakao_iv);
		final ImageView recommendFacebook = findViewById(R.id.setting_item_recommend_facebook_iv);
		final ImageView recommendTwitter = findViewById(R.id.setting_item_recommend_twitter_iv);
		final ImageView recommendMoreApp = findViewById(R.id.setting_item_recommend_moreapp_iv);
		// The six share icons likewise share one listener and are told apart by the clicked view.
		recommendMail.setOnClickListener(recommendClickListener);
		recommendLine.setOnClickListener(recommendClickListener);
		recommendKakao.setOnClickListener(recommendClickListener);
		recommendFacebook.setOnClickListener(recommendClickListener);
		recommendTwitter.setOnClickListener(recommendClickListener);
		recommendMoreApp.setOnClickListener(recommendClickListener);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set first because the dialogs and shareOrOpenStore use this field.
		context = this;
		// Preferences are set up again only when the activity is recreated from saved state.
		if (savedInstanceState != null) {
			AppPrefs.INSTANCE.init(context, Context.MODE_PRIVATE, false);
		}
		setContentView(R.layout.activity_settings);
		final ActionBar actionBar = getActionBar();
		// getActionBar is used without a null check, so the theme must provide an action bar.
		actionBar.setTitle(R.string.settings);
		actionBar.setDisplayHomeAsUpEnabled(true);
		// Each updated value defaults to its current counterpart, so both columns match when no
		// update has been recorded; for example, a stored current code of 12 with no updated key
		// gives 12 for both.
		currentAppVersionCode = AppPrefs.INSTANCE.getInt("current_app_version_code", 0);
		updatedAppVersionCode = AppPrefs.INSTANCE.getInt("updated_app_version_code",
				currentAppVersionCode);
		currentAppVersionName = AppPrefs.INSTANCE.getString("current_app_version_name", "");
		updatedAppVersionName = AppPrefs.INSTANCE.getString("updated_app_version_name",
				currentAppVersionName);
		currentConfigVersionCode = AppPrefs.INSTANCE.getInt("current_config_version_code", 0);
		updatedConfigVersionCode = AppPrefs.INSTANCE.getInt("updated_config_version_code",
				currentConfigVersionCode);
		currentConfigVersionName = AppPrefs.INSTANCE.getString("current_config_version_name", "");
		updatedConfigVersionName = AppPrefs.INSTANCE.getString("updated_config_version_name",
				currentConfigVersionName);

		// Must run after all the version fields above are read, because it copies them into the
		// labels.
		initViews();
	}

	@Override
	public void onResult(DownloadResult updateResult) {
		// Mirrors MainActivity.onResult, but also updates this screen's data label and sets
		// RESULT_FIRST_USER, so MainActivity reloads its list for request 6001 when this screen
		// closes.
		if (updateResult == DownloadResult.SUCCEEDED) {
			String message = getString(R.string.update_complete);
			String positiveText = getString(R.string.ok);
			DialogHelper.showDialog(context, null, message, true, positiveText, null, null, null, null,
					null);
			// Save version.
			VersionInfoStore.saveConfigVersion(Config.instance.versionCode,
					Config.instance.versionName);
			// Read back from AppPrefs after saving, so the left data label shows the stored
			// current name.
			currentConfigVersionCode = AppPrefs.INSTANCE.getInt("current_config_version_code", 0);
			currentConfigVersionName = AppPrefs.INSTANCE.getString("current_config_version_name", "");
			dataVersionLeftText.setText(currentConfigVersionName);
			// Refresh.
			setResult(RESULT_FIRST_USER);
		}
		else if (updateResult == DownloadResult.FAILED_INTERNAL_ERROR) {
			String title = getString(R.string.update_error);
			String message = getString(R.string.restart_app);
			String positiveText = getString(R.string.ok);
			// The quit listener is tied to the OK button of the dialog asking the user to restart.
			QuitDialogListener listener = new QuitDialogListener(this, context);
			DialogHelper.showDialog(context, title, message, false, positiveText, listener, null, null, null,
					null);
		}
		else if (updateResult == DownloadResult.FAILED_DOWNLOAD_ERROR) {
			// A download error only advises trying again, and no listener is attached.
			String title = getString(R.string.update_error);
			String message = getString(R.string.try_again);
			String positiveText = getString(R.string.ok);
			DialogHelper.showDialog(context, title, message, false, positiveText, null, null, null, null,
					null);
		}
	}

	@Override
	public void onUpdateStart() {
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				// Finishing returns to MainActivity with any result already set in onResult.
				finish();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public boolean handleFile(Context context, File file) {
		// As in MainActivity, the file argument is not read; the result is
		// AppConfiguration.prepare for channel.dat.
		return AppConfiguration.prepare(context, ConfigStateHandler.INSTANCE, false, "channel.dat");
	}
}
