/*
 * Robolectric tests of the settings screen that the main activity's menu opens. setUp starts a
 * backend and tearDown stops it. Each test launches MainActivity through start(), opens
 * SettingsActivity with openSettings(), then drives it through small helpers: tap() clicks a view,
 * press() clicks a button on the latest alert dialog, and resultDialog() waits for a given dialog
 * message. The tests then check the shown texts, saved preferences, backend request counts, the
 * result code handed back to the main screen, and the intents the screen started.
 */
package com.melririx.android.babosangjatv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Process;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.melririx.android.configuration.AppPrefs;
import com.melririx.android.standin.BackendStandIn;
import com.melririx.android.standin.DeviceStandIn;
import com.melririx.android.standin.Launch;
import com.melririx.android.update.VersionInfoStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	/**
	 * Replaced during failedDownloadAsksToTryAgainAndUnreadableOneToRestart after that test stops
	 * it, so tearDown always stops whichever backend is current.
	 */
	private BackendStandIn backend;
	/**
	 * Set by start() or, in the report test, by Launch.restart(); openSettings() always clicks
	 * this activity's menu.
	 */
	private MainActivity main;
	/**
	 * Kept from the last openSettings() so a test can hand the settings result back to main with
	 * receiveResult, as the data-update test does.
	 */
	private Intent settingsIntent;

	@Before
	public void setUp() throws Exception {
		backend = BackendStandIn.start();
	}

	@After
	public void tearDown() {
		backend.stop();
	}

	private void start() throws Exception {
		// With both flags true the runtime and the plugin count as present (StartTest shows each
		// false flag stopping at a dialog), so the launch ends on MainActivity and the cast holds.
		main = (MainActivity) Launch.start(DeviceStandIn.CERTIFICATE, true, true).get();
	}

	/** Main menu: settings, then the screen the menu started. */
	private SettingsActivity openSettings() {
		shadowOf(main).clickMenuItem(R.id.action_settings);
		// Taking the for-result entry removes it from Robolectric's queue; the request code 6001
		// is what main must match when the result comes back.
		ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(6001, started.requestCode);
		settingsIntent = started.intent;
		// The plain started-activity queue must hold the same intent, and reading it also takes it
		// off that queue.
		assertEquals(settingsIntent, shadowOf(main).getNextStartedActivity());
		// setup() takes the activity through create, start and resume, so its views are filled
		// before the test reads them.
		return Robolectric.buildActivity(SettingsActivity.class, settingsIntent).setup().get();
	}

	private static String text(Activity activity, int id) {
		// Throws if the id is missing or is not a TextView, which fails the test rather than
		// returning an empty string.
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static void tap(Activity activity, int id) {
		// Launch.idle() follows every click in these helpers, before the caller reads any state.
		activity.findViewById(id).performClick();
		Launch.idle();
	}

	private static AlertDialog dialog() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Fails the test when no alert dialog has been created yet, or when the latest one has
		// been dismissed.
		assertTrue(dialog != null && dialog.isShowing());
		return dialog;
	}

	private static String message(AlertDialog dialog) {
		// String.valueOf turns a null message into "null", so comparing it with expected text
		// fails cleanly instead of throwing.
		return String.valueOf(shadowOf(dialog).getMessage());
	}

	private static void press(int button) {
		// Always acts on the most recent alert dialog; a button that the dialog does not have
		// fails with a null pointer.
		dialog().getButton(button).performClick();
		Launch.idle();
	}

	/** Waits for the download's result dialog (the progress dialog is an AlertDialog too). */
	private static AlertDialog resultDialog(String text) throws InterruptedException {
		// A plain latest-dialog check could see the progress dialog first, so this polls until the
		// latest showing dialog carries exactly the expected message.
		Launch.waitUntil(() -> {
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			return d != null && d.isShowing() && text.equals(message(d));
		});
		// Reads the latest dialog again, which is the matched one unless another dialog opened in
		// between.
		return dialog();
	}

	@Test
	public void menuOpensSettingsWithSizeVersionsAndNoticeBoxAndUpCloses() throws Exception {
		start();
		// Newer app (2, "1.1") and data (4, "4") versions are saved before the screen opens, so
		// the right-hand columns show them beside the current 1.0 and 3.
		VersionInfoStore.saveUpdatedAppVersion(2, "1.1");
		VersionInfoStore.saveUpdatedConfigVersion(4, "4");
		SettingsActivity settings = openSettings();

		assertEquals("Settings", settings.getActionBar().getTitle().toString());
		assertTrue((settings.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
		// The display's longer side by its shorter one (Robolectric's default screen).
		assertEquals("470 X 320", text(settings, R.id.setting_item_tv_size_left_resolution_tv));
		assertEquals("1.0", text(settings, R.id.setting_item_appinfo_left_version_tv));
		assertEquals("1.1", text(settings, R.id.setting_item_appinfo_right_version_tv));
		assertEquals("3", text(settings, R.id.setting_item_datainfo_left_version_tv));
		assertEquals("4", text(settings, R.id.setting_item_datainfo_right_version_tv));
		// The update-notice box starts checked when nothing has been changed.
		assertTrue(((CheckBox) settings.findViewById(R.id.setting_item_update_notice_cb)).isChecked());

		// The Up button only finishes the screen; it starts nothing.
		shadowOf(settings).clickMenuItem(android.R.id.home);
		assertTrue(settings.isFinishing());
	}

	@Test
	public void dataUpdateDownloadsReloadsAndRefreshesTheMainList() throws Exception {
		start();
		VersionInfoStore.saveUpdatedConfigVersion(4, "4");
		SettingsActivity settings = openSettings();

		tap(settings, R.id.setting_item_datainfo_rl);
		// Tapping the data row asks first because a newer data version (4) was saved above.
		assertEquals("Update Channel data to version 4?", message(dialog()));
		press(AlertDialog.BUTTON_POSITIVE);
		resultDialog("Update complete.");
		press(AlertDialog.BUTTON_POSITIVE);

		// Exactly one download of the channel file means the confirm and the result dialog did not
		// repeat it.
		assertEquals(1, backend.requestCount("/download/channel.dat"));
		assertEquals("4", text(settings, R.id.setting_item_datainfo_left_version_tv));
		// Result code 1 is set only after a completed update; the failure test below shows it
		// staying 0.
		assertEquals(1, shadowOf(settings).getResultCode());
		shadowOf(settings).clickMenuItem(android.R.id.home);
		// Robolectric does not route the result back on its own, so the test delivers the settings
		// result to main as the system would.
		shadowOf(main).receiveResult(settingsIntent, shadowOf(settings).getResultCode(), null);
		Launch.idle();
		// The list gains N-TV as a third row, compared with the two rows that StartTest sees at
		// launch.
		assertEquals("activity: MainActivity\ntitle: TV Channels\nrow: K-TV\nrow: Y-TV\nrow: N-TV\n",
				Launch.describe(main));
	}

	@Test
	public void failedDownloadAsksToTryAgainAndUnreadableOneToRestart() throws Exception {
		start();
		VersionInfoStore.saveUpdatedConfigVersion(4, "4");
		SettingsActivity settings = openSettings();

		// With the backend stopped, the download cannot connect and the app shows its try-again
		// dialog.
		backend.stop();
		tap(settings, R.id.setting_item_datainfo_rl);
		press(AlertDialog.BUTTON_POSITIVE);
		AlertDialog tryAgain = resultDialog("The download failed. Please try again.");
		assertEquals("Update error", String.valueOf(shadowOf(tryAgain).getTitle()));
		press(AlertDialog.BUTTON_POSITIVE);

		// A new backend serves data signed with the other certificate, which the app cannot read,
		// as in StartTest's unreadable-config case.
		backend = BackendStandIn.start();
		backend.setConfigCertificate(DeviceStandIn.OTHER_CERTIFICATE);
		tap(settings, R.id.setting_item_datainfo_rl);
		press(AlertDialog.BUTTON_POSITIVE);
		resultDialog("The update could not be applied. Please restart the app.");
		// No update was applied, so the result code stays 0, and the "version" preference is still
		// there until OK is pressed.
		assertEquals(0, shadowOf(settings).getResultCode());
		assertTrue(PreferenceManager.getDefaultSharedPreferences(settings).contains("version"));

		// OK on the restart dialog removes "version" and kills the process.
		press(AlertDialog.BUTTON_POSITIVE);
		assertFalse(PreferenceManager.getDefaultSharedPreferences(settings).contains("version"));
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void sizePickSavesAndShowsTheNewSize() throws Exception {
		start();
		SettingsActivity settings = openSettings();

		tap(settings, R.id.setting_item_tv_size_rl);
		assertEquals("TV size", String.valueOf(shadowOf(dialog()).getTitle()));
		// List positions are fixed: 3 is 1280 X 720 and 8 is 2048 X 1536.
		assertEquals("1280 X 720", String.valueOf(dialog().getListView().getItemAtPosition(3)));
		assertEquals("2048 X 1536", String.valueOf(dialog().getListView().getItemAtPosition(8)));
		shadowOf(dialog()).clickOnItem(3);
		Launch.idle();

		assertEquals("1280 X 720", text(settings, R.id.setting_item_tv_size_left_resolution_tv));
		// The pick is saved as width and height under the keys "cmpw" and "cmph".
		assertEquals(1280, AppPrefs.INSTANCE.getInt("cmpw", 0));
		assertEquals(720, AppPrefs.INSTANCE.getInt("cmph", 0));
		tap(settings, R.id.setting_item_tv_size_rl);
		// Reopening the picker checks the saved size's position, so the stored size maps back to
		// index 3.
		assertEquals(3, dialog().getListView().getCheckedItemPosition());
	}

	@Test
	public void reportMailsTheDeviceReportOrOpensTheQnaUrl() throws Exception {
		start();
		SettingsActivity settings = openSettings();
		tap(settings, R.id.setting_item_report_rl);
		// With the shipped config, the report row starts a mail view whose body begins with the
		// device model and includes API level and screen resolution lines.
		Intent mail = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, mail.getAction());
		assertEquals("mailto:help@melririx.example", mail.getDataString());
		assertEquals("TV Channels report", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		String report = mail.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(report, report.startsWith("MODEL : ") && report.contains("\nAPI LEVEL : 35\n")
				&& report.contains("\nSCREEN RESOLUTION : "));

		// In a new process with a config whose report address is a web page, the same row opens
		// that page instead, with no extras.
		Launch.newProcess();
		DeviceStandIn.storeConfig(DeviceStandIn.shippedConfig()
				.replace("mailto:help@melririx.example", "http://127.0.0.1:27380/qna"));
		main = (MainActivity) Launch.restart().get();
		settings = openSettings();
		tap(settings, R.id.setting_item_report_rl);
		Intent page = shadowOf(settings).getNextStartedActivity();
		assertEquals("http://127.0.0.1:27380/qna", page.getDataString());
		assertNull(page.getExtras());
	}

	@Test
	public void appRowOffersTheMarketOnlyForANewerVersion() throws Exception {
		start();
		SettingsActivity settings = openSettings();
		tap(settings, R.id.setting_item_appinfo_rl);
		// With no newer versions saved, both rows show an up-to-date toast and open no dialog.
		assertEquals("TV Channels is up to date.", ShadowToast.getTextOfLatestToast());
		tap(settings, R.id.setting_item_datainfo_rl);
		assertEquals("Channel data is up to date.", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		shadowOf(settings).clickMenuItem(android.R.id.home);
		// Once a newer app version (2) is saved, a fresh settings screen asks, and OK opens the
		// app's own market page.
		VersionInfoStore.saveUpdatedAppVersion(2, "1.1");
		settings = openSettings();
		tap(settings, R.id.setting_item_appinfo_rl);
		assertEquals("Update TV Channels to version 1.1?", message(dialog()));
		press(AlertDialog.BUTTON_POSITIVE);
		Intent market = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.melririx.android.babosangjatv", market.getDataString());
	}

	@Test
	public void shareFallsBackToTheStorePageThenToTheDialog() throws Exception {
		start();
		SettingsActivity settings = openSettings();
		// When neither the target app nor its store page resolves, a dialog appears and nothing is
		// started.
		tap(settings, R.id.setting_item_recommend_line_iv);
		assertEquals("Please install Google Play first.", message(dialog()));
		assertNull(shadowOf(settings).getNextStartedActivity());

		// When only the store page resolves, the share icon opens that page instead.
		resolve(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.kakao.talk")));
		tap(settings, R.id.setting_item_recommend_kakao_iv);
		assertEquals("market://details?id=com.kakao.talk", shadowOf(settings).getNextStartedActivity().getDataString());
	}

	@Test
	public void recommendIconsShareToAnInstalledAppMailAndOpenThePublisherPage() throws Exception {
		start();
		SettingsActivity settings = openSettings();
		String recommend = "Watch TV with TV Channels: market://details?id=com.melririx.android.babosangjatv";
		String[] apps = { "jp.naver.line.android", "com.kakao.talk", "com.facebook.katana", "com.twitter.android" };
		int[] icons = { R.id.setting_item_recommend_line_iv, R.id.setting_item_recommend_kakao_iv,
				R.id.setting_item_recommend_facebook_iv, R.id.setting_item_recommend_twitter_iv };
		for (int i = 0; i < apps.length; i++) {
			// Installed and in the store: the share goes straight to the app.
			resolve(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + apps[i])));
			resolve(new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage(apps[i]));
			tap(settings, icons[i]);
			Intent share = shadowOf(settings).getNextStartedActivity();
			assertEquals(Intent.ACTION_SEND, share.getAction());
			assertEquals(apps[i], share.getPackage());
			assertEquals(recommend, share.getStringExtra(Intent.EXTRA_TEXT));
		}

		tap(settings, R.id.setting_item_recommend_mail_iv);
		Intent mail = shadowOf(settings).getNextStartedActivity();
		// The mail icon needs no resolve entry and sends the same recommend text through
		// ACTION_SENDTO.
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto:", mail.getDataString());
		assertEquals(recommend, mail.getStringExtra(Intent.EXTRA_TEXT));

		tap(settings, R.id.setting_item_recommend_moreapp_iv);
		// The more-apps icon opens a market search for the publisher.
		assertEquals("market://search?q=pub:Melririx", shadowOf(settings).getNextStartedActivity().getDataString());
	}

	private static void resolve(Intent intent) {
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		// Uses the intent's own package when it has one, and a fixed package name otherwise;
		// "Target" is only a class name for the entry.
		info.activityInfo.packageName = intent.getPackage() != null ? intent.getPackage() : "com.android.vending";
		info.activityInfo.name = "Target";
		// Registers the intent with Robolectric's package manager, so a resolve check for an equal
		// intent finds this entry.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, info);
	}

	@Test
	public void uncheckedNoticeBoxStopsTheNoticeFetch() throws Exception {
		start();
		// The first launch fetches notices once while the box is still checked.
		assertEquals(1, backend.requestCount("/notice"));
		SettingsActivity settings = openSettings();
		tap(settings, R.id.setting_item_update_notice_cb);
		assertFalse(((CheckBox) settings.findViewById(R.id.setting_item_update_notice_cb)).isChecked());

		// After the box is unchecked, a start in a new process makes no further notice request, so
		// the count stays 1.
		Launch.newProcess();
		Launch.restart();
		assertEquals(1, backend.requestCount("/notice"));
	}
}
