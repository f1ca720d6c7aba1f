package com.evmevio.calasdolist;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evmevio.calasdolist.model.EvmevioList;
import com.evmevio.calasdolist.view.EvmevioListView;

import java.util.List;

/**
 * Interface between database and view.
 */
public class NameListAdapter extends BaseAdapter {

	private final static String CLASSTAG = NameListAdapter.class.getSimpleName();
	
	private final NameList listActivity;
	private final List<EvmevioList> evmevioLists;
	
	
	/**
	 * The list must not be null, since its size is logged here.
	 */
	public NameListAdapter(NameList theListActivity, List<EvmevioList> theEvmevioLists) {

		// Store the list activity
		listActivity = theListActivity;
		
		// Store the evmevio lists in the adapter
		evmevioLists = theEvmevioLists;

		Log.v("NameListAdapter", " " + CLASSTAG + " evmevio list size - " + evmevioLists.size());

	}
	
	@Override
	public int getCount() {
		return evmevioLists.size();
	}


	@Override
	public Object getItem(int position) {		
		// Unlike EvmevioListAdapter, a position out of range throws instead of returning null.
		return evmevioLists.get(position);
	}


	@Override
	public long getItemId(int position) {
		// Row ids are positions. The list's own id is read from the row view on click.
		return position;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// Get evmevio list to show
		EvmevioList evmevioList = evmevioLists.get(position);
		
		// Create a view for the evmevio list
		EvmevioListView evmevioListView = new EvmevioListView(listActivity, evmevioList);
		
		return evmevioListView;
	}
	
}
