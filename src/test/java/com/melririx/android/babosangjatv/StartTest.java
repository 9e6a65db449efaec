/*
 * Robolectric tests of the launch path up to the station list. Launch.start takes a certificate
 * and two flags, and each test varies one of them or the stored config to reach a different
 * outcome: the main list, an unreadable config, an end-of-service config, a missing runtime or a
 * missing plugin. Each error case reads the showing alert dialog, presses one button, and then
 * checks whether the welcome activity finished, what it started, and the "version" preference.
 */
package com.melririx.android.babosangjatv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.melririx.android.security.XxteaCipher;
import com.melririx.android.standin.BackendStandIn;
import com.melririx.android.standin.DeviceStandIn;
import com.melririx.android.standin.Launch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	private BackendStandIn backend;

	@Before
	public void setUp() throws Exception {
		backend = BackendStandIn.start();
	}

	@After
	public void tearDown() {
		backend.stop();
	}

	private static AlertDialog dialog() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Fails the test when no alert dialog is showing; every case except the first expects one
		// at launch.
		assertTrue(dialog != null && dialog.isShowing());
		return dialog;
	}

	/**
	 * Unlike SettingsTest's helper, this one takes the dialog, so the button is pressed on the
	 * dialog the test checked.
	 */
	private static void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		Launch.idle();
	}

	@Test
	public void launcherReachesTheStationList() throws Exception {
		Activity main = Launch.start(DeviceStandIn.CERTIFICATE, true, true).get();

		assertTrue(main instanceof MainActivity);
		// The shipped data gives two rows; SettingsTest's data update adds a third.
		assertEquals("activity: MainActivity\ntitle: TV Channels\nrow: K-TV\nrow: Y-TV\n", Launch.describe(main));
	}

	@Test
	public void unreadableConfigShowsInitErrorAndOkClearsTheVersion() throws Exception {
		// A config signed with the other certificate cannot be read, so the launch stays on
		// WelcomeActivity and shows the init error.
		Activity welcome = Launch.start(DeviceStandIn.OTHER_CERTIFICATE, true, true).get();
		AlertDialog dialog = dialog();
		assertTrue(welcome instanceof WelcomeActivity);
		assertEquals("TV 채널 could not be initialized.", shadowOf(dialog).getTitle().toString());
		// The "version" preference is still there while the dialog shows; only OK removes it and
		// finishes the activity.
		assertTrue(PreferenceManager.getDefaultSharedPreferences(welcome).contains("version"));

		press(dialog, AlertDialog.BUTTON_POSITIVE);

		assertFalse(PreferenceManager.getDefaultSharedPreferences(welcome).contains("version"));
		assertTrue(welcome.isFinishing());

		// data whose last word decrypts to a negative length is unreadable too: null, not an exception
		assertEquals(null, XxteaCipher.decrypt(new byte[] { 0, 1, 2, 3, 4, 5, 6, 7 }, "key".getBytes()));
	}

	@Test
	public void endOfServiceConfigShowsItsDialogAndCloses() throws Exception {
		// The process is reset before the changed config is stored, as the report test in
		// SettingsTest does before its restart.
		Launch.newProcess();
		// replace changes nothing if the shipped text lacks eos="false", in which case no
		// end-of-service dialog would appear and the test fails.
		DeviceStandIn.storeConfig(DeviceStandIn.shippedConfig().replace("eos=\"false\"", "eos=\"true\""));
		Activity welcome = Launch.start(DeviceStandIn.CERTIFICATE, true, true).get();
		AlertDialog dialog = dialog();
		assertEquals("This service has ended. Thank you for using it.", shadowOf(dialog).getMessage().toString());

		press(dialog, AlertDialog.BUTTON_POSITIVE);

		assertTrue(welcome.isFinishing());
		// OK on the end-of-service dialog finishes the activity without starting any other.
		assertEquals(null, shadowOf(welcome).getNextStartedActivity());
	}

	@Test
	public void missingRuntimeOffersItsStorePage() throws Exception {
		// The second flag false means the runtime is absent; OK opens its store page and then
		// finishes.
		Activity welcome = Launch.start(DeviceStandIn.CERTIFICATE, false, true).get();
		AlertDialog dialog = dialog();
		assertEquals("The player runtime is needed to watch channels.", shadowOf(dialog).getMessage().toString());

		press(dialog, AlertDialog.BUTTON_POSITIVE);

		Intent store = shadowOf(welcome).getNextStartedActivity();
		assertEquals("market://details?id=com.adobe.air", store.getDataString());
		assertTrue(welcome.isFinishing());
	}

	@Test
	public void missingPluginOffersInstallOrClose() throws Exception {
		// The third flag false means the plugin is absent; the negative button closes the screen
		// and starts nothing.
		Activity welcome = Launch.start(DeviceStandIn.CERTIFICATE, true, false).get();
		AlertDialog dialog = dialog();
		assertEquals("The player plugin is needed to watch channels.", shadowOf(dialog).getMessage().toString());

		press(dialog, AlertDialog.BUTTON_NEGATIVE);

		assertTrue(welcome.isFinishing());
		assertEquals(null, shadowOf(welcome).getNextStartedActivity());
	}
}
