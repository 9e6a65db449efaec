/*
 * Robolectric tests of the main screen against a BackendStandIn server, which each test starts and
 * stops. They cover switching between the genre list and the bs list and keeping that mode across
 * a new process. They also cover the back key walking from player to sub-channel list to key list,
 * with the double-press exit, and restoring the config, channels, strings and screen size from a
 * saved Bundle after static state has been cleared.
 */
package com.melririx.android.babosangjatv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.os.Process;
import android.widget.ListView;

import com.melririx.android.configuration.AppConfiguration;
import com.melririx.android.standin.BackendStandIn;
import com.melririx.android.standin.DeviceStandIn;
import com.melririx.android.standin.Launch;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	private BackendStandIn backend;

	@Before
	public void setUp() throws Exception {
		backend = BackendStandIn.start();
	}

	@After
	public void tearDown() {
		backend.stop();
	}

	/**
	 * Keeps only the part of the Launch.describe text from the first "row: " onward. With (?s) the
	 * lazy ^.*? can cross line breaks, and $1 puts "row: " back. For example, "title\nrow: A\nrow:
	 * B" becomes "row: A\nrow: B", and text without any row becomes empty.
	 */
	private static String rows(Activity activity) {
		return Launch.describe(activity).replaceAll("(?s)^.*?(row: |$)", "$1").trim();
	}

	private static ListView list(Activity activity) {
		return (ListView) activity.findViewById(android.R.id.list);
	}

	/**
	 * The menu offers only the mode not in use: action_genre in bs mode and action_bs in genre
	 * mode. After a new process and restart, the genre rows and the action_bs item show that the
	 * chosen mode was kept.
	 */
	@Test
	public void genreModeIsSwitchedToAndComesBackAfterARestart() throws Exception {
		Activity main = Launch.start(DeviceStandIn.CERTIFICATE, true, true).get();
		assertNotNull(shadowOf(main).getOptionsMenu().findItem(R.id.action_genre));
		assertNull(shadowOf(main).getOptionsMenu().findItem(R.id.action_bs));

		assertTrue(shadowOf(main).clickMenuItem(R.id.action_genre));
		Launch.idle();
		assertEquals("row: News\nrow: Drama", rows(main));

		Launch.newProcess();
		main = Launch.restart().get();
		assertEquals("row: News\nrow: Drama", rows(main));
		assertNotNull(shadowOf(main).getOptionsMenu().findItem(R.id.action_bs));

		assertTrue(shadowOf(main).clickMenuItem(R.id.action_bs));
		Launch.idle();
		assertEquals("row: K-TV\nrow: Y-TV", rows(main));
	}

	@Test
	public void backWalksTheStackThenTwoPressesEndTheApp() throws Exception {
		// Row 0 opens the sub-channel list, and row 0 there opens the PlayerFragment in
		// main_frame.
		Activity main = Launch.start(DeviceStandIn.CERTIFICATE, true, true).get();
		shadowOf(list(main)).performItemClick(0);
		Launch.idle();
		assertEquals("row: K-TV 1\nrow: K-TV 2 Live", rows(main));
		shadowOf(list(main)).performItemClick(0);
		Launch.idle();
		assertTrue(getFragmentManager(main).findFragmentById(R.id.main_frame) instanceof PlayerFragment);

		// Each back press removes one level: first the player, then the sub-channel list, back to
		// the key list.
		main.onBackPressed();
		assertFalse(getFragmentManager(main).findFragmentById(R.id.main_frame) instanceof PlayerFragment);
		assertEquals("row: K-TV 1\nrow: K-TV 2 Live", rows(main));
		main.onBackPressed();
		assertEquals("row: K-TV\nrow: Y-TV", rows(main));

		// The first back press on the top list only shows the toast. Idling 3 seconds lets that
		// window lapse, so the next press shows the toast again and does not end the app.
		main.onBackPressed();
		assertEquals("Press back again to exit.", ShadowToast.getTextOfLatestToast());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		ShadowToast.reset();
		main.onBackPressed();
		assertEquals("Press back again to exit.", ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));

		// A second press inside the window kills the process.
		main.onBackPressed();
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	private static android.app.FragmentManager getFragmentManager(Activity activity) {
		return activity.getFragmentManager();
	}

	/**
	 * Checks that recreation uses only the saved Bundle.
	 */
	@Test
	public void recreationBringsBackTheConfigAndTheList() throws Exception {
		ActivityController<? extends Activity> controller = Launch.start(DeviceStandIn.CERTIFICATE, true, true);
		int width = ScreenSize.instance.width;
		Bundle saved = new Bundle();
		// The Bundle is written to a Parcel and read back so that every saved object really goes
		// through writeToParcel and its CREATOR, not just being handed over in memory.
		controller.saveInstanceState(saved);
		Parcel parcel = Parcel.obtain();
		saved.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		Bundle restored = Bundle.CREATOR.createFromParcel(parcel);
		// Without the app's class loader the Bundle could not unmarshal the app's own Parcelable
		// classes.
		restored.setClassLoader(MainActivity.class.getClassLoader());
		Launch.newProcess();
		// Clearing the singletons means any value the asserts find must have come from the
		// restored Bundle.
		ChannelIndex.instance = null;
		StringTable.instance = null;
		ScreenSize.instance = null;

		Activity main = Robolectric.buildActivity(MainActivity.class, controller.getIntent()).setup(restored).get();
		Launch.settle();

		assertEquals("row: K-TV\nrow: Y-TV", rows(main));
		// Index 1 of bs_ktv's channels, that is its second channel, has the name ch_ktv2.
		assertEquals("ch_ktv2", ((Channel) ChannelIndex.instance.getChannels("bs_ktv").get(1)).name);
		assertEquals(width, ScreenSize.instance.width);
		assertEquals("http://127.0.0.1:27380/loading", AppConfiguration.Url.instance.loadingUrl);
		// Exactly one fragment after setup(restored) means restoring did not add a second list
		// fragment.
		assertEquals(1, main.getFragmentManager().getFragments().size());
	}
}
