package com.evmevio.calasdolist;

import android.app.ListActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ListView;
import android.widget.TextView;

import com.evmevio.calasdolist.common.Constants;
import com.evmevio.calasdolist.common.Helper;
import com.evmevio.calasdolist.model.EvmevioList;
import com.evmevio.calasdolist.view.EvmevioListView;

import java.util.List;

/**
 * Shows the content of a "name list".
 */
public class NameList extends ListActivity {
	
	private final static int MENU_CREATE_EVMEVIO_LIST = 1;
	
	/**
	 * Static, so it lasts across activity instances in the same process. The first resume in a
	 * process always shows the splash.
	 */
	private static boolean showSplash = true;
	private NameListAdapter adapter;
	private List<EvmevioList> evmevioLists;
	private TextView empty;
	private Typeface typeface;
	/**
	 * True only until the first onResume after onCreate has started its load.
	 */
	private boolean justStarted;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		Log.i("NameList", "On create");
		
		// Set the "just started" flag to true
		justStarted = true;
		
		// Get the font to use in this application
		typeface = Helper.getTypeFace(this);
		
		// Set content view
		setContentView(R.layout.name_list);
		
		// Set the title of the activity
		setTitle(R.string.app_full_name);
		
		// Get the empty view
		empty = (TextView)findViewById(R.id.name_list_empty);
		
		// Set the list view so that the list work
		ListView listView = getListView();
		listView.setItemsCanFocus(false);
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		// The list shows this view by itself whenever the adapter is missing or empty. The handler
		// sets its text and drops the adapter of lists shown before.
		listView.setEmptyView(empty);
		
		// Get the evmevio logo and set a listener to handle click
		TextView logo = (TextView)findViewById(R.id.name_list_logo);
		logo.setTypeface(Helper.getLogoTypeface(this));
		logo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Open the web site
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Constants.URL_EVMEVIO)));
			}
		});
	}


	@Override
	protected void onStart() {

		super.onStart();
		Log.i("NameList", "On start");
	}
	

	@Override
	protected void onStop() {
		
		super.onStop();

	}
	
	
	@Override
	protected void onDestroy() {
		
		super.onDestroy();
		Log.i("NameList", "On destroy");
	}


	@Override
	protected void onResume() {
		
	    super.onResume();
		Log.i("NameList", "On resume");
		Log.i("NameList", "Extras: " + getIntent().getExtras());
		
		// Get the activity's shared preferences
    	SharedPreferences prefs = getPreferences(MODE_PRIVATE);
    	
    	if(!showSplash) {
    		
    		// Check the last time this splash screen was shown
    		long lastSplashTimeStamp = prefs.getLong("LAST_SPLASH_TIME_STAMP", 0);
    		// 3600000 ms is 60 × 60 × 1000, one hour. The default of 0 makes the first check pass
    		// at once.
    		if(System.currentTimeMillis() > lastSplashTimeStamp + 3600000L) {
    		
    			// Show splash screen again
    			showSplash = true;
    		}
    	}
		
		if(showSplash) {
	
			TextView splashText = (TextView) findViewById(R.id.splash_text);
			splashText.setTypeface(Typeface.createFromAsset(getAssets(),
					"font/evmevio.ttf"));
			splashText.startAnimation(AnimationUtils.loadAnimation(this,
					R.anim.fade_in_and_out));
	
			Animation fadeOutAnimation = AnimationUtils.loadAnimation(this,
					R.anim.fade_out);
			View splash = findViewById(R.id.splash);
			splash.startAnimation(fadeOutAnimation);
			
			// Save the time stamp for when the splash screen was last shown
	    	SharedPreferences.Editor prefsEditor = prefs.edit();
	    	// The time is stored so that a new process waits an hour before showing the splash
	    	// again.
	    	prefsEditor.putLong("LAST_SPLASH_TIME_STAMP", System.currentTimeMillis());
	    	prefsEditor.commit();
			
			// Do not show splash from now on until hour has passed since last time shown
			showSplash = false;
		}
		
		// Fetch the updated list of evmevio lists
		new Thread() {

			@Override
			public void run() {

				// Get all evmevio lists
				evmevioLists = Helper.getDao(NameList.this).getAllEvmevioLists();
				
				// Send empty message to handler
				handler.sendEmptyMessage(justStarted ? 1 : 0);
			}
		}.start();
		
		// Update the status bar notifications
		Helper helper = new Helper(this);
		helper.updateStatusBarNotification();
		
		// Set the justStarted flag to false
		justStarted = false;
	}
	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		super.onCreateOptionsMenu(menu);
		menu.add(0, MENU_CREATE_EVMEVIO_LIST, 0, R.string.menu_create_evmevio_list).setIcon(android.R.drawable.ic_menu_add);
		return true;
	}

	
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		
		Log.i("NameList", "Menu item " + item.getItemId() + " selected");
		
		switch (item.getItemId()) {
		case MENU_CREATE_EVMEVIO_LIST: {
			Intent intent = new Intent("com.evmevio.calasdolist.CREATE_EVMEVIO_LIST");
			this.startActivity(intent);
			
			return true;
		}

        default:
            return super.onMenuItemSelected(featureId, item);
        }
    }

	
	// Handler for updating UI from the main thread
	private final Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			if (evmevioLists == null || evmevioLists.size() == 0) {
				
				// Set text of the empty view
				empty.setText(getString(R.string.no_evmevio_lists));
				setListAdapter(null);
			}
			else {
			
				adapter = new NameListAdapter(NameList.this, evmevioLists);
			    setListAdapter(adapter);
			}
		}
	};

	
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {

		Log.i("NameList", "Clicked on list item " + position);
		
		// Get the evmevio list for the clicked view
		EvmevioListView evmevioListView = (EvmevioListView)v;
		EvmevioList evmevioList = evmevioListView.getEvmevioList();
		
		// Start activity for the clicked evmevio list
		Intent intent = new Intent("com.evmevio.calasdolist.VIEW_EVMEVIO_LIST_LIST");
		intent.putExtra("EvmevioListId", evmevioList.getId());
		intent.putExtra("EvmevioListName", evmevioList.getName());
		// A list always opens showing checked items only.
		intent.putExtra("ShowAllItems", false);
		this.startActivity(intent);
	}


	public Typeface getTypeface() {
		return typeface;
	}
}
