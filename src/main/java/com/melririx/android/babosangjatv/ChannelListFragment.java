/*
 * Shows one list of category keys, either the bs names or the genre names of ChannelIndex,
 * translated through StringTable for the current language. The mode comes from the fragment
 * arguments and is read in onActivityCreated, which builds the adapter; refreshList rebuilds its
 * content later. A tap reports the untranslated key at that row to the host activity's onSuccess,
 * and a long press reports it to onFailure.
 */
package com.melririx.android.babosangjatv;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.melririx.android.configuration.AppConfiguration;

import java.util.ArrayList;
import java.util.Arrays;

public class ChannelListFragment extends BaseListFragment implements AdapterView.OnItemLongClickListener {
	private ResultCallback listener;

	private String[] channelNames;
	private ListMode mode;

	/**
	 * Also stores the untranslated keys in channelNames, so row positions map back to keys; a key
	 * missing from StringTable shows as an empty string.
	 */
	private String[] localizedNames() {
		String[] names;
		
		if (mode == ListMode.BS) {
			channelNames = ChannelIndex.instance.names;
		} else {
			channelNames = ChannelIndex.instance.genres;
		}
		
		names = new String[channelNames.length];
		
		int i = 0;
		
		for (String name: channelNames) {
			names[i] = StringTable.instance.getString(name, AppConfiguration.language);
			
			i++;
		}
		
		return names;
	}
	
	public static ChannelListFragment newInstance(ListMode mode) {
		Bundle args = new Bundle();
		
		args.putSerializable("mode", mode);
		
		ChannelListFragment frag = new ChannelListFragment();
		
		frag.setArguments(args);
		
		return frag;
	}
	
	/**
	 * Needs the adapter made in onActivityCreated; change notifications are held off during clear
	 * and refill so the list redraws once at the end.
	 */
	public void refreshList() {
		String[] names = localizedNames();
		ArrayAdapter<String> adapter = (ArrayAdapter<String>) getListAdapter();
		
		adapter.setNotifyOnChange(false);
		adapter.clear();
		
		// ArrayAdapter.addAll exists only from API 11, so older systems add the names one at a
		// time.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			adapter.addAll(new ArrayList(Arrays.asList(names)));
		} else {
			for (String name: names) {
				adapter.add(name);
			}
		}
		
		adapter.notifyDataSetChanged();
	}
	
	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);
		
		Activity myActivity = getActivity();
		
		// The host activity must implement ResultCallback; otherwise attaching fails with
		// ClassCastException.
		try {
			listener = (ResultCallback) myActivity;
		} catch (ClassCastException ex) {
			throw new ClassCastException("activity must implement OnMainChannelClickListener");
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setHasOptionsMenu(true);
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		if (mode == ListMode.BS) {
			inflater.inflate(R.menu.bs_fragment, menu);
		} else {
			inflater.inflate(R.menu.genre_fragment, menu);
		}
	}
	
	@Override 
	public void onListItemClick(ListView l, View v, int position, long id) {
		if (listener != null) {
			listener.onSuccess(channelNames[position]);
		}
		
		return;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		Bundle args = getArguments();
		String[] names;

		// mode must be read before localizedNames, which picks the key array from it.
		mode = (ListMode) args.getSerializable("mode");
		
		names = localizedNames();
		
		this.getListView().setOnItemLongClickListener(this);
		
		ArrayAdapter<String> adapter = new ArrayAdapter(getActivity(), android.R.layout.simple_list_item_1, new ArrayList(Arrays.asList(names))); 

		this.setListAdapter(adapter);
	}
	
	/**
	 * Returning true consumes the long press, so no click follows it.
	 */
	@Override
	public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
		if (listener != null) {
			listener.onFailure(channelNames[position]);
		}
		
		return true;
	}
}
