/*
 * Robolectric tests of the update notices fetched from the backend after launch. Helpers build
 * notice text for app, config and data updates on top of BackendStandIn.notice, and the tests feed
 * it to the backend before starting or restarting the app. Dialogs are found by title or message
 * in Robolectric's shown-dialog list and are waited for with Launch.waitUntil, since fetches and
 * downloads finish off the main thread. Several tests start a new process to check what persists
 * between starts: shown notices, the Later time and saved versions. A download counts as done once
 * no thread named "NClickHandler" is left.
 */
package com.melririx.android.babosangjatv;

import static android.app.AlertDialog.BUTTON_NEUTRAL;
import static android.app.AlertDialog.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;

import com.melririx.android.configuration.AppPrefs;
import com.melririx.android.standin.BackendStandIn;
import com.melririx.android.standin.DeviceStandIn;
import com.melririx.android.standin.Launch;
import com.melririx.android.update.DownloadListener;
import com.melririx.android.update.Downloader;
import com.melririx.android.update.UpdateManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class UpdateNoticesTest {
	/**
	 * Prefix for every notice link and download path in these tests, so each one points at the
	 * running backend.
	 */
	private static final String HOST = "http://127.0.0.1:27380/";
	private BackendStandIn backend;

	@Before
	public void setUp() throws Exception {
		backend = BackendStandIn.start();
	}

	@After
	public void tearDown() {
		backend.stop();
	}

	/** Job 7: notices fetched zipped (niz), shown by priority, each button doing its part. */
	@Test
	public void updateNoticesJob() throws Exception {
		// The config's niz flag and the backend's zip mode are both switched on, so the notices
		// arrive zipped and must be read that way.
		DeviceStandIn.storeConfig(DeviceStandIn.shippedConfig().replace("niz=\"false\"", "niz=\"true\""));
		backend.setZipNotices(true);
		backend.setNotices(BackendStandIn.notice(1, 1, "News", "Read all about it", HOST + "announcements", "")
				+ appUpdate(2, "App 1.1", 2, HOST + "download/app.apk", "<download>Y</download>")
				+ configUpdate(3, "Data 4", 4, "ALL", ""));
		Activity main = Launch.start(DeviceStandIn.CERTIFICATE, true, true).get();

		// the app update comes before the notice listed ahead of it; download now saves and reports
		click(dialog("App 1.1"), BUTTON_NEUTRAL);
		// A ProgressDialog counts as shown once it has been created and shown, even if it is
		// dismissed by now.
		click(dialog("Download complete"), BUTTON_POSITIVE);
		assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog));
		// The app file lands in the public Downloads folder under the last segment of its link.
		File apk = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "app.apk");
		assertEquals("file app.apk", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));

		// the notice is next; Go opens its link
		click(dialog("News"), BUTTON_POSITIVE);
		Intent go = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, go.getAction());
		assertEquals(HOST + "announcements", go.getDataString());

		// next start: the notice was shown; the app, still not updated, asks again; Later, then the
		// config update reloads the list
		Launch.newProcess();
		main = Launch.restart().get();
		// The News notice is not shown again; only the app update, still not applied, comes back.
		assertEquals(Arrays.asList("App 1.1"), showing());
		click(dialog("App 1.1"), BUTTON_POSITIVE);
		click(dialog("Data 4"), BUTTON_NEUTRAL);
		click(dialog("Update complete."), BUTTON_POSITIVE);
		assertTrue(Launch.describe(main), Launch.describe(main).contains("row: N-TV\n"));
		// The config is now at 4, and the updated-version keys hold what the notices offered.
		assertEquals(4, AppPrefs.INSTANCE.getInt("current_config_version_code", 0));
		assertEquals(2, AppPrefs.INSTANCE.getInt("updated_app_version_code", 0));
		assertEquals("1.1", AppPrefs.INSTANCE.getString("updated_app_version_name", ""));
		assertEquals(4, AppPrefs.INSTANCE.getInt("updated_config_version_code", 0));
		assertEquals("4", AppPrefs.INSTANCE.getString("updated_config_version_name", ""));
		assertEquals(Arrays.asList(), showing());
	}

	/**
	 * refreshUpdates: the OS list, the app version list (config updates), only newer app and config
	 * versions, and of several app updates only the highest one.
	 */
	@Test
	public void filtersByVersionListsAndKeepsTheHighestAppUpdate() throws Exception {
		String link = HOST + "download/app.apk";
		// "Old OS" lists only 21 and 22, while "This OS" always lists the running SDK level, so
		// only the second can pass the OS filter.
		backend.setNotices(BackendStandIn.notice(1, 1, "Old OS", "x", "", "<osVersion>21,22</osVersion>")
				+ BackendStandIn.notice(2, 1, "This OS", "x", "", "<osVersion>21," + Build.VERSION.SDK_INT + "</osVersion>")
				+ appUpdate(4, "App 1.1", 2, link, "")
				+ appUpdate(5, "App 1.3", 4, link, "") + appUpdate(6, "App 1.2", 3, link, "")
				+ configUpdate(7, "Other app", 5, "2,3", "") + configUpdate(8, "Same data", 3, "ALL", "")
				+ configUpdate(9, "This app", 5, "0,1", ""));
		Launch.start(DeviceStandIn.CERTIFICATE, true, true);

		// Shown one at a time: the app update first, then the OS notice, then the config update.
		assertEquals(Arrays.asList("App 1.3"), showing());
		click(dialog("App 1.3"), BUTTON_POSITIVE);
		assertEquals(Arrays.asList("This OS"), showing());
		click(dialog("This OS"), BUTTON_POSITIVE);
		assertEquals(Arrays.asList("This app"), showing());
		click(dialog("This app"), BUTTON_POSITIVE);
		assertEquals(Arrays.asList(), showing());
		assertEquals(4, AppPrefs.INSTANCE.getInt("updated_app_version_code", 0));
		assertEquals(5, AppPrefs.INSTANCE.getInt("updated_config_version_code", 0));

		// An app version of 1 is not newer than the saved 4, so nothing shows, and the two starts
		// made two notice requests.
		backend.setNotices(appUpdate(3, "App 1.0", 1, link, ""));
		Launch.newProcess();
		Launch.restart();
		assertEquals(Arrays.asList(), showing());
		assertEquals(2, backend.requestCount("/notice"));
	}

	/** A shown notice stays off (OK, event Go); Later brings an app update back after 24 hours. */
	@Test
	public void shownNoticesStayOffAndLaterRemindsAfterADay() throws Exception {
		backend.setNotices(BackendStandIn.notice(1, 1, "Hello", "x", "", "")
				+ BackendStandIn.notice(2, 3, "Event", "x", HOST + "event", "")
				+ appUpdate(3, "App 1.1", 2, HOST + "download/app.apk", ""));
		Activity main = Launch.start(DeviceStandIn.CERTIFICATE, true, true).get();
		click(dialog("App 1.1"), BUTTON_POSITIVE);
		// Hello and Event are each dismissed once; Event's OK opens its link.
		click(dialog("Hello"), BUTTON_POSITIVE);
		click(dialog("Event"), BUTTON_POSITIVE);
		assertEquals(HOST + "event", shadowOf(main).getNextStartedActivity().getDataString());

		// 23 hours after Later the app update stays hidden, and at 25 hours it returns; three
		// starts made three notice requests.
		assertEquals(Arrays.asList(), restartHoursLater(23));
		assertEquals(Arrays.asList("App 1.1"), restartHoursLater(25));
		assertEquals(3, backend.requestCount("/notice"));
	}

	/**
	 * Mandatory ("Y") updates have no Later; the app update opens its link, the data update
	 * downloads its file. Started again in the same process, the app update is asked at once and
	 * the fetched notices still show (the data update must not arm the config update's flag).
	 */
	@Test
	public void mandatoryUpdatesComeBackAtTheNextStart() throws Exception {
		String market = "market://details?id=com.melririx.android.babosangjatv";
		String data = dataUpdate(2, "Data 1", "<required>Y</required>");
		backend.setNotices(appUpdate(1, "App 1.1", 2, market, "<required>Y</required>") + data);
		Activity main = Launch.start(DeviceStandIn.CERTIFICATE, true, true).get();

		AlertDialog app = dialog("App 1.1");
		// A notice marked required hides its Later button (BUTTON_POSITIVE), leaving only the
		// neutral one.
		assertEquals(View.GONE, app.getButton(BUTTON_POSITIVE).getVisibility());
		click(app, BUTTON_NEUTRAL);
		assertEquals(market, shadowOf(main).getNextStartedActivity().getDataString());
		AlertDialog dataDialog = dialog("Data 1");
		assertEquals(View.GONE, dataDialog.getButton(BUTTON_POSITIVE).getVisibility());
		click(dataDialog, BUTTON_NEUTRAL);
		// The data download is finished only when its thread has ended, so the file is read after
		// that.
		Launch.waitUntil(UpdateNoticesTest::downloaderIdle);
		// The data file is saved in the app's private files directory, unlike the app file, which
		// goes to public Downloads.
		File file = main.getFileStreamPath("data.dat");
		assertEquals("file data.dat", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));

		backend.setNotices(BackendStandIn.notice(3, 1, "News", "x", "", "") + data);
		// No new process here: the app update is asked at once, and the fetched News and data
		// notices still follow it.
		Launch.restart();
		assertNotNull(dialog("App 1.1"));
		click(dialog("News"), BUTTON_POSITIVE);
		assertNotNull(dialog("Data 1"));
	}

	/** A failed app download and an unreadable config download are reported. */
	@Test
	public void failedDownloadsAreReported() throws Exception {
		backend.setConfigCertificate(DeviceStandIn.OTHER_CERTIFICATE);
		// The app link points at a missing path and the config is signed with the other
		// certificate, so both downloads fail.
		backend.setNotices(appUpdate(1, "App 1.1", 2, HOST + "missing/app.apk", "<download>Y</download>")
				+ configUpdate(2, "Data 4", 4, "ALL", ""));
		Activity main = Launch.start(DeviceStandIn.CERTIFICATE, true, true).get();
		click(dialog("App 1.1"), BUTTON_NEUTRAL);
		// The download error dialog must be dismissed and the download thread gone before the
		// config update is answered.
		click(dialog(main.getString(R.string.download_error)), BUTTON_POSITIVE);
		Launch.waitUntil(UpdateNoticesTest::downloaderIdle);
		click(dialog("Data 4"), BUTTON_NEUTRAL);
		// OK on the restart dialog kills the process and clears "version", as in SettingsTest's
		// failure case.
		click(dialog(main.getString(R.string.restart_app)), BUTTON_POSITIVE);
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		assertFalse(PreferenceManager.getDefaultSharedPreferences(main).contains("version"));
	}

	/** Downloads running at once each report their own file to their own listener. */
	@Test
	public void downloadsAtOnceEachReportToTheirOwnListener() throws Exception {
		// Synchronized because each listener runs on its download's thread and both may add at
		// once.
		List<String> finished = Collections.synchronizedList(new ArrayList<>());
		for (String name : new String[] { "a.dat", "b.dat" }) {
			Downloader.download(RuntimeEnvironment.getApplication(), HOST + "download/" + name, new DownloadListener() {
				@Override
				public void onStart() {
				}

				@Override
				public void onFinish(boolean succeeded, File output) {
					finished.add(name + ": " + succeeded + " " + output.getName());
				}
			});
		}
		Launch.waitUntil(UpdateNoticesTest::downloaderIdle);
		// Sorted because the two downloads may finish in either order.
		Collections.sort(finished);
		assertEquals(Arrays.asList("a.dat: true a.dat", "b.dat: true b.dat"), finished);
	}

	/** A notice whose screen can show no window ends the check, so the next check shows it. */
	@Test
	public void noticeThatCannotBeShownEndsTheCheck() throws Exception {
		Activity main = Launch.start(DeviceStandIn.CERTIFICATE, true, true).get();
		// A context whose window service throws BadTokenException, so any dialog shown through it
		// fails.
		Context gone = new ContextWrapper(main) {
			@Override
			public Object getSystemService(String name) {
				if (Context.WINDOW_SERVICE.equals(name)) {
					throw new WindowManager.BadTokenException("is your activity running?");
				}
				return super.getSystemService(name);
			}
		};
		backend.setNotices(BackendStandIn.notice(1, 1, "News", "x", "", ""));
		UpdateManager manager = UpdateManager.getInstance();
		// The check still starts; after it settles no dialog shows, and the notice was not marked
		// shown.
		assertTrue(manager.startCheck(gone, false));
		Launch.settle();
		assertEquals(Arrays.asList(), showing());

		// A second check with the real activity shows News, proving the failed showing ended the
		// first check without consuming the notice.
		assertTrue(manager.startCheck(main, false));
		assertNotNull(dialog("News"));
	}

	/** Moves the saved Later time of the app update back, then starts a new process. */
	private static List<String> restartHoursLater(int hours) throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// commit() writes synchronously, so the moved time is stored before the process is reset;
		// hours * 3600000L is done in long, e.g. 25 hours is 90,000,000 ms back.
		app.getSharedPreferences("pref_key_saved_update", Context.MODE_PRIVATE).edit()
				.putLong("saved_updatetime", System.currentTimeMillis() - hours * 3600000L).commit();
		Launch.newProcess();
		Launch.restart();
		return showing();
	}

	/** The downloader's thread ends after it has reported and dropped its client. */
	private static boolean downloaderIdle() {
		// Scans all live threads by name; with no thread named "NClickHandler", every download has
		// finished and reported.
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread.getName().equals("NClickHandler")) {
				return false;
			}
		}
		return true;
	}

	private static String dataUpdate(int seq, String title, String more) {
		// Data updates carry update version 1 plus any extra tags passed as more, such as the
		// required flag.
		return BackendStandIn.notice(seq, 5, title, "New data", HOST + "download/data.dat",
				"<updateVersion>1</updateVersion>" + more);
	}

	private static String appUpdate(int seq, String title, int version, String link, String more) {
		// The version name is derived from the code: version 2 gives "1.1" and version 4 gives
		// "1.3".
		return BackendStandIn.notice(seq, 2, title, "A new version", link, "<updateVersion>" + version
				+ "</updateVersion><updateVersionName>1." + (version - 1) + "</updateVersionName>" + more);
	}

	private static String configUpdate(int seq, String title, int version, String appVersions, String more) {
		// appVersions is "ALL" or a comma list of app version codes that the config update applies
		// to.
		return BackendStandIn.notice(seq, 6, title, "New channels", HOST + "download/channel.dat", "<updateVersion>"
				+ version + "</updateVersion><updateVersionName>" + version + "</updateVersionName><appVersion>"
				+ appVersions + "</appVersion>" + more);
	}

	/** Waits for a showing alert dialog with this title or message. */
	private static AlertDialog dialog(String text) throws InterruptedException {
		// A one-element array lets the lambda hand back the dialog it found.
		AlertDialog[] found = new AlertDialog[1];
		Launch.waitUntil(() -> (found[0] = find(text)) != null);
		return found[0];
	}

	private static AlertDialog find(String text) {
		List<Dialog> dialogs = ShadowDialog.getShownDialogs();
		// Walks from the newest shown dialog, so the latest showing match wins when titles repeat.
		for (int i = dialogs.size() - 1; i >= 0; i--) {
			Dialog d = dialogs.get(i);
			if (d instanceof AlertDialog && d.isShowing() && (text.equals(String.valueOf(shadowOf((AlertDialog) d).getTitle()))
					|| text.equals(String.valueOf(shadowOf((AlertDialog) d).getMessage())))) {
				return (AlertDialog) d;
			}
		}
		return null;
	}

	/** Titles of the alert dialogs still showing. */
	private static List<String> showing() {
		List<String> titles = new ArrayList<>();
		// Keeps the shown order and skips dismissed dialogs, so an empty list means nothing is
		// left open.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d instanceof AlertDialog && d.isShowing()) {
				titles.add(String.valueOf(shadowOf((AlertDialog) d).getTitle()));
			}
		}
		return titles;
	}

	private static void click(AlertDialog dialog, int which) {
		// Launch.idle() runs after each click, before the next dialog is looked up.
		dialog.getButton(which).performClick();
		Launch.idle();
	}
}
