package com.melririx.android.babosangjatv;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Every list fragment inflates R.layout.list with no parent.
 */
public class BaseListFragment extends android.support.v4.a.ba {
	@Override
	public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.list, null);
	}
}
