/*
 * Robolectric tests of the rename and delete dialogs, opened through the menu of a list's screen
 * and resolved through the manifest. Rename must refuse a blank name, store a trimmed one and
 * reopen the list screen, and cancel must reopen it as well. Delete must ask first and do nothing
 * on No; on Yes it removes the list with its items and goes back to the name list.
 */
package com.evmevio.calasdolist;

import static com.evmevio.calasdolist.EvmevioListListTest.menu;
import static com.evmevio.calasdolist.Hosts.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.evmevio.calasdolist.common.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RenameDeleteTest {

	/**
	 * Menu item ids on the list screen, which must match the ids that screen assigns.
	 */
	private static final int MENU_DELETE_EVMEVIO_LIST = 3;
	private static final int MENU_RENAME_EVMEVIO_LIST = 5;

	@Test
	public void renameStoresTheNameAndReopensTheList() {
		long id = list("Shop", "+Bread").getId();
		Intent rename = menu("Shop", MENU_RENAME_EVMEVIO_LIST);
		assertEquals(RenameEvmevioList.class, resolve(rename));

		// The dialog shows the current name in its info text and prefills the name field with it.
		RenameEvmevioList dialog = launch(rename);
		assertEquals(dialog.getString(R.string.rename_evmevio_list_info, "Shop"),
				((TextView) dialog.findViewById(R.id.rename_evmevio_list_info)).getText().toString());
		EditText name = dialog.findViewById(R.id.rename_evmevio_list_name);
		assertEquals("Shop", name.getText().toString());

		// A blank name shows a toast and leaves the stored name unchanged.
		name.setText(" ");
		dialog.findViewById(R.id.rename_evmevio_list_ok_button).performClick();
		assertEquals(dialog.getString(R.string.evmevio_list_name_cannot_be_empty), ShadowToast.getTextOfLatestToast());
		assertEquals("Shop", dao().getAllEvmevioLists().get(0).getName());

		// The trailing space is trimmed before storing, giving Market.
		name.setText("Market ");
		dialog.findViewById(R.id.rename_evmevio_list_ok_button).performClick();
		assertTrue(dialog.isFinishing());
		assertEquals("Market", dao().getAllEvmevioLists().get(0).getName());
		// After saving, the dialog starts the list screen again for the same id, with the new
		// title.
		EvmevioListList reopened = follow(dialog);
		assertEquals(id, reopened.getEvmevioListId());
		assertEquals("Market", reopened.getTitle().toString().trim());

		// Cancel also reopens the list screen, with the unchanged name, and stores nothing.
		RenameEvmevioList cancelled = launch(menu("Market", MENU_RENAME_EVMEVIO_LIST));
		((EditText) cancelled.findViewById(R.id.rename_evmevio_list_name)).setText("Other");
		cancelled.findViewById(R.id.rename_evmevio_list_cancel_button).performClick();
		assertEquals("Market", ((EvmevioListList) follow(cancelled)).getEvmevioListName());
		assertEquals("Market", dao().getAllEvmevioLists().get(0).getName());
	}

	@Test
	public void deleteAsksThenRemovesTheListAndItsItems() {
		long id = list("Shop", "+Bread").getId();
		Intent delete = menu("Shop", MENU_DELETE_EVMEVIO_LIST);
		assertEquals(DeleteEvmevioList.class, resolve(delete));

		DeleteEvmevioList no = launch(delete);
		assertEquals(no.getString(R.string.delete_evmevio_list_info, "Shop"),
				((TextView) no.findViewById(R.id.delete_evmevio_list_info)).getText().toString());
		// No finishes without starting any screen or deleting anything.
		no.findViewById(R.id.delete_evmevio_list_no_button).performClick();
		assertTrue(no.isFinishing());
		assertNull(shadowOf(no).getNextStartedActivity());
		assertEquals(1, dao().getAllEvmevioLists().size());

		DeleteEvmevioList yes = launch(delete);
		yes.findViewById(R.id.delete_evmevio_list_yes_button).performClick();
		assertTrue(yes.isFinishing());
		assertEquals(yes.getString(R.string.evmevio_list_has_been_deleted), ShadowToast.getTextOfLatestToast());
		assertEquals(0, dao().getAllEvmevioLists().size());
		// The list's items are removed along with it.
		assertEquals(0, dao().getEvmevioListItems(id).size());
		// Yes then starts the name list through its action.
		Intent next = shadowOf(yes).getNextStartedActivity();
		assertEquals(Constants.INTENT_ACTION_VIEW_EVMEVIO_LIST_NAME_LIST, next.getAction());
		assertEquals(NameList.class, resolve(next));
	}
}
