/*
 * Handles the recommend icons on the settings screen, picking the action from the clicked view's
 * id. The mail icon builds its own intent, the four messenger icons pass a package name and the
 * recommend text to the settings activity, and the last icon opens the publisher market URL. Ids
 * not listed do nothing.
 */
package com.melririx.android.babosangjatv;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.melririx.android.configuration.AppConfiguration;

/**
 * Routes clicks on the recommend icons by view id: a mail, a share to a messenger app, or the
 * publisher's market page.
 */
class RecommendClickListener implements View.OnClickListener {
	final SettingsActivity settingsActivity;

	RecommendClickListener(SettingsActivity settingsActivity) {
		this.settingsActivity = settingsActivity;
	}

	/**
	 * Fills R.string.recommend_text with two format arguments, the app name and the app market
	 * URL. It is built anew on each click, so it uses whatever URL the configuration holds at that
	 * moment.
	 */
	private String recommendText() {
		return settingsActivity.getString(R.string.recommend_text,
				settingsActivity.getString(R.string.app_name), AppConfiguration.Url.instance.appMarketUrl);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.setting_item_recommend_mail_iv:
				// A mailto URI with no address, sent with ACTION_SENDTO, targets mail apps and
				// leaves the recipient for the user to fill in.
				Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
				intent.putExtra(Intent.EXTRA_SUBJECT, settingsActivity.getString(R.string.app_name));
				intent.putExtra(Intent.EXTRA_TEXT, recommendText());
				settingsActivity.startActivity(intent);
				break;
			case R.id.setting_item_recommend_line_iv:
				// Each messenger case differs only in the package name it hands to
				// shareOrOpenStore, together with the same recommend text.
				settingsActivity.shareOrOpenStore("jp.naver.line.android", recommendText());
				break;
			case R.id.setting_item_recommend_kakao_iv:
				settingsActivity.shareOrOpenStore("com.kakao.talk", recommendText());
				break;
			case R.id.setting_item_recommend_facebook_iv:
				settingsActivity.shareOrOpenStore("com.facebook.katana", recommendText());
				break;
			case R.id.setting_item_recommend_twitter_iv:
				settingsActivity.shareOrOpenStore("com.twitter.android", recommendText());
				break;
			case R.id.setting_item_recommend_moreapp_iv:
				// Uses pvMarketUrl, not the appMarketUrl used in the recommend text.
				settingsActivity.startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse(AppConfiguration.Url.instance.pvMarketUrl)));
				break;
		}
	}
}
