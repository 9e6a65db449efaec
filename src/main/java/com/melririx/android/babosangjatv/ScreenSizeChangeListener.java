package com.melririx.android.babosangjatv;

/**
 * Saves the size picked in ScreenSizeDialog and shows it on the settings row when it changed.
 */
class ScreenSizeChangeListener {
	final SettingsClickListener owner;

	ScreenSizeChangeListener(SettingsClickListener owner) {
		this.owner = owner;
	}

	void onSizeSelected(int width, int height) {
		if (ScreenSize.instance.updateSize(width, height)) {
			owner.settingsActivity.resolutionText.setText(String.format("%d X %d", width, height));
		}
	}
}
