package com.evmevio.calasdolist;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evmevio.calasdolist.common.Helper;
import com.evmevio.calasdolist.model.EvmevioListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the content of a "evmevio list list".
 */
public class EvmevioListList extends ListActivity {

	private static final int MENU_SHOW_ALL_ITEMS = 1;
	private static final int MENU_SHOW_CHECKED_ITEMS = 2;
	private static final int MENU_DELETE_EVMEVIO_LIST = 3;
	private static final int MENU_SEND_EVMEVIO_LIST = 4;
	private static final int MENU_RENAME_EVMEVIO_LIST = 5;
	
	/**
	 * When false, only checked items are listed. It starts from the "ShowAllItems" extra and
	 * changes through the menu or a tap on the empty view.
	 */
	private boolean showAllItems;
	private TextView empty;
	private EditText newName;
	private ImageButton homeButton;
	private  EvmevioListAdapter adapter;
	/**
	 * Holds only the checked subset of allEvmevioListItems. Both are rebuilt by each refresh.
	 */
	private List<EvmevioListItem> evmevioListItems;
	private List<EvmevioListItem> allEvmevioListItems;
	private long evmevioListId;
	private String evmevioListName;
	private Typeface typeface;
	private Menu menu;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		Log.i("EvmevioListList", "On create");
		
		// Get the font to use in this application
		typeface = Helper.getTypeFace(this);
		
		// Set content view
		setContentView(R.layout.evmevio_list);
		
		// Get extras
		evmevioListId = getIntent().getExtras().getLong("EvmevioListId");
		// getExtras() must not be null: all three values are read from it, and getBoolean gives
		// false when "ShowAllItems" is absent.
		evmevioListName = getIntent().getExtras().getString("EvmevioListName");
		showAllItems = getIntent().getExtras().getBoolean("ShowAllItems");
		
		// Set the evmevio list name as the title
		setTitle(evmevioListName);
		
