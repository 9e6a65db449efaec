/*
 * Device stand-in: does the part of an installed device that Robolectric lacks. It gives the app
 * its signing certificate (PackageInfo.signatures is null under Robolectric) and installs the
 * player runtime and plugin packages that WelcomeActivity checks for.
 */
package com.melririx.android.standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.preference.PreferenceManager;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

public final class DeviceStandIn {
	/** The certificate the shipped channel.dat is packed for. */
	public static final byte[] CERTIFICATE = "melririx release signing certificate".getBytes(StandardCharsets.UTF_8);
	/** Another signer's certificate: the shipped config cannot be read with it. */
	public static final byte[] OTHER_CERTIFICATE = "someone else's signing certificate".getBytes(StandardCharsets.UTF_8);

	public static final String RUNTIME = "com.adobe.air";
	public static final String PLUGIN = "air.com.example.android.sampletv.flashplugin";

	private DeviceStandIn() {
	}

	public static void setUp(byte[] certificate, boolean runtime, boolean plugin) {
		Application app = RuntimeEnvironment.getApplication();
		ShadowPackageManager pm = shadowOf(app.getPackageManager());
		pm.getInternalMutablePackageInfo(app.getPackageName()).signatures =
				new Signature[] { new Signature(certificate) };
		if (runtime) {
			pm.installPackage(packageInfo(RUNTIME));
		}
		if (plugin) {
			pm.installPackage(packageInfo(PLUGIN));
		}
	}

	private static PackageInfo packageInfo(String name) {
		PackageInfo info = new PackageInfo();
		info.packageName = name;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = name;
		return info;
	}

	/** The source of the shipped config. */
	public static String shippedConfig() throws IOException {
		return new String(Files.readAllBytes(Paths.get("stubs/src/test/resources/channel.xml")), StandardCharsets.UTF_8);
	}

	/**
	 * Stores a config packed for the device's certificate as the app's channel.dat, and records
	 * the installed version so that the start keeps it rather than copying the bundled one.
	 */
	public static void storeConfig(String xml) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		try (FileOutputStream out = new FileOutputStream(app.getFileStreamPath("channel.dat"))) {
			out.write(ConfigPacker.pack(xml, ConfigPacker.fingerprint(CERTIFICATE)));
		}
		int versionCode = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
		PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("version", versionCode).commit();
	}
}
