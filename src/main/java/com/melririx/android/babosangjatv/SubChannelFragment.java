/*
 * Lists the channels that ChannelIndex files under one key, passed in the arguments as name,
 * showing each channel's name translated through StringTable. Row positions index that same list
 * from ChannelIndex, so a tap sends the Channel to the activity's onSubChannelClick and a long
 * press sends it to onSubChannelLongClick.
 */
package com.melririx.android.babosangjatv;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.melririx.android.configuration.AppConfiguration;

import java.util.List;

public class SubChannelFragment extends BaseListFragment implements AdapterView.OnItemLongClickListener {
	private SubChannelClickListener listener;
	private List channels;

	public static SubChannelFragment newInstance(String name) {
		Bundle args = new Bundle();
		
		args.putString("name", name);
		
		SubChannelFragment frag = new SubChannelFragment();
		
		frag.setArguments(args);
		
		return frag;
	}
	
	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);
		
		Activity myActivity = getActivity();
		
		try {
			// The activity must implement SubChannelClickListener, or attaching fails with
			// ClassCastException.
			listener = (SubChannelClickListener) myActivity;
		} catch (ClassCastException ex) {
			throw new ClassCastException("activity must implement OnSubChannelClickListener");
		}
	}
	
	@Override 
	public void onListItemClick(ListView l, View v, int position, long id) {
		if (listener != null) {
			listener.onSubChannelClick((Channel) channels.get(position));
		}
		
		return;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		Bundle args = getArguments();
		String name = args.getString("name"); 
		int i = 0;

		channels = ChannelIndex.instance.getChannels(name); 
		
		// An unknown key or an empty list returns before any adapter or long-press listener is
		// set.
		if ((channels == null) || (channels.size() <= 0)) {
			return;
		}
		
		String[] names = new String[channels.size()];
		
		for (Object obj : channels) {
			Channel ch = (Channel) obj;

			// A name missing from StringTable shows as an empty row.
			names[i] = StringTable.instance.getString(ch.name, AppConfiguration.language);
			
			i++;
		}

		this.getListView().setOnItemLongClickListener(this);
		
		ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, names); 

		this.setListAdapter(arrayAdapter);
	}
	
	@Override
	public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
		if (listener != null) {
			listener.onSubChannelLongClick((Channel) channels.get(position));
		}
		
		// true consumes the long press, so no click follows.
		return true;
	}
}
