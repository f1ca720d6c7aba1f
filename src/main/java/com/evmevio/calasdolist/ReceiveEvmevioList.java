/*
 * Turns incoming SMS broadcasts into stored lists. Each message whose text SMSHelper.decode turns
 * into an EvmevioList is saved or merged through the application's DAO, and the list screen is
 * then opened for it with a notice telling whether the list was new or updated, plus a status bar
 * notification. Messages that decode to null are ignored.
 */
package com.evmevio.calasdolist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.gsm.SmsMessage;
import android.util.Log;

import com.evmevio.calasdolist.common.Helper;
import com.evmevio.calasdolist.common.SMSHelper;
import com.evmevio.calasdolist.model.EvmevioList;

public class ReceiveEvmevioList extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.i("ReceiveEvmevioList", "Got SMS message");

		try { 
			Bundle bundle = intent.getExtras();        
			if (bundle != null){
				// Each PDU is decoded on its own, so a broadcast carrying several list messages
				// can open the list screen once per decoded message.
				Object[] pdus = (Object[]) bundle.get("pdus");
				SmsMessage[] msgs = new SmsMessage[pdus.length];

				for (int i=0; i<msgs.length; i++){
					msgs[i] = SmsMessage.createFromPdu((byte[])pdus[i]);
					String sender = msgs[i].getOriginatingAddress();
					String smsMessage = msgs[i].getMessageBody().toString();
					Log.i("ReceiveEvmevioList", "SMS message: " + smsMessage);

					EvmevioList evmevioList = SMSHelper.decode(smsMessage);

					if (evmevioList != null) {
						Log.i("ReceiveEvmevioList", "Inserting evmevio list into database");
						// The returned list replaces the decoded one, since its id and merged flag
						// are what the notice and the screen below use.
						evmevioList = EvmevioListApplication.getInstance().getDao().createOrMergeEvmevioList(evmevioList);

						String notificationMessage;

						if (evmevioList.isMerged()) {
							notificationMessage = context.getString(R.string.evmevio_list_updated_from_remote_phone, evmevioList.getName(), sender);
						} else {
							notificationMessage = context.getString(R.string.evmevio_list_added_from_remote_phone, evmevioList.getName(), sender);
						}

						Log.i("ReceiveEvmevioList", "Open the evmevio list");
						Intent viewIntent = new Intent("com.evmevio.calasdolist.VIEW_EVMEVIO_LIST_LIST");
						// A receiver has no task of its own, so starting an activity from here
						// needs the new task flag.
						viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						viewIntent.putExtra("EvmevioListId", evmevioList.getId());
						viewIntent.putExtra("EvmevioListName", evmevioList.getName());
						viewIntent.putExtra("ShowAllItems", false);
						viewIntent.putExtra("NotificationMessage", notificationMessage);
						context.startActivity(viewIntent);

						Helper.addStatusBarNotification(context);
					}
				}
			}
		} catch (Exception e) {
			// The loop runs inside the try, so a failure on one PDU is logged and the remaining
			// PDUs of this broadcast are not processed.
			Log.e("ReceiveEvmevioList", "Caught an error: " + e);
		}
	}
}
