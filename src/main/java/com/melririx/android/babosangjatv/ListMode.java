/*
 * Selects between the two channel list views; stored by name in preferences.
 */
package com.melririx.android.babosangjatv;

enum ListMode {
	BS,
	GENRE
}
