/*
 * Renames one list. The list id, current name and ShowAllItems flag are read from the starting
 * intent without a check, so it must carry all three. The name field is prefilled, and OK writes
 * the new name through the DAO. Both OK and Cancel close this screen and start the list view again
 * with the same id and flag, so the view shows the name now in effect.
 */
package com.evmevio.calasdolist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.evmevio.calasdolist.common.Helper;
import com.evmevio.calasdolist.model.EvmevioList;

public class RenameEvmevioList extends Activity {

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.rename_evmevio_list);

        final long id = getIntent().getExtras().getLong("EvmevioListId");
        final String name = getIntent().getExtras().getString("EvmevioListName");
        final boolean showAllItems = getIntent().getExtras().getBoolean("ShowAllItems");

        TextView info = (TextView) findViewById(R.id.rename_evmevio_list_info);
        info.setText(getString(R.string.rename_evmevio_list_info, name));
        
        final EditText nameField = (EditText) findViewById(R.id.rename_evmevio_list_name);
        nameField.setText(name);
        nameField.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only Enter on key up hides the soft keyboard; returning false lets the field
                // still handle the key as usual.
                if ((event.getAction() == KeyEvent.ACTION_UP) &&
                        (keyCode == KeyEvent.KEYCODE_ENTER)) {

                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(nameField.getWindowToken(), 0); 
                }

                return false;
            }
        });

        Button okButton = (Button) findViewById(R.id.rename_evmevio_list_ok_button);
        okButton.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                // This local name shadows the one from the intent, so OK passes the edited name on
                // while Cancel still passes the original.
                String name = nameField.getText().toString();

                // A name of only spaces is refused with a toast, but an accepted name is stored
                // untrimmed, so " Food " keeps its spaces.
                if (name.trim().length() > 0) {
                    // Only id and name are set on this fresh object for the update.
                    EvmevioList evmevioList = new EvmevioList();
                    evmevioList.setId(id);
                    evmevioList.setName(name);

                    Helper.getDao().updateEvmevioList(evmevioList);

                    // finish removes this screen from the back stack; the context is still usable
                    // for the startActivity call that follows.
                    RenameEvmevioList.this.finish();
                    Intent intent = new Intent("com.evmevio.calasdolist.VIEW_EVMEVIO_LIST_LIST");
                    intent.putExtra("EvmevioListId", id);
                    intent.putExtra("EvmevioListName", name);
                    intent.putExtra("ShowAllItems", showAllItems);
                    startActivity(intent);
                } else {
                    Toast.makeText(RenameEvmevioList.this, getString(R.string.evmevio_list_name_cannot_be_empty), Toast.LENGTH_SHORT).show();
                }
            }
        });

        Button cancelButton = (Button) findViewById(R.id.rename_evmevio_list_cancel_button);
        cancelButton.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                // Nothing was saved, so the view is reopened with the name it came in with.
                RenameEvmevioList.this.finish();
                Intent intent = new Intent("com.evmevio.calasdolist.VIEW_EVMEVIO_LIST_LIST");
                intent.putExtra("EvmevioListId", id);
                intent.putExtra("EvmevioListName", name);
                intent.putExtra("ShowAllItems", showAllItems);
                startActivity(intent);
            }
        });
    }
}
