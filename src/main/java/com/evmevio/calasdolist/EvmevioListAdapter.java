package com.evmevio.calasdolist;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evmevio.calasdolist.model.EvmevioListItem;
import com.evmevio.calasdolist.view.EvmevioListItemView;

import java.util.List;

/**
 * Interface between database and view.
 */
public class EvmevioListAdapter extends BaseAdapter {

	private final static String CLASSTAG = EvmevioListAdapter.class.getSimpleName();
	
	private final EvmevioListList evmevioListList;
	private final List<EvmevioListItem> evmevioListItems;
	
	
	/**
	 * Keeps the activity for building row views and shows the given list as is. The list must not
	 * be null, since its size is read on the next lines. The list id is not stored.
	 */
	public EvmevioListAdapter(final EvmevioListList theEvmevioListList, final long evmevioListId, final List<EvmevioListItem> theEvmevioListItems) {

		// Store the list activity
		evmevioListList = theEvmevioListList;
		
		// Store the evmevio list items in the adapter
		evmevioListItems = theEvmevioListItems;

		Log.v("EvmevioListAdapter", " " + CLASSTAG + " evmevio list item size - " + theEvmevioListItems.size());

	}
	
	@Override
	public int getCount() {
		return evmevioListItems.size();
	}


	@Override
	public Object getItem(int position) {		
		// Positions past the end give null instead of throwing. A negative position still throws.
		return position < evmevioListItems.size() ? evmevioListItems.get(position) : null;
	}


	@Override
	public long getItemId(int position) {
		// Row ids are list positions, not database ids of the items.
		return position;
	}


	/**
	 * Each call builds a new item view, and convertView is not reused.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// Get evmevio list item to show
		EvmevioListItem evmevioListItem = evmevioListItems.get(position);
		
		// Create a view for the evmevio list item
		EvmevioListItemView evmevioListItemView = new EvmevioListItemView(evmevioListList, evmevioListItem);
		
		return evmevioListItemView;
	}
	
}
