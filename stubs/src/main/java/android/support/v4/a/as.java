/*
 * Stand-in for the support library's fragment transaction, whose names were shortened. It hands
 * each call on to android.app.FragmentTransaction.
 */
package android.support.v4.a;

import android.app.Fragment;
import android.app.FragmentTransaction;

public class as {
	private final FragmentTransaction transaction;

	as(FragmentTransaction transaction) {
		this.transaction = transaction;
	}

	public as a(int containerId, Fragment fragment) {
		transaction.add(containerId, fragment);
		return this;
	}

	public as a(int containerId, Fragment fragment, String tag) {
		transaction.add(containerId, fragment, tag);
		return this;
	}

	public as b(int containerId, Fragment fragment, String tag) {
		transaction.replace(containerId, fragment, tag);
		return this;
	}

	public as a(int transition) {
		transaction.setTransition(transition);
		return this;
	}

	public as a(String name) {
		transaction.addToBackStack(name);
		return this;
	}

	public int a() {
		return transaction.commit();
	}
}
