/*
 * Stand-in for the support library's list fragment, whose names were shortened. It hands each
 * call on to android.app.ListFragment: the framework calls its own lifecycle method, which calls
 * the short one, and the short one calls the framework's super.
 */
package android.support.v4.a;

import android.app.ListFragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public class ba extends ListFragment {
	public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return a(inflater, container, savedInstanceState);
	}

	public void a(Context context) {
		super.onAttach(context);
	}

	@Override
	public final void onAttach(Context context) {
		a(context);
	}

	public void a(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		a(savedInstanceState);
	}

	public void d(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		d(savedInstanceState);
	}

	public void a(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		a(menu, inflater);
	}

	public void a(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
	}

	@Override
	public final void onListItemClick(ListView l, View v, int position, long id) {
		a(l, v, position, id);
	}

	public void d(boolean hasMenu) {
		setHasOptionsMenu(hasMenu);
	}

	public ListView a() {
		return getListView();
	}

	public void a(ListAdapter adapter) {
		setListAdapter(adapter);
	}

	public ListAdapter L() {
		return getListAdapter();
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
