/*
 * The start: does the host's part and no more. It starts the backend stand-in, sets up the device
 * stand-in, launches the activity of the manifest's launcher intent, follows it to the activity it
 * starts and prints what the screen shows. Run by the README's start command (-Dtest=Launch);
 * -Dlaunch.certificate=other starts it on a device with another signing certificate.
 */
package com.melririx.android.standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class Launch {
	@Test
	public void run() throws Exception {
		BackendStandIn backend = BackendStandIn.start();
		try {
			backend.setNotices(BackendStandIn.notice(1, 1, "Welcome", "New channels are on the way.",
					"http://127.0.0.1:27380/announcements", ""));
			boolean other = "other".equals(System.getProperty("launch.certificate"));
			Activity shown = start(other ? DeviceStandIn.OTHER_CERTIFICATE : DeviceStandIn.CERTIFICATE, true, true).get();
			System.out.println(describe(shown));
		} finally {
			backend.stop();
		}
	}

	/**
	 * A new process: the app's static state starts empty, as after a restart. Stored files and
	 * preferences stay.
	 */
	public static void newProcess() throws Exception {
		for (Field field : Class.forName("com.melririx.android.update.UpdateManager").getDeclaredFields()) {
			if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
				field.setAccessible(true);
				Class<?> type = field.getType();
				field.set(null, type == boolean.class ? (Object) false : type == int.class ? (Object) 0 : type == long.class ? (Object) 0L : null);
			}
		}
		Class<?> prefs = Class.forName("com.melririx.android.configuration.AppPrefs");
		Field loaded = prefs.getDeclaredField("loaded");
		loaded.setAccessible(true);
		loaded.set(prefs.getEnumConstants()[0], false);
	}

	/**
	 * Sets up the device, launches the launcher activity and follows it to the activity it
	 * starts; returns the one on screen once the update check has settled.
	 */
	public static ActivityController<? extends Activity> start(byte[] certificate, boolean runtime, boolean plugin) throws Exception {
		newProcess();
		DeviceStandIn.setUp(certificate, runtime, plugin);
		return restart();
	}

	/** Launches the app again on the device as it is now. */
	public static ActivityController<? extends Activity> restart() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		while (shadowOf(app).getNextStartedActivity() != null) {
			// Intents started before this launch are not followed.
		}
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		ActivityController<? extends Activity> controller = null;
		while (intent != null) {
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			controller = Robolectric.buildActivity(type, intent).setup();
			idle();
			intent = shadowOf(controller.get()).getNextStartedActivity();
			if (intent != null && !intent.getComponent().getPackageName().equals(app.getPackageName())) {
				break;
			}
		}
		settle();
		return controller;
	}

	/** Runs the main looper until the update check is done or shows a dialog. */
	public static void settle() throws Exception {
		Field inProgress = Class.forName("com.melririx.android.update.UpdateManager").getDeclaredField("checkInProgress");
		inProgress.setAccessible(true);
		Object manager = Class.forName("com.melririx.android.update.UpdateManager").getMethod("getInstance").invoke(null);
		waitUntil(() -> {
			try {
				AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
				return !inProgress.getBoolean(manager) || (dialog != null && dialog.isShowing());
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		});
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds, for ten seconds at most. */
	public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		idle();
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			Thread.sleep(20);
			idle();
		}
	}

	/** What the screen shows: the activity, its title, its list rows and a dialog on top. */
	public static String describe(Activity activity) {
		StringBuilder sb = new StringBuilder();
		sb.append("activity: ").append(activity.getClass().getSimpleName()).append('\n');
		sb.append("title: ").append(activity.getTitle()).append('\n');
		ListView list = findList(activity.getWindow().getDecorView());
		if (list != null && list.getAdapter() != null) {
			ListAdapter adapter = list.getAdapter();
			for (int i = 0; i < adapter.getCount(); i++) {
				sb.append("row: ").append(adapter.getItem(i)).append('\n');
			}
		}
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (dialog != null && dialog.isShowing()) {
			sb.append("dialog: ").append(shadowOf(dialog).getTitle()).append('\n');
			sb.append("message: ").append(shadowOf(dialog).getMessage()).append('\n');
		}
		return sb.toString();
	}

	private static ListView findList(View view) {
		if (view instanceof ListView) {
			return (ListView) view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				ListView found = findList(group.getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
