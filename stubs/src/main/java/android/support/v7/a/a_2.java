/*
 * Stand-in for the support library's action bar, whose names were shortened. It hands each call
 * on to android.app.ActionBar.
 */
package android.support.v7.a;

import android.app.ActionBar;

public class a_2 {
	private final ActionBar actionBar;

	a_2(ActionBar actionBar) {
		this.actionBar = actionBar;
	}

	public void a(int resId) {
		actionBar.setTitle(resId);
	}

	public void a(boolean showHomeAsUp) {
		actionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
	}
}
