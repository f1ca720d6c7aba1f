/*
 * Sends one list as text messages. On create it reads contact names and numbers into an
 * auto-complete field, and, only when the intent has extras, wires Send and Cancel for the list id
 * and name it carries. Send loads the list's items through the DAO, has SMSHelper.encode split the
 * list into message bodies, and passes each to sendSMS, which registers a one-shot receiver for
 * that message's sent report. The messagesLeft counter shared by those receivers closes the screen
 * once every message of the send is reported OK.
 */
package com.evmevio.calasdolist;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.Contacts;
import android.telephony.gsm.SmsManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Toast;

import com.evmevio.calasdolist.common.Helper;
import com.evmevio.calasdolist.common.SMSHelper;
import com.evmevio.calasdolist.model.EvmevioList;

import java.util.ArrayList;
import java.util.List;

public class SendEvmevioList extends Activity {

    /** Messages of the last send that are not reported sent yet; the screen closes at 0. */
    private int messagesLeft;
    /** Counts the messages handed to the SmsManager, so that each has its own sent action. */
    private int messagesSent;

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.send_evmevio_list);

        List<String> nameAndNumbers = new ArrayList<String>();

        // Look up contact names and numbers for auto-completion
        Cursor c = null;
        // A failed contacts query is only logged, leaving the suggestions empty; a number can
        // still be typed by hand.
        try {
            Log.i("Contacts", "Looking up contacts");
            c = getContentResolver().query(Contacts.People.CONTENT_URI, new String[]
                         {Contacts.People.NAME, Contacts.People.NUMBER}, null, null, null);
            int numRows = c.getCount();

            Log.i("Contacts", "Found " + numRows + " contacts");

            // The cursor starts before the first row, so it is moved there first; the loop then
            // reads exactly getCount rows, and an empty result reads none.
            c.moveToFirst();

            for (int i = 0; i < numRows; i++)
            {
                Log.i("Contact", "Name: " + c.getString(0) + ", Number: " + c.getString(1));
                // Each suggestion has the form "name <number>", the shape the Send handler parses
                // back, for example "Ann <555>".
                nameAndNumbers.add(new NameNumber(c.getString(0), c.getString(1)).toString());
                c.moveToNext();
            }
        } catch( Exception e ) { 
            Log.i("SendEvmevioList", getClass().getSimpleName(), e); 
        } finally {
            // The cursor is closed even when reading failed; c is still null if the query itself
            // threw.
            if( c!=null && !c.isClosed() ) {
                c.close();    
            }
        }

        final AutoCompleteTextView numberView = (AutoCompleteTextView) findViewById(R.id.send_evmevio_list_number);

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, nameAndNumbers);
        numberView.setAdapter(adapter);

        numberView.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((event.getAction() == KeyEvent.ACTION_UP) &&
                    (keyCode == KeyEvent.KEYCODE_ENTER)) {

                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(numberView.getWindowToken(), 0); 
                }

                return false;
            }
        });

        // Without extras there is no list to send, so the buttons get no listeners and do nothing.
        if (getIntent().getExtras() != null) {
            final long evmevioListId = getIntent().getExtras().getLong("EvmevioListId");
            final String evmevioListName = getIntent().getExtras().getString("EvmevioListName");

            Button sendButton = (Button) findViewById(R.id.send_evmevio_list_send_button);
            sendButton.setOnClickListener(new Button.OnClickListener() {
                public void onClick(View v) {
                    Log.i("SendEvmevioList", "Sending list");
                    String nameAndNumber = numberView.getText().toString();
                    final String phoneNumber;
                    final String name;

                    // For "Ann Lee <555 1234>", lastIndexOf("<") is 8, so the number is "555 1234"
                    // and the name is "Ann Lee". Input without a trailing bracketed part, such as
                    // "5551234", is trimmed and used as both.
                    if (nameAndNumber.matches(".+<[^<>]+>")) {
                        phoneNumber = nameAndNumber.substring(nameAndNumber.lastIndexOf("<") + 1, nameAndNumber.length() - 1);
                        name = nameAndNumber.substring(0, nameAndNumber.lastIndexOf("<")).trim();
                    } else {
                        phoneNumber = nameAndNumber.trim();
                        name = phoneNumber;
                    }

                    CheckBox includeNonCheckedItems = (CheckBox) findViewById(R.id.send_evmevio_list_include_non_checked);

                    EvmevioList evmevioList = new EvmevioList();
                    evmevioList.setId(evmevioListId);
                    evmevioList.setName(evmevioListName);
                    // Items are loaded from the database by id, so the messages carry the stored
                    // items.
                    evmevioList.setItems(Helper.getDao(SendEvmevioList.this).getEvmevioListItems(evmevioListId));

                    Log.i("SendEvmevioList", "Constructing message");
                    List<String> messages = SMSHelper.encode(evmevioList, includeNonCheckedItems.isChecked());

                    Log.i("SendEvmevioList", "Constructed " + messages.size() + " messages");

                    // The number is checked after encoding, so an empty entry such as "x < >",
                    // whose parsed number is a blank, still builds the messages but sends none.
                    if (phoneNumber.trim().length() > 0) {
                        // The count is reset before any message goes out. Each OK report lowers
                        // it, while a failure report only shows a toast and leaves it unchanged,
                        // so the screen stays open after a failure.
                        messagesLeft = messages.size();
                        for (String  message : messages) {
                            sendSMS(phoneNumber, message, name);
                        }
                    } else {
                        Toast.makeText(SendEvmevioList.this, getString(R.string.phone_number_cannot_be_empty), Toast.LENGTH_SHORT).show();
                    }
                }        
            });

            Button cancelButton = (Button) findViewById(R.id.send_evmevio_list_cancel_button);
            cancelButton.setOnClickListener(new Button.OnClickListener() {
                public void onClick(View v) {
                    SendEvmevioList.this.finish();
                }
            });
        }
    }

    /**
     * Formats one contact as a suggestion; a null name or number appears as the text "null"
     * through string concatenation.
     */
    private class NameNumber {
        private String name;
        private String number;

        public NameNumber(String name, String number) {
            super();
            this.name = name;
            this.number = number;
        }

        public String toString() {
            return name + " <" + number + ">";
        }
    }

    private void sendSMS(final String phoneNumber, String message, final String receiverName) {
        Log.i("SendEvmevioList", "Send SMS");

        // messagesSent only grows, so each call gets a new action, such as SMS_SENT0 then
        // SMS_SENT1, and each receiver sees only the report for its own message.
        String SENT = "SMS_SENT" + messagesSent++;

        // The distinct action makes each PendingIntent distinct even though the request code and
        // flags are both 0.
        PendingIntent sentPI = PendingIntent.getBroadcast(this, 0, new Intent(SENT), 0);

        //---when the SMS has been sent---
        registerReceiver(new BroadcastReceiver(){
            public void onReceive(Context ctx, Intent intent) {
                Log.i("SendEvmevioList", "On receive (sent): " + getResultCode());
                // Each action is used once, so the receiver removes itself on its first report.
                unregisterReceiver(this);

                switch (getResultCode()) {
                    case Activity.RESULT_OK:
                        // Only the report that brings the count to 0 shows the success toast with
                        // the recipient's name and closes the screen.
                        if (--messagesLeft == 0) {
                            Toast.makeText(getBaseContext(), 
                                    getString(R.string.evmevio_list_sent_to, receiverName), 
                                    Toast.LENGTH_LONG).show();

                            SendEvmevioList.this.finish();
                        }
                        break;
                    // Each error shows a toast; result codes not listed here are only logged.
                    case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
                    case SmsManager.RESULT_ERROR_NULL_PDU:
                        Toast.makeText(getBaseContext(), getString(R.string.send_evmevio_list_failure), 
                                Toast.LENGTH_LONG).show();
                        break;
                    case SmsManager.RESULT_ERROR_RADIO_OFF:
                        Toast.makeText(getBaseContext(), getString(R.string.send_evmevio_list_radio_off), 
                                Toast.LENGTH_LONG).show();
                        break;
                    case SmsManager.RESULT_ERROR_NO_SERVICE:
                        Toast.makeText(getBaseContext(), getString(R.string.send_evmevio_list_out_of_service), 
                                Toast.LENGTH_LONG).show();
                        break;
                }
            }
        }, new IntentFilter(SENT));

        Log.i("SendEvmevioList", "Sending SMS to " + phoneNumber);
        SmsManager sms = SmsManager.getDefault();
        // No delivery intent is passed, so only the sent report is tracked, not delivery to the
        // phone.
        sms.sendTextMessage(phoneNumber, null, message, sentPI, null);        
    }
}
