/*
 * Robolectric tests of the channel lists, playback and ad counting, on a 640x360 dp landscape mdpi
 * screen against a BackendStandIn server. Taps go through the ListFragment in main_frame. A
 * channel tap first shows a PlayerFragment whose WebView loads the loading page, and after 2
 * seconds either a VIEW intent with a player URL or an error page. Private stream parsers and enum
 * controllers are reached through reflection, and arm sets up their fields the way start does.
 */
package com.melririx.android.babosangjatv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ListFragment;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.android.gms.ads.AdView;
import com.melririx.android.configuration.AppConfiguration.Ads;
import com.melririx.android.standin.BackendStandIn;
import com.melririx.android.standin.DeviceStandIn;
import com.melririx.android.standin.Launch;
import com.melririx.android.update.HttpResponseListener;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

/** Jobs 3 (sub-channel list), 4 (play) and 8 (ads), and the stream rules they rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
public class PlaybackTest {
	private static final String PLAY = "rtmp://play/640/360/";
	/**
	 * The BODY text that errorPage pulls out of a failed stream page.
	 */
	private static final String ERROR = "Web page not available";

	private BackendStandIn backend;
	private ActivityController<?> controller;
	private MainActivity main;

	@Before
	public void setUp() throws Exception {
		backend = BackendStandIn.start();
		controller = Launch.start(DeviceStandIn.CERTIFICATE, true, true);
		main = (MainActivity) controller.get();
	}

	/**
	 * The null check is needed because one test stops the backend itself and sets the field to
	 * null.
	 */
	@After
	public void tearDown() {
		if (backend != null) {
			backend.stop();
		}
	}

	/**
	 * A long press on a channel row returns true, meaning it was consumed, and neither opens the
	 * player nor starts an activity.
	 */
	@Test
	public void keyTapListsItsChannelsAndLongPressIsConsumed() {
		tap(0);
		ListView list = list();
		assertTrue(top() instanceof SubChannelFragment);
		assertEquals("K-TV 1, K-TV 2 Live", rows(list));
		assertTrue(list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 1));
		Launch.idle();
		assertTrue(top() instanceof SubChannelFragment);
		assertNull(shadowOf(main).getNextStartedActivity());

		// Back returns to the key list, where row 1 lists the other key's channels.
		main.onBackPressed();
		tap(1);
		assertEquals("Y-TV Members, Y-TV Cable", rows(list()));
	}

	@Test
	public void channelTapShowsLoadingThenOpensPlayerUrlByScheme() throws Exception {
		// This channel's URL is split into a path ending in a slash and a file name without going
		// to the backend.
		assertEquals(PLAY + "ch_ktv1?path=rtmp://media.ktv/live/&file=ktv1", openedUrl(0, 0));
		main.onBackPressed();
		// This channel asks /live once. The & inside its file becomes |, so that it cannot be read
		// as a query separator of the player URL.
		assertEquals(PLAY + "ch_ktv2?path=rtmp://127.0.0.1/ktv/K2/&file=ktv2|q=hd", openedUrl(-1, 1));
		assertEquals(1, backend.requestCount("/live"));
		// Two back presses: one leaves the player and one leaves the sub-channel list, so row 1 is
		// a key again.
		main.onBackPressed();
		main.onBackPressed();
		// This channel's path comes from the hcn info XML fetched once for ytv/y2.
		assertEquals(PLAY + "ch_ytv2?path=rtmp://hcn.stream/hd/ytv/y2/&file=ytv2", openedUrl(1, 1));
		assertEquals(1, backend.requestCount("/hcn/ytv/y2/ytv2.xml"));
	}

	// Back within the loading page's two seconds: the live channel is neither asked for nor opened.
	@Test
	public void leavingThePlayerBeforeItsTwoSecondsPlaysNothing() throws Exception {
		// The player opens on row 1, and back is pressed before the 2 seconds pass.
		tap(0);
		tap(1);
		main.onBackPressed();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// The later play succeeds, and the single /live request shows that the abandoned tap never
		// asked for it.
		assertEquals(PLAY + "ch_ktv2?path=rtmp://127.0.0.1/ktv/K2/&file=ktv2|q=hd", openedUrl(-1, 1));
		assertEquals(1, backend.requestCount("/live"));
	}

	@Test
	public void sessionChannelAndStoppedBackendEndOnErrorPage() throws Exception {
		// Row 0 of key 1 goes through /auth once and ends on the error page without starting an
		// activity.
		PlayerFragment player = play(1, 0);
		assertEquals(ERROR, errorPage(player.getWebView()));
		assertEquals(1, backend.requestCount("/auth"));
		assertNull(shadowOf(main).getNextStartedActivity());

		main.onBackPressed();
		backend.stop();
		backend = null;
		// With the backend stopped, the live channel also ends on the error page.
		assertEquals(ERROR, errorPage(play(-1, 1).getWebView()));
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void noPlayerAppShowsErrorDialogAndCountsNothing() {
		// checkActivities(true) makes startActivity fail when no activity resolves the intent, as
		// happens when no player app is installed.
		shadowOf(main.getApplication()).checkActivities(true);
		play(0, 0);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(main.getString(R.string.dialog_title_error), shadowOf(dialog).getTitle());
		assertEquals(main.getString(R.string.dialog_message_no_flash_plugin), shadowOf(dialog).getMessage());
		// clickCount stays at the 1 it had after launch, so a failed open is not counted.
		assertEquals(1, Ads.instance.clickCount);
	}

	@Test
	public void everyOpenedStreamCountsAndInterstitialIsDueAtTheInterval() throws Exception {
		assertTrue(((ViewGroup) main.findViewById(R.id.ads_container)).getChildAt(0) instanceof AdView);
		// After launch clickCount is 1 and the banner AdView is in ads_container.
		assertEquals(1, Ads.instance.clickCount);
		openedUrl(0, 0);
		// The stream opened counts and the pause and resume show 2. The next opened stream gives
		// 3, and the following pause and resume reset the count to 1, the point at which the
		// interstitial is due.
		controller.pause().resume();
		assertEquals(2, Ads.instance.clickCount);
		main.onBackPressed();
		openedUrl(-1, 0);
		assertEquals(3, Ads.instance.clickCount);
		controller.pause().resume();
		assertEquals(1, Ads.instance.clickCount);
	}

	// HcnInfoParser plays the path of the configured profile (HD), whatever its place, and passes
	// over a path outside any profile; none is an error.
	@Test
	public void hcnAnswerTakesThePathOfTheConfiguredProfile() throws Exception {
		HttpResponseListener parser = newInstance("stream.hcn.HcnInfoParser");
		Object hcn = controller("stream.hcn.HcnStreamController");
		arm(hcn, "ch");
		// HD comes first here and its path is taken: the folder part becomes the path and f1 the
		// file.
		parser.onResponse("u", stream("<info>\n<profile name=\"HD\">\n<path>rtmp://h/hd/a/f1</path>\n</profile>\n"
				+ "<profile name=\"SD\">\n<path>rtmp://h/sd/a/f2</path>\n</profile>\n</info>"));
		assertEquals(PLAY + "ch?path=rtmp://h/hd/a/&file=f1", openedUrl());

		arm(hcn, "ch");
		// The path outside any profile comes first and is passed over for the HD one.
		parser.onResponse("u", stream("<info><path>rtmp://h/x/a/f0</path><profile name=\"HD\"><path>rtmp://h/hd/a/f1</path>"
				+ "</profile></info>"));
		assertEquals(PLAY + "ch?path=rtmp://h/hd/a/&file=f1", openedUrl());

		WebView web = arm(hcn, "ch");
		// HDX does not equal HD, so no configured profile matches and the error page follows.
		parser.onResponse("u", stream("<info><profile name=\"SD\"><path>rtmp://h/sd/a/f2</path></profile>"
				+ "<profile name=\"HDX\"><path>rtmp://h/x/a/f3</path></profile></info>"));
		assertEquals(ERROR, errorPage(web));
	}

	// LiveStreamParser takes the first quoted value that starts with rtmp, slashes unescaped.
	@Test
	public void liveAnswerTakesTheFirstRtmpValue() throws Exception {
		HttpResponseListener parser = newInstance("stream.live.LiveStreamParser");
		Object live = controller("stream.live.LiveStreamController");
		arm(live, "ch");
		// The escaped \/ sequences become plain slashes. The first rtmp value is taken over the
		// backup one, and its & turns into | in the opened URL.
		parser.onResponse("u", stream("{\"result\":\"ok\",\"host\":\"edge\",\"stream\":\"rtmp:\\/\\/edge1\\/app\\/s\\/f?a=1&b=2\","
				+ "\"backup\":\"rtmp:\\/\\/edge2\\/app\\/g\"}"));
		assertEquals(PLAY + "ch?path=rtmp://edge1/app/s/&file=f?a=1|b=2", openedUrl());

		WebView web = arm(live, "ch");
		// An empty stream value holds no rtmp value, which ends on the error page.
		parser.onResponse("u", stream("{\"result\":\"error\",\"stream\":\"\"}"));
		assertEquals(ERROR, errorPage(web));
	}

	// HcnStreamController.parseUrl: the path is scheme://host/ and every segment but the last; a
	// loopback host is left out.
	@Test
	public void hcnUrlSplitsIntoPathAndFileName() throws Exception {
		Object hcn = controller("stream.hcn.HcnStreamController");
		Method parseUrl = hcn.getClass().getDeclaredMethod("parseUrl", String.class);
		parseUrl.setAccessible(true);
		// Each case gives the input, the expected streamPath and the expected fileName. In the
		// third case the loopback host is dropped and relay.host becomes the host.
		String[][] cases = {
				{ "rtmp://hcn.stream/hd/a/b/file", "rtmp://hcn.stream/hd/a/b/", "file" },
				{ "rtmp://hcn.stream/file", "rtmp://hcn.stream/", "file" },
				{ "rtmp://127.0.0.1/relay.host/live/file", "rtmp://relay.host/live/", "file" } };
		for (String[] c : cases) {
			parseUrl.invoke(hcn, c[0]);
			assertEquals(c[0], c[1], field(hcn, "streamPath").get(hcn));
			assertEquals(c[0], c[2], field(hcn, "fileName").get(hcn));
		}
	}

	/** Taps row key (-1: stays on the sub-channel list) then row channel; the player before its 2 s. */
	private PlayerFragment play(int key, int channel) {
		if (key >= 0) {
			tap(key);
		}
		tap(channel);
		PlayerFragment player = (PlayerFragment) top();
		// Until its 2 seconds pass, the player shows only the loading page and no activity has
		// started.
		assertEquals("http://127.0.0.1:27380/loading", shadowOf(player.getWebView()).getLastLoadedUrl());
		assertNull(shadowOf(main).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		return player;
	}

	private String openedUrl(int key, int channel) throws Exception {
		play(key, channel);
		return openedUrl();
	}

	/**
	 * Polls until an activity is started, because the stream request may answer later.
	 * getNextStartedActivity removes the intent, so the next call sees the next start.
	 */
	private String openedUrl() throws Exception {
		Launch.waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		return intent.getDataString();
	}

	/**
	 * Waits for the page loaded with a base URL, checks that the base is the configured server,
	 * and returns only the BODY contents.
	 */
	private static String errorPage(WebView web) throws Exception {
		Launch.waitUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
		ShadowWebView.LoadDataWithBaseURL page = shadowOf(web).getLastLoadDataWithBaseURL();
		assertEquals("http://127.0.0.1:27380/", page.baseUrl);
		return page.data.replaceAll(".*<BODY>(.*)</BODY>.*", "$1");
	}

	private void tap(int row) {
		shadowOf(list()).performItemClick(row);
		Launch.idle();
	}

	private Fragment top() {
		return main.getFragmentManager().findFragmentById(R.id.main_frame);
	}

	private ListView list() {
		return ((ListFragment) top()).getListView();
	}

	/**
	 * Joins the toString of each adapter item with ", ".
	 */
	private static String rows(ListView list) {
		ListAdapter adapter = list.getAdapter();
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < adapter.getCount(); i++) {
			sb.append(i == 0 ? "" : ", ").append(adapter.getItem(i));
		}
		return sb.toString();
	}

	/** Sets the controller up as start does, without a request; returns its WebView. */
	private WebView arm(Object streamController, String streamId) throws Exception {
		// Sets by reflection the four fields the controller uses: activity, webView, baseUrl and
		// streamId.
		WebView web = new WebView(main);
		field(streamController, "activity").set(streamController, main);
		field(streamController, "webView").set(streamController, web);
		field(streamController, "baseUrl").set(streamController, "http://127.0.0.1:27380/");
		field(streamController, "streamId").set(streamController, streamId);
		return web;
	}

	/**
	 * Each controller is an enum, so its first constant is the instance the app uses.
	 */
	private static Object controller(String name) throws Exception {
		return Class.forName("com.melririx.android.babosangjatv." + name).getEnumConstants()[0];
	}

	/**
	 * setAccessible lets the test call a parser's no-argument constructor that is not public.
	 */
	private static HttpResponseListener newInstance(String name) throws Exception {
		Constructor<?> c = Class.forName("com.melririx.android.babosangjatv." + name).getDeclaredConstructor();
		c.setAccessible(true);
		return (HttpResponseListener) c.newInstance();
	}

	private static Field field(Object target, String name) throws Exception {
		Field f = target.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}

	private static ByteArrayInputStream stream(String text) {
		return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
	}
}
