/*
 * Stand-in for the support library's fragment manager, whose names were shortened. It hands each
 * call on to android.app.FragmentManager.
 */
package android.support.v4.a;

import android.app.Fragment;
import android.app.FragmentManager;

public class ae {
	private final FragmentManager manager;

	ae(FragmentManager manager) {
		this.manager = manager;
	}

	public as a() {
		return new as(manager.beginTransaction());
	}

	public Fragment a(String tag) {
		return manager.findFragmentByTag(tag);
	}

	public Fragment a(int id) {
		return manager.findFragmentById(id);
	}

	public boolean c() {
		return manager.popBackStackImmediate();
	}
}
