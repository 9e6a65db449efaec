/*
 * Callback interface reporting a success or failure message to its caller.
 */
package com.melririx.android.babosangjatv;

interface ResultCallback {
	void onSuccess(final String message);
	void onFailure(final String message);
}
