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
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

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
			MatrixCursor rows = new MatrixCursor(columns);
			rows.addRow(new Object[] { "Ann", "555-1234" });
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
		((AutoCompleteTextView) screen.findViewById(R.id.send_evmevio_list_number)).setText(to);
		screen.findViewById(R.id.send_evmevio_list_send_button).performClick();
		return shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
	}

	private static void radioAnswers(ShadowSmsManager.TextSmsParams sent, int resultCode) {
		app().sendOrderedBroadcast(shadowOf(sent.getSentIntent()).getSavedIntent(), null, null, null,
				resultCode, null, null);
		settle();
	}

	@Test
	public void sendsTheListToTheChosenContact() {
		Robolectric.setupContentProvider(Contacts.class, "contacts");
		list("Shop", "+Bread", "-Salt");
		Intent intent = menu("Shop", MENU_SEND_EVMEVIO_LIST);
		assertEquals(SendEvmevioList.class, resolve(intent));
		SendEvmevioList screen = launch(intent);

		AutoCompleteTextView number = screen.findViewById(R.id.send_evmevio_list_number);
		assertEquals("Ann <555-1234>", number.getAdapter().getItem(0));

		assertNull(send(screen, " "));
		assertEquals(screen.getString(R.string.phone_number_cannot_be_empty), ShadowToast.getTextOfLatestToast());

		ShadowSmsManager.TextSmsParams sent = send(screen, "Ann <555-1234>");
		assertEquals("555-1234", sent.getDestinationAddress());
		assertEquals("EvmevioList\nShop: Bread", sent.getText());

		((CheckBox) screen.findViewById(R.id.send_evmevio_list_include_non_checked)).setChecked(true);
		sent = send(screen, "Ann <555-1234>");
		assertEquals("EvmevioList\nShop: +Bread, -Salt", sent.getText());

		radioAnswers(sent, SmsManager.RESULT_ERROR_RADIO_OFF);
		assertEquals(screen.getString(R.string.send_evmevio_list_radio_off), ShadowToast.getTextOfLatestToast());
		assertFalse(screen.isFinishing());
		radioAnswers(sent, Activity.RESULT_OK);
		assertEquals(screen.getString(R.string.evmevio_list_sent_to, "Ann"), ShadowToast.getTextOfLatestToast());
		assertTrue(screen.isFinishing());

		SendEvmevioList cancelled = launch(intent);
		cancelled.findViewById(R.id.send_evmevio_list_cancel_button).performClick();
		assertTrue(cancelled.isFinishing());
	}
}
