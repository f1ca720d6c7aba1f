package com.evmevio.calasdolist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.evmevio.calasdolist.dao.EvmevioListDao;

/**
 * Shows the dialog for deleting a evmevio list.
 */
public class DeleteEvmevioList extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		// Set content view
		setContentView(R.layout.delete_evmevio_list);
		
		// Get extras
		final long id = getIntent().getExtras().getLong("EvmevioListId");
		String name = getIntent().getExtras().getString("EvmevioListName");
		
		// Get the info text view
		TextView info = (TextView)findViewById(R.id.delete_evmevio_list_info);
		// The list name is filled into the confirmation text.
		info.setText(getString(R.string.delete_evmevio_list_info, name));
		
		// The get the "yes" button
		Button yesButton = (Button)findViewById(R.id.delete_evmevio_list_yes_button);
		yesButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// Get the evmevio list dao
				EvmevioListDao dao = EvmevioListApplication.getInstance().getDao();
				
				// Delete the evmevio list and all its evmevio list items with the given id
				dao.deleteEvmevioList(id);
						
				// Start the view evmevio list name list activity again
	    		Intent intent = new Intent("com.evmevio.calasdolist.VIEW_EVMEVIO_LIST_NAME_LIST");
	    		// Opens the name list directly instead of returning to the previous screen.
	    		startActivity(intent);
						
				// Create a toast to show that the evmevio list has been deleted
        		Toast toast = Toast.makeText(DeleteEvmevioList.this, 
        				getString(R.string.evmevio_list_has_been_deleted), Toast.LENGTH_SHORT);
        		// The toast uses this activity as its context and still shows after finish.
        		toast.show();
						
				// Finish the activity
				finish();
			}
		});
		
		// The get the "no" button
		Button noButton = (Button)findViewById(R.id.delete_evmevio_list_no_button);
		noButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
						
				// Just destroy this activity
				finish();
			}
		});
	}
}
