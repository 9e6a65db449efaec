/*
 * Stand-in for the support library's fragment activity, whose names were shortened: f() hands
 * the framework's fragment manager on.
 */
package android.support.v4.a;

import android.app.Activity;

public class x extends Activity {
	public ae f() {
		return new ae(getFragmentManager());
	}
}
