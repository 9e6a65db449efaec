/*
 * Hosts the channel list and player fragments in R.id.main_frame, runs banner and interstitial ads
 * through AdManager, and reacts to update and download callbacks. The list fragment is placed
 * under the tag "mcl", which is how refreshMainFragment finds it after a settings change or a
 * configuration update. Settings is opened with request code 6001. SettingsActivity sets
 * RESULT_FIRST_USER after a successful data update, so coming back from it reloads the list.
 * Subchannel taps and successful results push fragments onto the back stack, so Back returns to
 * the previous screen.
 */
package com.melririx.android.babosangjatv;

import android.app.AlertDialog;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;

import com.melririx.android.base.BaseActivity;
import com.melririx.android.base.DialogHelper;
import com.melririx.android.configuration.AppConfiguration;
import com.melririx.android.configuration.AppConfiguration.Ads;
import com.melririx.android.configuration.AppConfiguration.Config;
import com.melririx.android.configuration.AppPrefs;
import com.melririx.android.update.DownloadCallback;
import com.melririx.android.update.DownloadResult;
import com.melririx.android.update.DownloadResultListener;
import com.melririx.android.update.VersionInfoStore;

import java.io.File;

public class MainActivity extends BaseActivity implements SubChannelClickListener, ResultCallback,
		DownloadResultListener, DownloadCallback {
	/**
	 * Created in onCreate; the lifecycle methods check it for null before using it.
	 */
	private AdManager adsController;

	private void refreshMainFragment() {
		ChannelListFragment listFragment = (ChannelListFragment) getFragmentManager().findFragmentByTag("mcl");
		if (listFragment != null) {
			listFragment.refreshList();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 6001 is the request code used to open SettingsActivity, and RESULT_FIRST_USER is what
		// that screen sets after a successful data update, so only that case reloads the list.
		if (requestCode == 6001 && resultCode == RESULT_FIRST_USER) {
			refreshMainFragment();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A non-null bundle means the activity is being recreated, so the configuration stored by
		// onSaveInstanceState is restored and the preferences are set up again.
		if (savedInstanceState != null) {
			AppConfiguration.restoreState(savedInstanceState, ConfigStateHandler.INSTANCE);
			AppPrefs.INSTANCE.init(context, Context.MODE_PRIVATE, false);
		}
		// True only when the launching intent carries isStartedByWelcomeActivity as true; onResume
		// clears it after showing the update popups once.
		checkedUpdate = getIntent().getBooleanExtra("isStartedByWelcomeActivity", false);
		setContentView(R.layout.activity_main);
		adsController = new AdManager(this, context);
		adsController.attachBanner(R.id.ads_container);
		adsController.prepareInterstitial();
		final ListMode listMode = ListModePrefs.getListMode();
		final FragmentManager fragmentManager = getFragmentManager();
		final FragmentTransaction ft = fragmentManager.beginTransaction();
		// After recreation the fragment manager restores the earlier fragment itself, so adding
		// here as well would stack a second list on top of it.
		if (null == fragmentManager.findFragmentById(R.id.main_frame)) {
			ft.add(R.id.main_frame, ChannelListFragment.newInstance(listMode), "mcl");
			ft.commit();
		}
	}

	@Override
	public void onDestroy() {
		if (adsController != null) {
			adsController.destroyBanner();
		}
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		final FragmentTransaction ft;
		final ListMode listMode;

		switch (item.getItemId()) {
			case R.id.action_settings:
				// The result of this launch comes back to onActivityResult with request code 6001.
				Intent intent = new Intent(context, SettingsActivity.class);
				startActivityForResult(intent, 6001);
				break;
			case R.id.action_bs:
				ft = getFragmentManager().beginTransaction();
				// The mode is saved before the new fragment is built, so the next onCreate starts
				// in the same mode.
				listMode = ListMode.BS;
				ListModePrefs.setListMode(listMode);
				// replace keeps the "mcl" tag, so refreshMainFragment still finds the new list.
				ft.replace(R.id.main_frame, ChannelListFragment.newInstance(listMode), "mcl");
				ft.commit();
				break;
			case R.id.action_genre:
				ft = getFragmentManager().beginTransaction();
				listMode = ListMode.GENRE;
				ListModePrefs.setListMode(listMode);
				ft.replace(R.id.main_frame, ChannelListFragment.newInstance(listMode), "mcl");
				ft.commit();
				break;
			default:
				return super.onOptionsItemSelected(item);
		}
		return true;
	}

	@Override
	protected void onPause() {
		if (adsController != null) {
			adsController.pauseBanner();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Cleared before the popups are shown, so later resumes, such as returning from settings,
		// do not show them again.
		if (checkedUpdate) {
			checkedUpdate = false;
			showUpdatePopups(this, this, null, Config.instance.notInZone);
		}
		if (adsController != null) {
			adsController.resumeBanner();
			adsController.showInterstitialIfDue();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		AppConfiguration.saveState(outState, ConfigStateHandler.INSTANCE);
	}

	@Override
	public void onSubChannelClick(Channel subChannel) {
		final FragmentTransaction ft = getFragmentManager().beginTransaction();
		// add rather than replace keeps the list fragment under the player, and addToBackStack
		// lets Back remove the player and show the list again.
		ft.add(R.id.main_frame, PlayerFragment.newInstance(subChannel));
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		ft.addToBackStack(null);
		ft.commit();
	}

	@Override
	public void onSubChannelLongClick(Channel subChannel) {
	}

	@Override
	public void onSuccess(String message) {
		final FragmentTransaction ft = getFragmentManager().beginTransaction();
		// Unlike the player, the subchannel list replaces the current fragment under the tag
		// "scl"; the back stack entry restores the previous fragment on Back.
		ft.replace(R.id.main_frame, SubChannelFragment.newInstance(message), "scl");
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		ft.addToBackStack(null);
		ft.commit();
	}

	@Override
	public void onFailure(String message) {
	}

	@Override
	public void onDownloadResult(DownloadResult downloadResult) {
		// Any result other than SUCCEEDED is reported as a generic download error.
		if (downloadResult == DownloadResult.SUCCEEDED) {
			DialogHelper.showDialog(context, getString(R.string.download_complete),
					getString(R.string.updated_app_downloaded_in_sdcard_download), true, getString(R.string.ok), null,
					null, null, null, null);
		}
		else {
			DialogHelper.showDialog(context, null, getString(R.string.download_error), true, getString(R.string.ok),
					null, null, null, null, null);
		}
	}

	@Override
	public boolean handleFile(Context context, File file) {
		// The file argument is not read here; the return value comes from AppConfiguration.prepare
		// with the name channel.dat.
		return AppConfiguration.prepare(context, ConfigStateHandler.INSTANCE, false, "channel.dat");
	}

	@Override
	public void onResult(DownloadResult updateResult) {
		// Only SUCCEEDED stores the new config version and reloads the list; DownloadResult values
		// not tested below show no dialog.
		if (updateResult == DownloadResult.SUCCEEDED) {
			DialogHelper.showDialog(context, null, getString(R.string.update_complete), true, getString(R.string.ok),
					null, null, null, null, null);
			VersionInfoStore.saveConfigVersion(Config.instance.versionCode, Config.instance.versionName);
			refreshMainFragment();
		}
		else if (updateResult == DownloadResult.FAILED_INTERNAL_ERROR) {
			// This listener is attached to the OK button of the dialog asking the user to restart.
			QuitDialogListener listener = new QuitDialogListener(this, context);
			DialogHelper.showDialog(context, getString(R.string.update_error), getString(R.string.restart_app), false,
					getString(R.string.ok), listener, null, null, null, null);
		}
		else if (updateResult == DownloadResult.FAILED_DOWNLOAD_ERROR) {
			DialogHelper.showDialog(context, getString(R.string.update_error), getString(R.string.try_again), false,
					getString(R.string.ok), null, null, null, null, null);
		}
	}

	public void openUrl(String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		try {
			startActivity(intent);
			// Counted only after startActivity returns without throwing, so a URL with no handler
			// leaves clickCount unchanged.
			Ads.instance.clickCount++;
		}
		catch (ActivityNotFoundException e) {
			// No activity can handle the VIEW intent for this URL, so an error dialog is shown
			// instead.
			new AlertDialog.Builder(this).setTitle(R.string.dialog_title_error)
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setMessage(context.getString(R.string.dialog_message_no_flash_plugin))
					.setPositiveButton(android.R.string.ok, null).show();
		}
	}

	@Override
	public void onDownloadStart() {
	}

	@Override
	public void onUpdateStart() {
	}
}
