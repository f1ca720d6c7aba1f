/*
 * Robolectric tests of the list text codec. encode splits a stored list into SMS-sized messages,
 * each starting with the header line and the list name, and decode parses one message back into an
 * unsaved list, or gives null when the text is not a list.
 */
package com.evmevio.calasdolist;

import static com.evmevio.calasdolist.Hosts.*;
import static org.junit.Assert.*;

import com.evmevio.calasdolist.common.SMSHelper;
import com.evmevio.calasdolist.model.EvmevioList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SMSHelperTest {

	@Test
	public void longListIsSplitIntoMessagesThatEachDecodeAlone() {
		List<String> stored = new ArrayList<String>();
		// Thirty items of about fifteen characters each cannot fit in one 160-character message,
		// so the encoding has to split them; every item whose i is divisible by 3 is checked.
		for (int i = 10; i < 40; i++) {
			stored.add((i % 3 == 0 ? "+" : "-") + "Item number " + i);
		}
		EvmevioList list = list("Party", stored.toArray(new String[0]));

		// true includes unchecked items with their markers, while false sends checked items only,
		// so only + items come back.
		assertEquals(items(list.getId()), decodeAll(SMSHelper.encode(list, true)));
		List<String> checked = new ArrayList<String>();
		for (String item : items(list.getId())) {
			if (item.startsWith("+")) {
				checked.add(item);
			}
		}
		assertEquals(checked, decodeAll(SMSHelper.encode(list, false)));
	}

	private static List<String> decodeAll(List<String> messages) {
		assertTrue(messages.size() > 1);
		List<String> decoded = new ArrayList<String>();
		for (String message : messages) {
			assertTrue(message, message.startsWith("EvmevioList\nParty: "));
			// 160 is the single-message limit, checked for every part.
			assertTrue(message, message.length() <= 160);
			EvmevioList part = SMSHelper.decode(message);
			assertEquals("Party", part.getName());
			decoded.addAll(marked(part.getItems()));
		}
		return decoded;
	}

	@Test
	public void decodeReadsQuotesMarkersAndSkipsBlankItems() {
		// Quotes keep commas inside a name, a missing marker means checked, empty and blank
		// entries are dropped, and only the first colon separates the name from the items.
		EvmevioList list = SMSHelper.decode("  EvmevioList\n Trip : \"Socks, wool\", -Map,, +Tent ,\"\", Cup: blue ");
		assertEquals("Trip", list.getName());
		// A decoded list is unsaved, with id -1.
		assertEquals(-1, list.getId());
		assertEquals(List.of("+Socks, wool", "-Map", "+Tent", "+Cup: blue"), marked(list.getItems()));
	}

	@Test
	public void decodeRejectsWhatIsNotAList() {
		assertNull(SMSHelper.decode("Hello\nTrip: Map"));
		// A blank name, only blank items, or no colon each make decode return null.
		assertNull(SMSHelper.decode("EvmevioList\n: Map, Tent"));
		assertNull(SMSHelper.decode("EvmevioList\nTrip: , ,"));
		assertNull(SMSHelper.decode("EvmevioList\nTrip"));
		assertNull(SMSHelper.decode(null));
	}
}
