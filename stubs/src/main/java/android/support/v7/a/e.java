/*
 * Stand-in for the support library's action-bar activity, whose names were shortened: g() hands
 * the framework's action bar on.
 */
package android.support.v7.a;

import android.support.v4.a.x;

public class e extends x {
	public a_2 g() {
		return new a_2(getActionBar());
	}
}
