/*
 * Robolectric test of receiving a list by SMS: a raw PDU is built, delivered in an SMS_RECEIVED
 * broadcast, and whatever activity the app starts in response is then launched. It checks that a
 * message creates a list, that a second message with the same name in another case merges into it,
 * and that text without the header line starts nothing.
 */
package com.evmevio.calasdolist;

import static com.evmevio.calasdolist.Hosts.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.evmevio.calasdolist.model.EvmevioList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReceiveEvmevioListTest {

	/** A GSM SMS-DELIVER PDU as the radio hands it in: no SMSC, the sender, UCS-2 text. */
	private static byte[] pdu(String sender, String text) {
		ByteArrayOutputStream pdu = new ByteArrayOutputStream();
		pdu.write(0x00);
		pdu.write(0x04);
		// The address length counts digits, not octets, so it is written before any padding.
		pdu.write(sender.length());
		pdu.write(0x81);
		// Digits go two per octet with each pair swapped, padded with F when the count is odd:
		// 5551234 becomes 5551234F and is written as 0x55, 0x15, 0x32, 0xF4.
		String digits = sender.length() % 2 == 0 ? sender : sender + "F";
		for (int i = 0; i < digits.length(); i += 2) {
			pdu.write(Integer.parseInt("" + digits.charAt(i + 1) + digits.charAt(i), 16));
		}
		pdu.write(0x00);
		pdu.write(0x08);
		pdu.writeBytes(new byte[] { 0x62, 0x21, 0x71, 0x21, 0x43, 0x00, 0x00 });
		// UTF-16BE gives two octets per character, and the one-octet length counts octets, so a
		// body fits only up to 127 characters.
		byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
		pdu.write(body.length);
		pdu.writeBytes(body);
		return pdu.toByteArray();
	}

	private static Intent receive(String text) {
		Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED");
		sms.putExtra("pdus", new Object[] { pdu("5551234", text) });
		app().sendBroadcast(sms);
		settle();
		// Null when the broadcast started no activity.
		return shadowOf(app()).getNextStartedActivity();
	}

	@Test
	public void messageBecomesAListOrMergesIntoIt() {
		// Items without a marker are read as checked, so Chips becomes +Chips.
		EvmevioListList opened = launch(receive("EvmevioList\nParty: Chips, -Salsa"));
		List<EvmevioList> lists = dao().getAllEvmevioLists();
		assertEquals(1, lists.size());
		long id = lists.get(0).getId();
		assertEquals(List.of("+Chips", "-Salsa"), items(id));
		assertEquals(id, opened.getEvmevioListId());
		assertEquals(opened.getString(R.string.evmevio_list_added_from_remote_phone, "Party", "5551234"),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals(1, notifications().size());

		// PARTY matches Party ignoring case, so Chips is updated to unchecked and Dip is added;
		// the dialog names the list as it was received, PARTY.
		opened = launch(receive("EvmevioList\nPARTY: -Chips, Dip"));
		assertEquals(1, dao().getAllEvmevioLists().size());
		assertEquals(List.of("+Dip", "-Chips", "-Salsa"), items(id));
		assertEquals(opened.getString(R.string.evmevio_list_updated_from_remote_phone, "PARTY", "5551234"),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		// Without the EvmevioList header line the text is ignored and the stored items do not
		// change.
		assertNull(receive("Party: Chips, Dip"));
		assertEquals(List.of("+Dip", "-Chips", "-Salsa"), items(id));
	}
}
