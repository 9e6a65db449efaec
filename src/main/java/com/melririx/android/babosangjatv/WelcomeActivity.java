/*
 * Launch screen that orders the startup steps. It records the app version, then loads and applies
 * the config through ConfigStateHandler. It stops with a dialog if the load fails or the service
 * has ended. Otherwise it saves the app and config versions, restores the screen size and wires
 * the UpdateManager. It then checks for two installed packages in turn, and only when both are
 * present does it post message 4 to the inherited uiHandler; onReady finally opens MainActivity
 * and closes this screen.
 */
package com.melririx.android.babosangjatv;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import com.melririx.android.babosangjatv.util.AppUtils;
import com.melririx.android.base.DialogHelper;
import com.melririx.android.base.LoadingActivity;
import com.melririx.android.base.VersionHelper;
import com.melririx.android.configuration.AppConfiguration;
import com.melririx.android.configuration.AppConfiguration.Config;
import com.melririx.android.configuration.AppPrefs;
import com.melririx.android.update.UpdateManager;
import com.melririx.android.update.VersionInfoStore;
import com.melririx.android.util.IntParser;

/**
 * The launcher screen: loads the config, records the versions, sets up the update check and makes
 * sure the player runtime and plugin are installed before MainActivity starts.
 */
public class WelcomeActivity extends LoadingActivity {
	/**
	 * Package names checked with AppUtils.isPackageInstalled. The runtime is checked before the
	 * plugin, so only one install dialog shows at a time.
	 */
	private static final String PLAYER_RUNTIME = "com.adobe.air";
	private static final String PLAYER_PLUGIN = "air.com.example.android.sampletv.flashplugin";

	private ProgressBar progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		progressBar = findViewById(R.id.welcome_progress);

		// Element 0 is parsed as the version code, where text IntParser cannot read gives 0, and
		// element 1 is kept as the version name.
		String[] version = VersionHelper.getVersionInfo(this);
		int versionCode = IntParser.parseInt(version[0]);
		// An app update (or the first start) copies the bundled config over the stored one.
		boolean changed = AppConfiguration.updateVersion(this, versionCode);
		AppPrefs.INSTANCE.init(this, Context.MODE_PRIVATE, false);

		// Returning here skips the version records and the update wiring, so nothing below runs on
		// a config that failed to load.
		if (!AppConfiguration.prepare(this, ConfigStateHandler.INSTANCE, changed, "channel.dat")) {
			AppConfiguration.showInitErrorDialog(this, new ResetConfigListener(this, this));
			return;
		}
		// Checked only after a successful load, since the flag comes from the loaded config.
		if (Config.instance.endOfService) {
			AppConfiguration.showEndOfServiceDialog(this, new WelcomeExitListener(this));
			return;
		}

		// The versions are saved only once the config is known to be usable.
		VersionInfoStore.saveAppVersion(versionCode, version[1]);
		VersionInfoStore.saveConfigVersion(Config.instance.versionCode, Config.instance.versionName);
		ScreenSize.instance.loadFromPreferences();

		UpdateManager manager = UpdateManager.getInstance();
		// Only the app name from the config and the notice URL are given here; the other settings
		// are 0 or null.
		manager.configure(0, Config.instance.appName, null, null, AppConfiguration.Url.instance.noticeUrl);
		manager.setCallback(new ConfigLoadCallback(this, manager));

		// The two install branches use different second-button listeners, a close listener for the
		// runtime and a dismiss listener for the plugin. Neither branch posts message 4 here.
		if (!AppUtils.isPackageInstalled(this, PLAYER_RUNTIME)) {
			offerInstall(R.string.need_player_runtime, new AdobeAirMarketListener(this), new WelcomeCloseListener(this));
		} else if (!AppUtils.isPackageInstalled(this, PLAYER_PLUGIN)) {
			offerInstall(R.string.need_player_plugin, new FlashPluginMarketListener(this), new WelcomeDismissListener(this));
		} else {
			uiHandler.sendEmptyMessage(4);
		}
	}

	/**
	 * Shows a two-button dialog titled with the app name: the install listener on the install
	 * button and the given close listener on the close button.
	 */
	private void offerInstall(int messageId, DialogInterface.OnClickListener install, DialogInterface.OnClickListener close) {
		DialogHelper.showDialog(this, getString(R.string.app_name), getString(messageId), false,
				getString(R.string.install), install, getString(R.string.close), close, null, null);
	}

	@Override
	protected void showLoading() {
		progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	protected void setLoading(boolean reload) {
		// reload true makes the bar indeterminate; false makes it determinate.
		progressBar.setIndeterminate(reload);
	}

	@Override
	protected void hideLoading() {
		progressBar.setVisibility(View.GONE);
	}

	@Override
	protected void setEnabledState(boolean enabled) {
		progressBar.setEnabled(enabled);
	}

	/**
	 * The extra tells MainActivity it came from here, and finish takes this screen off the back
	 * stack, so back from MainActivity does not return to it.
	 */
	@Override
	protected void onReady() {
		Intent intent = new Intent(this, MainActivity.class);
		intent.putExtra("isStartedByWelcomeActivity", true);
		startActivity(intent);
		finish();
	}
}
