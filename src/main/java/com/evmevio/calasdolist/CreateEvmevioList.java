package com.evmevio.calasdolist;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.evmevio.calasdolist.common.Helper;
import com.evmevio.calasdolist.model.EvmevioList;

/**
 * Shows the dialog for creating a new evmevio list.
 */
public class CreateEvmevioList extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		// Set content view
		setContentView(R.layout.create_evmevio_list);
		
		// Get the edit text and hide keyboard when done is pressed
		final EditText nameField = (EditText)findViewById(R.id.create_evmevio_list_name);
		// Enter only hides the soft keyboard. Returning false leaves the key to the field.
		nameField.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
            	
                // If enter pressed, hide soft keyboard
                if ((event.getAction() == KeyEvent.ACTION_UP) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                                        
                    // Just hide the soft input keyboard and never return true
                	InputMethodManager mgr = 
    			        (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
    			    mgr.hideSoftInputFromWindow(nameField.getWindowToken(), 0);
                }
                
                return false;
            }
		});
		
		// Get the create button and set on click listener
		Button createButton = (Button)findViewById(R.id.create_evmevio_list_create_button);
		createButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
					
	        	// Get the name of the new evmevio list
	            String name = nameField.getText().toString();
	                                        
				// Check if we need to create the evmevio list or show a toast
	            if (name.trim().length() > 0) {
	            	
	            	// Create and save the evmevio list
	            	EvmevioList evmevioList = new EvmevioList();
	            	evmevioList.setName(name);
	            	// The list is saved before finish, so the screen underneath sees it when it
	            	// resumes.
	            	Helper.getDao(CreateEvmevioList.this).createEvmevioList(evmevioList);
	            	
	            	// Destroy this activity
	            	finish();
	            }
	            else {
	            	
	                // Show alert that list name can not be empty
	            	Toast toastAlert = Toast.makeText(CreateEvmevioList.this, 
	            			getString(R.string.evmevio_list_name_cannot_be_empty), Toast.LENGTH_SHORT);
	            	toastAlert.show();
	            }
			}
		});
		
		// Get the cancel button and set on click listener
		Button cancelButton = (Button)findViewById(R.id.create_evmevio_list_cancel_button);
		cancelButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
					
				// Just destroy this activity
				finish();
			}
		});
	}
}
