/*
 * Base list fragment whose view comes from the shared list layout; the channel and sub-channel
 * list fragments extend it.
 */
package com.melririx.android.babosangjatv;

import android.app.ListFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class BaseListFragment extends ListFragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.list, null);
	}
}
