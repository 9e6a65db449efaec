/*
 * Stand-in for the support library's fragment, whose names were shortened. It hands each call on
 * to android.app.Fragment: the framework calls its own lifecycle method, which calls the short
 * one, and the short one calls the framework's super.
 */
package android.support.v4.a;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class u extends Fragment {
	public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return a(inflater, container, savedInstanceState);
	}

	public void d(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		d(savedInstanceState);
	}

	public void e() {
		super.onDestroyView();
	}

	@Override
	public final void onDestroyView() {
		e();
	}

	public void p() {
		super.onResume();
	}

	@Override
	public final void onResume() {
		p();
	}

	public void q() {
		super.onPause();
	}

	@Override
	public final void onPause() {
		q();
	}

	public void r() {
		super.onDestroy();
	}

	@Override
	public final void onDestroy() {
		r();
	}

	public void g(Bundle args) {
		setArguments(args);
	}

	public Bundle g() {
		return getArguments();
	}

	public x h() {
		return (x) getActivity();
	}
}
