/*
 * Gathers app-wide utilities: the shared data access object reached through the application
 * object, typefaces, a one-button info dialog, and an ongoing status bar notification.
 * updateStatusBarNotification asks the data access object whether any item in any list is checked
 * and hands the answer to a Handler as a message. handleMessage then posts or cancels the
 * notification, using the context given to the constructor. The static methods need no instance;
 * only the update path needs one, for its context and handler.
 */
package com.evmevio.calasdolist.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.evmevio.calasdolist.EvmevioListApplication;
import com.evmevio.calasdolist.R;
import com.evmevio.calasdolist.dao.EvmevioListDao;

public class Helper {
	
	private Context ctx;
	
	public Helper(Context ctx) {
		this.ctx = ctx;
	}

	public static EvmevioListDao getDao() {
		return EvmevioListApplication.getInstance().getDao();
	}
	
	public static EvmevioListDao getDao(Activity activity) {
		return ((EvmevioListApplication)activity.getApplication()).getDao();
	}

	/**
	 * Ignores its argument and returns the platform default typeface.
	 */
	public static Typeface getTypeFace(Activity activity) {
		return Typeface.DEFAULT;
	}
	
	public static Typeface getLogoTypeface(Activity activity) {
		return Typeface.createFromAsset(activity.getAssets(), "font/evmevio.ttf");
	}
	
	public static void addStatusBarNotification(Context ctx) {
		NotificationManager nm = (NotificationManager)
			ctx.getSystemService(Context.NOTIFICATION_SERVICE);

    	Intent intent = new Intent(Constants.INTENT_ACTION_VIEW_EVMEVIO_LIST_NAME_LIST);
    	PendingIntent pendingIntent = 
    		PendingIntent.getActivity(ctx, Intent.FLAG_ACTIVITY_NEW_TASK, 
    			intent, PendingIntent.FLAG_ONE_SHOT);

    	// The notification cannot be swiped away and shows as ongoing; tapping it fires the
    	// one-shot pending intent for the list-name view action.
    	Notification n = new Notification(
    		R.drawable.calasdolist_status_bar, 
    		"Evmevio List", System.currentTimeMillis());
    	n.flags |= Notification.FLAG_NO_CLEAR;
    	n.flags |= Notification.FLAG_ONGOING_EVENT;
    	n.setLatestEventInfo(ctx, 
    		ctx.getString(R.string.notification_title),
    		ctx.getString(R.string.notification_text), pendingIntent);
		nm.notify(Constants.NOTIFICATION_ID, n);		
	}
	
	public static void removeStatusBarNotification(Context ctx) {
		NotificationManager nm = (NotificationManager)
			ctx.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.cancel(Constants.NOTIFICATION_ID);
	}
	
	public void updateStatusBarNotification() {
		sendNotification(getDao().hasCheckedItemsInAnyEvmevioList());
	}

	public static void showInfoDialog(Context ctx, int messageId) {
        // Create and show a dialog with the operation's status
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        builder.setMessage(messageId)
            .setCancelable(false)
            .setPositiveButton(R.string.dialog_ok_button, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            });
        AlertDialog dialog = builder.create();
        dialog.show();
	}
	
    /**
     * A Handler built without a looper argument binds to the looper of the thread that constructs
     * this Helper, so handleMessage runs on that thread, and construction fails on a thread that
     * has no looper.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
        	// Reads the flag that sendNotification stores under the same key; true posts the
        	// notification and false cancels it.
        	Boolean hasCheckedItems = (Boolean)msg.getData().get("HasCheckedItems");
        	if (hasCheckedItems) {
        		addStatusBarNotification(ctx);
        	} else {
        		removeStatusBarNotification(ctx);
        	}
        }

    };
    
    private void sendNotification(boolean hasCheckedItems) {
        Message message = Message.obtain();
        Bundle bundle = new Bundle();
        bundle.putBoolean("HasCheckedItems", hasCheckedItems);
        message.setData(bundle);
        handler.sendMessage(message);
    }
}
