/*
 * Robolectric tests of the send screen, reached from a list's menu. A fake contacts provider feeds
 * suggestions to the number field, sends go through the shadow SmsManager, and the radio's reply
 * is imitated by broadcasting the saved sent intent with a result code. The tests cover a blank
 * number, the checked-only and include-unchecked texts, error and success results, cancel, and a
 * multi-part message that closes the screen only after every part is reported.
 */
package com.evmevio.calasdolist;

import static com.evmevio.calasdolist.EvmevioListListTest.menu;
import static com.evmevio.calasdolist.Hosts.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.telephony.SmsManager;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SendEvmevioListTest {

	private static final int MENU_SEND_EVMEVIO_LIST = 4;

	/** The phone's contacts, as its provider hands them out. */
	public static class Contacts extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
			// Every query returns one row, a name then a number, whatever it selects, so it relies
			// on the caller asking for exactly two columns in that order.
			MatrixCursor rows = new MatrixCursor(columns);
			rows.addRow(new Object[] { "Ann", "+1 (555) 123-4567" });
			return rows;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	private static ShadowSmsManager.TextSmsParams send(SendEvmevioList screen, String to) {
		// Clearing first makes a send that never reaches the SmsManager return null.
		shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
		((AutoCompleteTextView) screen.findViewById(R.id.send_evmevio_list_number)).setText(to);
		screen.findViewById(R.id.send_evmevio_list_send_button).performClick();
		return shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
	}

	private static void radioAnswers(ShadowSmsManager.TextSmsParams sent, int resultCode) {
		// The saved intent of the sent PendingIntent goes out as an ordered broadcast carrying the
		// given result code, imitating the radio's report.
		app().sendOrderedBroadcast(shadowOf(sent.getSentIntent()).getSavedIntent(), null, null, null,
				resultCode, null, null);
		settle();
	}

	@Test
	public void sendsTheListToTheChosenContact() {
		// Registered under the authority contacts before the screen opens, so the suggestions come
		// from this provider.
		Robolectric.setupContentProvider(Contacts.class, "contacts");
		list("Shop", "+Bread", "-Salt");
		Intent intent = menu("Shop", MENU_SEND_EVMEVIO_LIST);
		assertEquals(SendEvmevioList.class, resolve(intent));
		SendEvmevioList screen = launch(intent);

		AutoCompleteTextView number = screen.findViewById(R.id.send_evmevio_list_number);
		// A suggestion shows the name, then the number in angle brackets.
		assertEquals("Ann <+1 (555) 123-4567>", number.getAdapter().getItem(0));

		assertNull(send(screen, " "));
		assertEquals(screen.getString(R.string.phone_number_cannot_be_empty), ShadowToast.getTextOfLatestToast());

		ShadowSmsManager.TextSmsParams sent = send(screen, "Ann <+1 (555) 123-4567>");
		// Only the number inside the brackets is used as the destination.
		assertEquals("+1 (555) 123-4567", sent.getDestinationAddress());
		// By default only checked items are sent, and without markers.
		assertEquals("EvmevioList\nShop: Bread", sent.getText());

		((CheckBox) screen.findViewById(R.id.send_evmevio_list_include_non_checked)).setChecked(true);
		sent = send(screen, "Ann <+1 (555) 123-4567>");
		assertEquals("EvmevioList\nShop: +Bread, -Salt", sent.getText());

		// A radio-off result shows a toast and keeps the screen open for another try.
		radioAnswers(sent, SmsManager.RESULT_ERROR_RADIO_OFF);
		assertEquals(screen.getString(R.string.send_evmevio_list_radio_off), ShadowToast.getTextOfLatestToast());
		assertFalse(screen.isFinishing());
		sent = send(screen, "Ann <+1 (555) 123-4567>");
		radioAnswers(sent, Activity.RESULT_OK);
		// On success the toast names the contact rather than the number, and the screen finishes.
		assertEquals(screen.getString(R.string.evmevio_list_sent_to, "Ann"), ShadowToast.getTextOfLatestToast());
		assertTrue(screen.isFinishing());

		SendEvmevioList cancelled = launch(intent);
		cancelled.findViewById(R.id.send_evmevio_list_cancel_button).performClick();
		assertTrue(cancelled.isFinishing());
	}

	@Test
	public void aLongListClosesOnceEveryPartIsSent() {
		// Twenty checked items of about fifteen characters each are more than one message can
		// hold.
		String[] items = new String[20];
		for (int i = 0; i < items.length; i++) {
			items[i] = "+Item number " + i;
		}
		list("Party", items);
		SendEvmevioList screen = launch(menu("Party", MENU_SEND_EVMEVIO_LIST));
		send(screen, "555-1234");

		// the radio reports each part sent, to the receiver that waits for that part
		List<ShadowApplication.Wrapper> parts = shadowOf(app()).getRegisteredReceivers();
		// The split message yields more than one receiver; each is answered through the first
		// action of its filter.
		assertTrue(parts.size() > 1);
		for (ShadowApplication.Wrapper part : parts) {
			// The screen stays open until the last part is reported.
			assertFalse(screen.isFinishing());
			app().sendOrderedBroadcast(new Intent(part.getIntentFilter().getAction(0)), null, null, null,
					Activity.RESULT_OK, null, null);
			settle();
		}
		assertTrue(screen.isFinishing());
		// Exactly one toast is shown for the whole send, not one per part.
		assertEquals(1, ShadowToast.shownToastCount());
	}
}
