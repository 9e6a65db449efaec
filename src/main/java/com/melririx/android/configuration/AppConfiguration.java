/*
 * Loads the app's configuration from an encrypted, compressed XML file into process-wide
 * singletons and keeps them across activity recreation. prepare reads the file, inflates it,
 * decrypts it with a key taken from the app's signature fingerprint, then walks the XML. Each
 * known start tag fills one singleton (Config, Url, Ads or DisplayInfo), and any other tag goes to
 * a ConfigListener. saveState and restoreState copy those singletons and the language index in and
 * out of a Bundle as Parcelables, and the listener gets the same bundle afterwards. Separate
 * helpers track the last seen version code in default shared preferences and show exit dialogs.
 */
package com.melririx.android.configuration;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.PreferenceManager;

import com.melririx.android.base.DialogHelper;
import com.melririx.android.base.StringIds;
import com.melririx.android.util.FileHelper;
import com.melririx.android.util.IntParser;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class AppConfiguration
{
	/**
	 * Holds the attributes of the config element plus the decryption key; the field order written
	 * by writeToParcel must match the Parcel constructor.
	 */
	public static class Config implements Parcelable
	{
		/**
		 * Shared instance filled by prepare; restoreState replaces it with a new object, so read
		 * Config.instance each time instead of keeping a reference across a restore.
		 */
		public static Config instance = new Config();
		
		public String appName;
		/**
		 * Integer form of the version attribute as returned by IntParser.
		 */
		public int versionCode;
		public String versionName;
		/**
		 * Bytes of the signature fingerprint that prepare used to decrypt the file.
		 */
		public byte[] key;
		public boolean endOfService;
		public boolean notInZone;
		
		private Config()
		{
		}

		/**
		 * Constant names are used verbatim as XML attribute names through name(), so renaming a
		 * constant changes which attribute is read.
		 */
		private static enum Attr
		{
			appName, version, eos, niz
		}
		
		/**
		 * Reads from the start tag the parser currently sits on; an absent attribute gives null
		 * from getAttributeValue and overwrites any earlier value.
		 */
		void parseAttributes(XmlPullParser parser, byte[] signatureBytes)
		{
			this.appName = parser.getAttributeValue(null, Attr.appName.name());
			// The version attribute feeds both fields: IntParser turns it into versionCode and the
			// raw text is kept as versionName, so "12" gives 12 and "12".
			String attrValue = parser.getAttributeValue(null, Attr.version.name());
			this.versionCode = IntParser.parseInt(attrValue);
			this.versionName = attrValue;
			
			// Stores the key so it travels with the rest of the config through a Parcel.
			this.key = signatureBytes;
			
			// Boolean.parseBoolean yields true only for "true" in any letter case; a missing
			// attribute (null) or any other text yields false.
			this.endOfService = Boolean.parseBoolean(parser.getAttributeValue(null, Attr.eos.name()));
			this.notInZone = Boolean.parseBoolean(parser.getAttributeValue(null, Attr.niz.name()));
		}
		
		/**
		 * Reads fields in the exact order writeToParcel writes them; reordering either side shifts
		 * and corrupts every later field.
		 */
		Config(Parcel source)
		{
			this.appName = source.readString();
			this.versionCode = source.readInt();
			this.versionName = source.readString();
			
			// A length of 0 marks a null key, so an empty key array written out comes back as
			// null.
			int signatureByteLength = source.readInt();
			if (signatureByteLength != 0) {
				key = new byte[signatureByteLength];
				source.readByteArray(key);
			} else {
				key = null;
			}
			
			// Booleans travel as one byte each, 1 for true and 0 for false.
			this.endOfService = source.readByte() != 0;
			this.notInZone = source.readByte() != 0;
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(this.appName);
			dest.writeInt(this.versionCode);
			dest.writeString(this.versionName);
			// Writes the length first so the reader knows whether an array follows and how large
			// to allocate it.
			if (key != null) {
				dest.writeInt(key.length);
				dest.writeByteArray(key);
			} else {
				dest.writeInt(0);
			}
			dest.writeByte((byte)(this.endOfService ? 1 : 0));
			dest.writeByte((byte)(this.notInZone ? 1 : 0));
		}
		
		/**
		 * The Parcelable mechanism finds this field by name and rebuilds objects through the
		 * Parcel constructor.
		 */
		public static final Parcelable.Creator CREATOR = new ConfigCreator();
	}

	/**
	 * Holds the URL attributes of the url element, each kept as raw text or null when absent.
	 */
	public static class Url implements Parcelable
	{
		/**
		 * Replaced wholesale by restoreState, like Config.instance.
		 */
		public static Url instance = new Url();

		public String homeUrl;
		public String announcementsUrl;
		public String qnaUrl;
		public String appMarketUrl;
		public String appDownloadUrl;
		public String dataDownloadUrl;
		public String configDownloadUrl;
		public String noticeUrl;
		public String loadingUrl;
		public String pvMarketUrl;

		/**
		 * Constant names double as XML attribute names; their order here does not matter because
		 * lookup is by name.
		 */
		private static enum Attr {
			home, announcements, qna, appMarket, appDownload, configDownload, dataDownload, notice, loading, pvMarket
		}

		/**
		 * Overwrites every URL field, so a later url element replaces all values from an earlier
		 * one instead of merging.
		 */
		void parseAttributes(XmlPullParser parser) {
			this.homeUrl = parser.getAttributeValue(null, Attr.home.name());
			this.announcementsUrl = parser
					.getAttributeValue(null, Attr.announcements.name());
			this.qnaUrl = parser.getAttributeValue(null, Attr.qna.name());
			this.appMarketUrl = parser
					.getAttributeValue(null, Attr.appMarket.name());
			this.appDownloadUrl = parser.getAttributeValue(null,
					Attr.appDownload.name());
			this.dataDownloadUrl = parser.getAttributeValue(null,
					Attr.dataDownload.name());
			this.configDownloadUrl = parser.getAttributeValue(null,
					Attr.configDownload.name());
			this.noticeUrl = parser.getAttributeValue(null,
					Attr.notice.name());
			this.loadingUrl = parser.getAttributeValue(null,
					Attr.loading.name());
			this.pvMarketUrl = parser.getAttributeValue(null,
					Attr.pvMarket.name());
		}

		private Url() {
		}

		/**
		 * Ten strings read in the same order writeToParcel writes them.
		 */
		Url(Parcel source) {
			this.homeUrl = source.readString();
			this.announcementsUrl = source.readString();
			this.qnaUrl = source.readString();
			this.appMarketUrl = source.readString();
			this.appDownloadUrl = source.readString();
			this.dataDownloadUrl = source.readString();
			this.configDownloadUrl = source.readString();
			this.noticeUrl = source.readString();
			this.loadingUrl = source.readString();
			this.pvMarketUrl = source.readString();
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(this.homeUrl);
			dest.writeString(this.announcementsUrl);
			dest.writeString(this.qnaUrl);
			dest.writeString(this.appMarketUrl);
			dest.writeString(this.appDownloadUrl);
			dest.writeString(this.dataDownloadUrl);
			dest.writeString(this.configDownloadUrl);
			dest.writeString(this.noticeUrl);
			dest.writeString(this.loadingUrl);
			dest.writeString(this.pvMarketUrl);
		}

		public static final Parcelable.Creator CREATOR = new UrlCreator();
	}
	
	/**
	 * Holds ad unit ids, counts and integer keys from the ads element; string attributes stay raw
	 * and numeric ones go through IntParser.
	 */
	public static class Ads implements Parcelable
	{
		/**
		 * Replaced wholesale by restoreState, like Config.instance.
		 */
		public static Ads instance = new Ads();

		public String testDeviceId;
		public String mobBannerUnitId;
		public String mobInterstitialUnitId;
		public String adBannerUnitId;
		public String adInterstitialUnitId;
		public int clickCount;
		public int interstitialInterval;
		public int mobBannerKey;
		public int adBannerKey;
		public int mobBigBannerKey;
		public int adBigBannerKey;
		public int mobInterstitialKey;
		public int adInterstitialKey;
		public int mobIntroKey;
		public int adIntroKey;
		public int mobBannerNativeKey;
		public int adBannerNativeKey;
		public int mobBigBannerNativeKey;
		public int adBigBannerNativeKey;
		public int mobInterstitialNativeKey;
		public int adInterstitialNativeKey;
		public int mobIntroNativeKey;
		public int adIntroNativeKey;
		public int sadPeriod;
		public String sadTitle;
		public String sadMessage;
		public boolean adsEnabled;

		/**
		 * Each constant's name is the exact attribute name looked up in parseAttributes; renaming
		 * one silently stops that value from being read.
		 */
		private static enum Attr {
			amtdid, ambuid, amiuid, adbuid, adiuid, iarc, siap, ambk, adbk, ambbk, adbbk, amik, adik, amibk, adibk, ambkn, adbkn, ambbkn, adbbkn, amikn, adikn, amibkn, adibkn, sadp, sadt, sadm
		}

		private Ads() {
		}

		/**
		 * Overwrites each field it reads, so a second ads element replaces values from the first
		 * rather than merging.
		 */
		void parseAttributes(XmlPullParser parser) {
			this.testDeviceId = parser.getAttributeValue(null,
					Attr.amtdid.name());
			this.mobBannerUnitId = parser.getAttributeValue(null,
					Attr.ambuid.name());
			this.mobInterstitialUnitId = parser.getAttributeValue(null,
					Attr.amiuid.name());
			this.adBannerUnitId = parser.getAttributeValue(null,
					Attr.adbuid.name());
			this.adInterstitialUnitId = parser.getAttributeValue(null,
					Attr.adiuid.name());

			// IntParser receives null whenever an attribute is absent, so its handling of null
			// decides these fields' values then.
			this.clickCount = IntParser.parseInt(parser.getAttributeValue(
					null, Attr.iarc.name()));
			this.interstitialInterval = IntParser.parseInt(parser.getAttributeValue(null,
					Attr.siap.name()));

			this.mobBannerKey = IntParser.parseInt(parser.getAttributeValue(
					null, Attr.ambk.name()));
			this.adBannerKey = IntParser.parseInt(parser.getAttributeValue(
					null, Attr.adbk.name()));
			this.mobBigBannerKey = IntParser.parseInt(parser.getAttributeValue(
					null, Attr.ambbk.name()));
			this.adBigBannerKey = IntParser.parseInt(parser.getAttributeValue(
					null, Attr.adbbk.name()));
			this.mobInterstitialKey = IntParser.parseInt(parser
					.getAttributeValue(null, Attr.amik.name()));
			this.adInterstitialKey = IntParser.parseInt(parser
					.getAttributeValue(null, Attr.adik.name()));
			this.mobIntroKey = IntParser.parseInt(parser.getAttributeValue(
					null, Attr.amibk.name()));
			this.adIntroKey = IntParser.parseInt(parser.getAttributeValue(null,
					Attr.adibk.name()));

			this.mobBannerNativeKey = IntParser.parseInt(parser
					.getAttributeValue(null, Attr.ambkn.name()));
			this.adBannerNativeKey = IntParser.parseInt(parser
					.getAttributeValue(null, Attr.adbkn.name()));
			this.mobBigBannerNativeKey = IntParser.parseInt(parser
					.getAttributeValue(null, Attr.ambbkn.name()));
			this.adBigBannerNativeKey = IntParser.parseInt(parser
					.getAttributeValue(null, Attr.adbbkn.name()));
			this.mobInterstitialNativeKey = IntParser.parseInt(parser
					.getAttributeValue(null, Attr.amikn.name()));
			this.adInterstitialNativeKey = IntParser.parseInt(parser
					.getAttributeValue(null, Attr.adikn.name()));
			this.mobIntroNativeKey = IntParser.parseInt(parser
					.getAttributeValue(null, Attr.amibkn.name()));
			this.adIntroNativeKey = IntParser.parseInt(parser
					.getAttributeValue(null, Attr.adibkn.name()));

			this.sadPeriod = IntParser.parseInt(parser.getAttributeValue(null,
					Attr.sadp.name()));
			this.sadTitle = parser.getAttributeValue(null,
					Attr.sadt.name());
			this.sadMessage = parser.getAttributeValue(null,
					Attr.sadm.name());
		}

		/**
		 * Reads five strings, nineteen ints, two strings and a boolean byte, the exact sequence
		 * writeToParcel produces.
		 */
		Ads(Parcel source) {
			this.testDeviceId = source.readString();
			this.mobBannerUnitId = source.readString();
			this.mobInterstitialUnitId = source.readString();
			this.adBannerUnitId = source.readString();
			this.adInterstitialUnitId = source.readString();
			this.clickCount = source.readInt();
			this.interstitialInterval = source.readInt();
			this.mobBannerKey = source.readInt();
			this.adBannerKey = source.readInt();
			this.mobBigBannerKey = source.readInt();
			this.adBigBannerKey = source.readInt();
			this.mobInterstitialKey = source.readInt();
			this.adInterstitialKey = source.readInt();
			this.mobIntroKey = source.readInt();
			this.adIntroKey = source.readInt();
			this.mobBannerNativeKey = source.readInt();
			this.adBannerNativeKey = source.readInt();
			this.mobBigBannerNativeKey = source.readInt();
			this.adBigBannerNativeKey = source.readInt();
			this.mobInterstitialNativeKey = source.readInt();
			this.adInterstitialNativeKey = source.readInt();
			this.mobIntroNativeKey = source.readInt();
			this.adIntroNativeKey = source.readInt();
			this.sadPeriod = source.readInt();
			this.sadTitle = source.readString();
			this.sadMessage = source.readString();
			this.adsEnabled = source.readByte() != 0;
		}

		@Override
		public int describeContents() {
			return 0;
		}

		/**
		 * Writes strings, ints and the boolean byte in the same order the Parcel constructor reads
		 * them.
		 */
		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(this.testDeviceId);
			dest.writeString(this.mobBannerUnitId);
			dest.writeString(this.mobInterstitialUnitId);
			dest.writeString(this.adBannerUnitId);
			dest.writeString(this.adInterstitialUnitId);
			dest.writeInt(this.clickCount);
			dest.writeInt(this.interstitialInterval);
			dest.writeInt(this.mobBannerKey);
			dest.writeInt(this.adBannerKey);
			dest.writeInt(this.mobBigBannerKey);
			dest.writeInt(this.adBigBannerKey);
			dest.writeInt(this.mobInterstitialKey);
			dest.writeInt(this.adInterstitialKey);
			dest.writeInt(this.mobIntroKey);
			dest.writeInt(this.adIntroKey);
			dest.writeInt(this.mobBannerNativeKey);
			dest.writeInt(this.adBannerNativeKey);
			dest.writeInt(this.mobBigBannerNativeKey);
			dest.writeInt(this.adBigBannerNativeKey);
			dest.writeInt(this.mobInterstitialNativeKey);
			dest.writeInt(this.adInterstitialNativeKey);
			dest.writeInt(this.mobIntroNativeKey);
			dest.writeInt(this.adIntroNativeKey);
			dest.writeInt(this.sadPeriod);
			dest.writeString(this.sadTitle);
			dest.writeString(this.sadMessage);
			dest.writeByte((byte) (this.adsEnabled ? 1 : 0));
		}

		public static final Parcelable.Creator CREATOR = new AdsCreator();
	}

	/**
	 * Constant names are the recognized XML element names and also the Bundle keys used by
	 * saveState and restoreState; valueOf matching is case-sensitive.
	 */
	private static enum Tag
	{
		config, url, ads, display
	}
	
	/**
	 * Index parsed from the lang_index string resource during prepare, saved and restored under
	 * the "lang" key.
	 */
	public static int language;

	/**
	 * Returns true once the document has been walked, and false after printing the stack trace of
	 * any exception; singletons filled before a failure keep their new values. configFileName
	 * names a file in the app's private files directory, resolved with getFileStreamPath.
	 */
	public static boolean prepare(Context context, ConfigListener listener, boolean updateExisting, String configFileName)
	{
		try
		{
			language = readLangIndex(context);
			// Called before the file is read; updateExisting reaches only this call, and the read
			// below uses the same file name.
			FileHelper.prepare(context, configFileName, updateExisting);

			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser parser = factory.newPullParser();

			// The fingerprint string, turned into bytes with the platform default charset, is the
			// decryption key; the same bytes are later stored in Config.key.
			byte[] signRegKey = com.melririx.android.security.SignatureHasher.getSignatureFingerprint(context).getBytes();

			// Steps run inside out: read the raw file bytes, inflate them, decrypt the inflated
			// bytes with the key, then parse the result as UTF-8 XML.
			parser.setInput(new ByteArrayInputStream(com.melririx.android.security.XxteaCipher.decrypt(
					com.melririx.android.security.DataInflater.inflate(FileUtils.readFileToByteArray(context.getFileStreamPath(configFileName))),
					signRegKey)), "utf-8");
			boolean endDocument = false;
			// Depth before the first next() call, which is 0 for freshly set input.
			int level = parser.getDepth();
			while (! endDocument)
			{
				// Every start tag is handled wherever it sits, so a known element nested inside
				// another is still parsed.
				switch (parser.next())
				{
				case XmlPullParser.END_DOCUMENT:
					endDocument = true;
					break;

				case XmlPullParser.START_TAG:
					String tagName = parser.getName();
					boolean isNotDefaultTag = false;
					Tag tag = null;
					// Tag.valueOf throws IllegalArgumentException for any name not among the
					// constants, which is how custom tags are told apart.
					try {
						tag = Tag.valueOf(tagName);
					} catch (IllegalArgumentException e) {
						isNotDefaultTag = true;
					}
					if (isNotDefaultTag) {
						// The listener sees the parser on the custom start tag and may read its
						// attributes; if it advances the parser, this loop continues from the new
						// position. With no listener such tags are skipped.
						if (listener != null)
							listener.onCustomTag(context, parser);
					} else {
						switch (tag) {
						case config:
							Config.instance.parseAttributes(parser, signRegKey);
							break;

						case url:
							Url.instance.parseAttributes(parser);
							break;

						case ads:
							Ads.instance.parseAttributes(parser);
							break;

						case display:
							// Requires context to be an Activity when the file has a display
							// element; otherwise the cast throws and prepare returns false.
							DisplayInfo.instance.readMetrics((Activity)context);
							break;
						}
					}
					break;

				case XmlPullParser.END_TAG:
					// Ends the walk at an end tag whose depth is at or above the starting depth;
					// otherwise END_DOCUMENT ends it.
					if (parser.getDepth() <= level)
						endDocument = true;
					break;
				}
			}

			return true;
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * Returns 0 when the resource is missing or not an integer; for example "2" gives 2 and "en"
	 * gives 0.
	 */
	private static int readLangIndex(Context context) {
		int index = 0;
		try {
			index = Integer.parseInt(context.getString(StringIds.lang_index));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return index;
	}

	/**
	 * Stores each singleton under its Tag name so restoreState finds it; the listener runs last
	 * and can add its own entries to the same bundle.
	 */
	public static void saveState(Bundle outState, ConfigListener listener)
	{
		outState.putInt("lang", language);
		outState.putParcelable(Tag.config.name(), Config.instance);
		outState.putParcelable(Tag.url.name(), Url.instance);
		outState.putParcelable(Tag.ads.name(), Ads.instance);
		outState.putParcelable(Tag.display.name(), DisplayInfo.instance);

		if (listener != null)
		{
			listener.onSaveState(outState);
		}
	}

	/**
	 * Expects a bundle written by saveState; each singleton is replaced by a new object rebuilt
	 * from its Parcel, and the listener runs after the built-in values are back.
	 */
	public static void restoreState(Bundle savedInstanceState, ConfigListener listener)
	{
		AppConfiguration.language = savedInstanceState.getInt("lang");
		AppConfiguration.Config.instance = savedInstanceState.getParcelable(Tag.config.name());
		AppConfiguration.Url.instance = savedInstanceState.getParcelable(Tag.url.name());
		AppConfiguration.Ads.instance = savedInstanceState.getParcelable(Tag.ads.name());
		DisplayInfo.instance = savedInstanceState.getParcelable(Tag.display.name());
		
		if (listener != null)
		{
			listener.onRestoreState(savedInstanceState);
		}
	}

	/**
	 * Returns true and records versionCode when it differs from the stored "version" value, which
	 * defaults to 0. Example: stored 5 and passed 6 gives true and stores 6, and a second call
	 * with 6 gives false; on a first run any nonzero code returns true.
	 */
	public static boolean updateVersion(Context context, int versionCode) {
		// Makes sure the shared_prefs directory under the app data directory exists before
		// preferences are touched.
		File dataRoot = new File(context.getApplicationInfo().dataDir);
		File prefsDir = new File(dataRoot, "shared_prefs");
		if (! prefsDir.exists()) {
			if (! prefsDir.mkdir()) {
				// a failed mkdir is ignored
			}
		}
		
		boolean updated = false;
		
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		if (versionCode != prefs.getInt("version", 0)) {
			updated = true;
			
			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt("version", versionCode);
			// commit writes synchronously, so the new version is on disk before the method
			// returns.
			editor.commit();
		}
		
		return updated;
	}
	
	/**
	 * Removing the key makes the next updateVersion call with a nonzero code return true.
	 */
	public static void clearVersion(Context context) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		if (prefs.contains("version")) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.remove("version");
			editor.commit();
		}
	}

	/**
	 * The title is the could_not_initialize_app string formatted with the app name, and the
	 * message asks for a restart.
	 */
	public static void showInitErrorDialog(Context context, DialogInterface.OnClickListener exitListener)
	{
		String appName = context.getString(StringIds.app_name_ko);
		showDialog(context, exitListener, context.getString(StringIds.could_not_initialize_app, appName), context.getString(StringIds.app_restart_required));
	}

	/**
	 * The title is the app name and the message is the end_of_service string.
	 */
	public static void showEndOfServiceDialog(Context context, DialogInterface.OnClickListener exitListener)
	{
		showDialog(context, exitListener, context.getString(StringIds.app_name_ko), context.getString(StringIds.end_of_service));
	}

	/**
	 * Shows one button labelled with the ok string, wired to exitListener.
	 */
	private static void showDialog(Context context, DialogInterface.OnClickListener exitListener, CharSequence title, CharSequence message)
	{
		DialogHelper.showDialog(context, title, message, false, context.getString(StringIds.ok), exitListener, null, null, null, null);
	}
}