		// Get the empty view and set a listener
		empty = (TextView)findViewById(R.id.evmevio_list_empty);
		empty.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Acts only when items exist but none are checked. That is the case where the
				// empty text hints at showing all items.
				if(!showAllItems && allEvmevioListItems != null && allEvmevioListItems.size() > 0) {
					
					// Show all items and refresh
					showAllItems = true;
					refresh();
				}
			}
		});
		
		// Get the edit text to create a new evmevio list item and set a listener
		newName = (EditText)findViewById(R.id.evmevio_list_new_name);
		newName.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
            	
                // If enter pressed, add the item
                if ((event.getAction() == KeyEvent.ACTION_UP) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                                    	
                	// Get the name of the new evmevio list item
                    String name = ((EditText)v).getText().toString();
                                        
                    // Check if we need to add it to the evmevio list or show a toast
                    if (name.trim().length() > 0) {
                            	
                    	// Create new evmevio list item
                    	EvmevioListItem evmevioListItem = new EvmevioListItem(evmevioListId);
                    	evmevioListItem.setName(name);
                    	Helper.getDao(EvmevioListList.this).createEvmevioListItem(evmevioListItem);
                    	
                    	// Check if the delete hint should be shown
                    	SharedPreferences prefs = getPreferences(MODE_PRIVATE);
                    	// A missing key counts as true, so the hint shows once, after the first
                    	// item ever added from this screen.
                    	boolean firstItemInList = prefs.getBoolean("FIRST_ITEM_IN_LIST", true);
                    	if(firstItemInList) {
                    		
                    		// Show helper dialog to demonstrate deleting would be possible
                    		Helper.showInfoDialog( EvmevioListList.this, R.string.delete_evmevio_list_item_hint);
                    		
                    		// Save that this hint has been shown
                    		SharedPreferences.Editor prefsEditor = prefs.edit();
                    		prefsEditor.putBoolean("FIRST_ITEM_IN_LIST", false);
                    		prefsEditor.commit();
                    	}
                    	
                    	// Refresh list
                    	 onResume();
                    }
                    else {
                    	
                        // Show alert that the item can not be empty
                    	Toast toastAlert = Toast.makeText(EvmevioListList.this, getString(R.string.item_cannot_be_empty), Toast.LENGTH_SHORT);
                    	toastAlert.show();
                    }

                    // Clear the edit text
                    ((EditText)v).setText("");
                }
                
                // Returning false lets the EditText go on handling the key event itself.
                return false;
            }
		});
		
		// Get the home button and add a listener to finish the activity when button pressed
		homeButton = (ImageButton) findViewById(R.id.evmevio_list_home_button);
		homeButton.setImageResource(R.drawable.home_36x36);
		homeButton.setOnClickListener(new View.OnClickListener() {				
			@Override
			public void onClick(View v) {
				
				finish();
			}
		});
		
		// Set the list view so that the list work
		ListView listView = getListView();
		listView.setItemsCanFocus(false);
		// Rows are not focusable, so list clicks go to the rows rather than to their child views.
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		
		// Get possible notification message and show it
		String notificationMessage = getIntent().getExtras().getString("NotificationMessage");
		// This extra is optional. getString gives null when it is absent, and then no dialog is
		// shown.
		Log.i("EvmevioListList", "Notification message: " + notificationMessage);
		if(notificationMessage != null && notificationMessage.length() > 0) {

			// Create alert dialog and show it
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(notificationMessage).setCancelable(false)
					.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();
						}
					});
			AlertDialog dialog = builder.create();
			dialog.show();
		}
	}

	@Override
	protected void onResume() {

		super.onResume();
		Log.i("EvmevioListList", "On resume");

		// Refresh list
		refresh();
	}
	
	@Override
	protected void onStop() {
		
		super.onStop();
	}
	

	@Override
	protected void onDestroy() {
		
		super.onDestroy();
	}

	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		super.onCreateOptionsMenu(menu);
    	Log.i("EvmevioListList", "On create options menu");
		
    	// Kept so that refresh can switch item visibility later. It stays null until the menu is
    	// created.
    	this.menu = menu;
    	
		menu.add(0, MENU_SHOW_ALL_ITEMS, 0, R.string.menu_show_all_items);
		menu.add(0, MENU_SHOW_CHECKED_ITEMS, 0, R.string.menu_show_checked_items);
		menu.add(0, MENU_RENAME_EVMEVIO_LIST, 1, R.string.menu_rename_evmevio_list);
		menu.add(0, MENU_SEND_EVMEVIO_LIST, 1, R.string.menu_send_evmevio_list);
		menu.add(0, MENU_DELETE_EVMEVIO_LIST, 2, R.string.menu_delete_evmevio_list).setIcon(R.drawable.delete);
		
		// Index 0 is "show all items" and index 1 is "show checked items", the first two added
		// with order 0. refresh relies on these indexes, so keep that ordering when adding items.
		menu.getItem(0).setVisible(!showAllItems);
		menu.getItem(1).setVisible(showAllItems);
		
		return true;
	}	
	
	
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		
		Log.i("EvmevioListList", "Menu item " + item.getItemId() + " selected");
		
		switch (item.getItemId()) {

		case MENU_SHOW_ALL_ITEMS:
			showAllItems = true;
			refresh();
			return true;

		case MENU_SHOW_CHECKED_ITEMS:
			showAllItems = false;
			refresh();
			return true;
			
		case MENU_RENAME_EVMEVIO_LIST: {
			
			// Start activity for renaming a evmevio list
			Intent intent = new Intent("com.evmevio.calasdolist.RENAME_EVMEVIO_LIST");
			intent.putExtra("EvmevioListId", evmevioListId);
			intent.putExtra("EvmevioListName", evmevioListName);
			intent.putExtra("ShowAllItems", showAllItems);
			this.startActivity(intent);
			// The rename activity receives the same extras this activity reads in onCreate. This
			// instance is finished so its old title does not remain.
			finish();
			
			return true;
		}

		case MENU_SEND_EVMEVIO_LIST: {
			
			// Start activity for sending the evmevio list
			Intent intent = new Intent("com.evmevio.calasdolist.SEND_EVMEVIO_LIST");
			intent.putExtra("EvmevioListId", evmevioListId);
			intent.putExtra("EvmevioListName", evmevioListName);
			intent.putExtra("ShowAllItems", showAllItems);
			this.startActivity(intent);
			
			return true;
		}

		case MENU_DELETE_EVMEVIO_LIST: {
			
			// Start delete evmevio list activity
			Intent intent = new Intent("com.evmevio.calasdolist.DELETE_EVMEVIO_LIST");
			intent.putExtra("EvmevioListId", evmevioListId);
			intent.putExtra("EvmevioListName", evmevioListName);
			intent.putExtra("ShowAllItems", showAllItems);
			this.startActivity(intent);
			
			return true;
		}

		default:
			return super.onMenuItemSelected(featureId, item);
		}
	}
	
	
	/**
	 * Updates the menu at once, then loads items on a worker thread. The views are updated when
	 * the handler receives message 0.
	 */
	public void refresh() {
		
		if(menu != null) {
			
			menu.getItem(0).setVisible(!showAllItems);
			menu.getItem(1).setVisible(showAllItems);
		}
		
		// Fetch the updated list of evmevio list items
		new Thread() {

			@Override
			public void run() {

				// Get all items
				allEvmevioListItems = Helper.getDao(EvmevioListList.this).getEvmevioListItems(evmevioListId);
				
				// Create a sub list of checked items, handed on only once it is full
				List<EvmevioListItem> checkedItems = new ArrayList<EvmevioListItem>();
				// allEvmevioListItems must not be null here, or the loop throws on the worker
				// thread.
				for (EvmevioListItem evmevioListItem : allEvmevioListItems) {
					
					if(evmevioListItem.isChecked()) {
						checkedItems.add(evmevioListItem);
					}
				}
				evmevioListItems = checkedItems;
				
				// Send empty message to handler
				handler.sendEmptyMessage(0);
			}
		}.start();
	}
	
	// Handler for updating UI from the main thread
	private final Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			// Make the list visible again
			getListView().setVisibility(View.VISIBLE);
			// A previous refresh may have hidden the list, so both views are reset before choosing
			// what to show.
			empty.setVisibility(View.GONE);
			
			if(showAllItems) {
			
				if (allEvmevioListItems != null && allEvmevioListItems.size() != 0) {
					
					adapter = new EvmevioListAdapter(EvmevioListList.this, evmevioListId, allEvmevioListItems);
					setListAdapter(adapter);
				}
				else {
					
					// Show the empty text and hide list
					empty.setText(getString(R.string.list_empty));
					empty.setVisibility(View.VISIBLE);
					getListView().setVisibility(View.GONE);
				}
			}
			else {
			
				if (evmevioListItems != null && evmevioListItems.size() != 0) {
					
					adapter = new EvmevioListAdapter(EvmevioListList.this, evmevioListId, evmevioListItems);
					setListAdapter(adapter);
				}
				else {
					
					// Show the empty text and hide list
					if(allEvmevioListItems != null && allEvmevioListItems.size() != 0) {
						// There are items, but none is checked. The text names the menu entry that
						// shows them all.
						empty.setText(getString(R.string.hiding_unchecked_items, getString(R.string.menu_show_all_items)));
					}
					else {
						empty.setText(getString(R.string.list_empty));
					}
					empty.setVisibility(View.VISIBLE);
					getListView().setVisibility(View.GONE);
				}
			}
		}
	};


	/**
	 * @return the evmevioListName
	 */
	public String getEvmevioListName() {
		return evmevioListName;
	}

	/**
	 * @return the evmevioListId
	 */
	public long getEvmevioListId() {
		return evmevioListId;
	}

	public boolean isShowAllItems() {
		return showAllItems;
	}

	public Typeface getTypeface() {
		return typeface;
	}
}
