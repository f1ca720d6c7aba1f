/*
 * Robolectric tests of the screen that shows one list's items, reached as a user would from the
 * list-of-lists screen. The helpers open that screen, read the names held by the visible adapter,
 * build a row view for a position, and type into the new-item field followed by Enter. Each step
 * that may start work on app threads is followed by settle, so the database and the UI have caught
 * up before anything is asserted. The tests cover the checked-only default filter, the empty text,
 * adding, tapping, long-pressing and the menu filter entries.
 */
package com.evmevio.calasdolist;

import static com.evmevio.calasdolist.Hosts.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evmevio.calasdolist.common.Constants;
import com.evmevio.calasdolist.model.EvmevioListItem;
import com.evmevio.calasdolist.view.EvmevioListItemView;
import com.evmevio.calasdolist.view.EvmevioListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EvmevioListListTest {

	/** Opens the named list as a user does: NameList, then a tap on its row. */
	static EvmevioListList openFromNameList(String name) {
		// The name list is resolved through the manifest from its action, so this also checks that
		// the intent filter is declared.
		NameList nameList = launch(new Intent(Constants.INTENT_ACTION_VIEW_EVMEVIO_LIST_NAME_LIST));
		ListView lists = nameList.getListView();
		// The adapter builds each row fresh, with no recycled view, and rows are matched by exact
		// list name; the first match is clicked and the activity it started is launched.
		for (int i = 0; i < lists.getAdapter().getCount(); i++) {
			View row = lists.getAdapter().getView(i, null, lists);
			if (((EvmevioListView) row).getEvmevioList().getName().equals(name)) {
				lists.performItemClick(row, i, i);
				return follow(nameList);
			}
		}
		// Reached only when no row carries the name.
		throw new AssertionError("no row " + name);
	}

	/** The intent that the menu entry of the named list's screen starts. */
	static Intent menu(String listName, int itemId) {
		// Each call opens a new name list and a new list screen, so the returned intent comes from
		// that fresh screen; it is null when the menu entry starts nothing.
		EvmevioListList screen = openFromNameList(listName);
		shadowOf(screen).clickMenuItem(itemId);
		return shadowOf(screen).getNextStartedActivity();
	}

	static List<String> shown(EvmevioListList screen) {
		List<String> names = new ArrayList<String>();
		ListAdapter adapter = screen.getListView().getAdapter();
		// A hidden list view or a missing adapter yields an empty list, which is how the tests
		// observe the empty state.
		if (screen.getListView().getVisibility() == View.VISIBLE && adapter != null) {
			for (int i = 0; i < adapter.getCount(); i++) {
				names.add(((EvmevioListItem) adapter.getItem(i)).getName());
			}
		}
		return names;
	}

	private static EvmevioListItemView row(EvmevioListList screen, int position) {
		ListView listView = screen.getListView();
		return (EvmevioListItemView) listView.getAdapter().getView(position, null, listView);
	}

	private static int icon(EvmevioListItemView row) {
		// Relies on the row layout: the first child is a LinearLayout whose first child is the
		// checked-state icon.
		ImageView icon = (ImageView) ((LinearLayout) row.getChildAt(0)).getChildAt(0);
		// Compares by the drawable's resource id, so the assertions name R.drawable constants.
		return shadowOf(icon.getDrawable()).getCreatedFromResId();
	}

	private static void type(EvmevioListList screen, String text) {
		EditText field = screen.findViewById(R.id.evmevio_list_new_name);
		field.setText(text);
		// Only an ACTION_UP Enter event is sent, so the test passes only if the screen acts on the
		// key release.
		field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		// Adding goes through app threads, so settle runs before the adapter or the database is
		// read.
		settle();
	}

	@Test
	public void opensFromNameListShowingCheckedItemsOnly() {
		// The default filter shows only checked items sorted by name, which gives Apple then Bread
		// and hides Salt.
		long id = list("Shop", "+Bread", "-Salt", "+Apple").getId();
		EvmevioListList screen = openFromNameList("Shop");

		// The list id reaches the screen as an intent extra; -1 is returned if the extra is
		// missing.
		assertEquals(id, screen.getIntent().getLongExtra(Constants.INTENT_EXTRA_CALASDOLIST_ID, -1));
		assertEquals("Shop", screen.getTitle().toString());
		assertEquals(List.of("Apple", "Bread"), shown(screen));

		screen.findViewById(R.id.evmevio_list_home_button).performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void emptyTextNamesShowAllAndItsTapShowsAll() {
		list("Shop", "-Salt", "-Pepper");
		EvmevioListList screen = openFromNameList("Shop");
		TextView empty = screen.findViewById(R.id.evmevio_list_empty);
		assertEquals(View.VISIBLE, empty.getVisibility());
		// When items exist but none is checked, the empty text mentions the show-all menu label,
		// and tapping the text switches to all items.
		assertTrue(empty.getText().toString().contains(screen.getString(R.string.menu_show_all_items)));
		assertEquals(List.of(), shown(screen));

		empty.performClick();
		settle();
		assertEquals(List.of("Pepper", "Salt"), shown(screen));

		// A list with no items at all shows the plain empty-list text instead.
		list("Bare");
		TextView bare = openFromNameList("Bare").findViewById(R.id.evmevio_list_empty);
		assertEquals(screen.getString(R.string.list_empty), bare.getText().toString());
	}

	@Test
	public void enterAddsTrimmedCapitalizedItemOnceAndHintsOnce() {
		long id = list("Shop").getId();
		EvmevioListList screen = openFromNameList("Shop");

		// Surrounding spaces are trimmed and the first letter is capitalized, giving Milk, and the
		// first added item also raises the delete hint dialog.
		type(screen, "  milk ");
		assertEquals(screen.getString(R.string.delete_evmevio_list_item_hint),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// Clearing the dialogs lets the null check below prove that no further hint appeared.
		ShadowAlertDialog.reset();
		// New items are unchecked, so Milk stays hidden until the show-all tap.
		screen.findViewById(R.id.evmevio_list_empty).performClick();
		settle();
		assertEquals(List.of("Milk"), shown(screen));
		// MILK merges into the existing Milk item, so the database holds two items after eggs is
		// added.
		type(screen, "MILK");
		type(screen, "eggs");
		assertNull("the hint shows for the first item only", ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(List.of("Eggs", "Milk"), shown(screen));
		assertEquals(2, dao().getEvmevioListItems(id).size());

		// A blank entry is refused with a toast and nothing is stored.
		type(screen, "   ");
		assertEquals(screen.getString(R.string.item_cannot_be_empty), ShadowToast.getTextOfLatestToast());
		assertEquals(2, dao().getEvmevioListItems(id).size());
	}

	@Test
	public void tapFlipsItemIconAndNotification() {
		long id = list("Shop", "+Bread", "-Salt").getId();
		EvmevioListList screen = openFromNameList("Shop");
		// One notification is posted while any list holds a checked item.
		assertEquals(1, notifications().size());

		EvmevioListItemView bread = row(screen, 0);
		assertEquals(R.drawable.check_icon, icon(bread));
		// A tap flips the checked flag, stores it, swaps the icon on the same row view and updates
		// the notification.
		bread.performClick();
		settle();
		assertEquals(R.drawable.cancel_icon, icon(bread));
		assertFalse(dao().getEvmevioListItems(id).get(0).isChecked());
		assertEquals("no checked item is left", 0, notifications().size());
		// Under the checked-only filter the now-unchecked Bread leaves the list.
		assertEquals("the filter drops the unchecked item", List.of(), shown(screen));

		screen.findViewById(R.id.evmevio_list_empty).performClick();
		settle();
		// In show-all mode both items are unchecked, so sorting by name puts Salt at index 1.
		EvmevioListItemView salt = row(screen, 1);
		assertEquals("Salt", salt.getEvmevioListItem().getName());
		salt.performClick();
		settle();
		assertEquals(R.drawable.check_icon, icon(salt));
		assertEquals(1, notifications().size());
		assertEquals(List.of("Bread", "Salt"), shown(screen));
	}

	@Test
	public void longPressDeletesItem() {
		long id = list("Shop", "+Bread", "+Milk").getId();
		EvmevioListList screen = openFromNameList("Shop");
		// performLongClick returns true only when a listener handled the press.
		assertTrue(row(screen, 0).performLongClick());
		settle();
		assertEquals(screen.getString(R.string.item_deleted, "Bread"), ShadowToast.getTextOfLatestToast());
		assertEquals(List.of("Milk"), shown(screen));
		assertEquals(1, dao().getEvmevioListItems(id).size());
	}

	@Test
	public void menuSwitchesFilterAndShowsOnlyTheEntryThatApplies() {
		list("Shop", "+Bread", "-Salt");
		EvmevioListList screen = openFromNameList("Shop");
		// Menu ids 1 and 2 are the show-all and show-checked entries, and only the entry not in
		// effect is visible.
		RoboMenu menu = new RoboMenu(screen);
		// The menu is built once and reused, so each selection must update the visibility of items
		// in this same menu.
		screen.onCreateOptionsMenu(menu);
		assertTrue(menu.findItem(1).isVisible());
		assertFalse(menu.findItem(2).isVisible());

		screen.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.findItem(1));
		settle();
		assertEquals(List.of("Bread", "Salt"), shown(screen));
		assertFalse(menu.findItem(1).isVisible());
		assertTrue(menu.findItem(2).isVisible());

		screen.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.findItem(2));
		settle();
		assertEquals(List.of("Bread"), shown(screen));
		assertTrue(menu.findItem(1).isVisible());
	}
}
