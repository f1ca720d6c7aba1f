/*
 * Robolectric tests of the start screen that shows all lists, opened through the launcher intent
 * resolved from the manifest. They check the row order and the check icon, the notification posted
 * while checked items exist, the splash on the first start, the refresh on resume, the create-list
 * dialog, where the notification leads and the logo link.
 */
package com.evmevio.calasdolist;

import static com.evmevio.calasdolist.Hosts.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evmevio.calasdolist.common.Constants;
import com.evmevio.calasdolist.view.EvmevioListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NameListTest {

	private static Intent launcher() {
		// A MAIN and LAUNCHER intent limited to the app's package, so resolving it checks that the
		// manifest declares a launcher activity.
		return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(app().getPackageName());
	}

	private static NameList open() {
		return launch(launcher());
	}

	@Test
	public void showsListsByNameWithCheckIconAndPostsNotification() {
		list("zoo", "-Lion");
		list("Apples", "+Red", "-Green");
		NameList nameList = open();

		ListView listView = nameList.getListView();
		assertEquals(2, listView.getAdapter().getCount());
		// Rows are built fresh by the adapter, and Apples comes before zoo.
		EvmevioListView first = (EvmevioListView) listView.getAdapter().getView(0, null, listView);
		EvmevioListView second = (EvmevioListView) listView.getAdapter().getView(1, null, listView);
		assertEquals("Apples", first.getEvmevioList().getName());
		assertEquals("zoo", second.getEvmevioList().getName());
		// The row with checked items has a second child, the check icon, and the other row has
		// only one child.
		assertEquals("check icon beside the list with checked items", 2, first.getChildCount());
		assertEquals(1, second.getChildCount());
		assertEquals(1, notifications().size());

		// the splash shows on the first start, and not again within the hour
		assertNotNull(nameList.findViewById(R.id.splash).getAnimation());
		// A second open soon after the first has no splash animation.
		assertNull(open().findViewById(R.id.splash).getAnimation());
	}

	@Test
	public void withoutListsShowsTheEmptyTextAndNoNotification() {
		long id = list("Tea", "+Green").getId();
		// Built with a controller so that the same activity can be paused and resumed later.
		ActivityController<NameList> controller = Robolectric.buildActivity(NameList.class, launcher()).setup();
		settle();
		NameList nameList = controller.get();
		assertEquals(1, nameList.getListView().getCount());
		assertEquals(1, notifications().size());

		// the list is deleted elsewhere, and the user comes back
		dao().deleteEvmevioList(id);
		// On resume the screen reloads the lists from the DAO, so the deleted list disappears and
		// the notification is removed.
		controller.pause().resume();
		settle();

		TextView empty = nameList.findViewById(R.id.name_list_empty);
		// With no lists the list view is GONE and the empty text shows instead.
		assertEquals("the deleted list is gone", View.GONE, nameList.getListView().getVisibility());
		assertEquals(nameList.getString(R.string.no_evmevio_lists), empty.getText().toString());
		assertEquals(View.VISIBLE, empty.getVisibility());
		assertEquals(0, notifications().size());
	}

	@Test
	public void menuCreatesListAndRefusesEmptyName() {
		NameList nameList = open();
		// Menu id 1 starts the create-list dialog.
		shadowOf(nameList).clickMenuItem(1);
		Intent create = shadowOf(nameList).getNextStartedActivity();
		assertEquals(Constants.INTENT_ACTION_CREATE_EVMEVIO_LIST, create.getAction());

		CreateEvmevioList empty = launch(create);
		// Create with an empty name shows a toast and keeps the dialog open.
		empty.findViewById(R.id.create_evmevio_list_create_button).performClick();
		assertEquals(empty.getString(R.string.evmevio_list_name_cannot_be_empty), ShadowToast.getTextOfLatestToast());
		assertFalse(empty.isFinishing());

		CreateEvmevioList dialog = launch(create);
		((EditText) dialog.findViewById(R.id.create_evmevio_list_name)).setText("Groceries");
		dialog.findViewById(R.id.create_evmevio_list_create_button).performClick();
		assertTrue(dialog.isFinishing());
		// Only one list exists, so index 0 is the new one.
		assertEquals("Groceries", dao().getAllEvmevioLists().get(0).getName());

		// Cancel finishes without storing anything, so the count stays at 1.
		CreateEvmevioList cancelled = launch(create);
		cancelled.findViewById(R.id.create_evmevio_list_cancel_button).performClick();
		assertTrue(cancelled.isFinishing());
		assertEquals(1, dao().getAllEvmevioLists().size());
	}

	@Test
	public void notificationOpensTheNameList() throws Exception {
		list("Tools", "+Hammer");
		open();
		Notification notification = notifications().getAllNotifications().get(0);
		// Sending the PendingIntent starts the activity through the application, so the started
		// intent is read from the application's shadow.
		notification.contentIntent.send();
		Intent intent = shadowOf(app()).getNextStartedActivity();
		assertEquals(Constants.INTENT_ACTION_VIEW_EVMEVIO_LIST_NAME_LIST, intent.getAction());
		assertEquals(NameList.class, resolve(intent));

		NameList again = launch(intent);
		// Opening through the notification's action skips the splash animation and leaves the
		// splash not visible.
		assertNull(again.findViewById(R.id.splash).getAnimation());
		assertNotEquals("the splash hides the lists", View.VISIBLE, again.findViewById(R.id.splash).getVisibility());
	}

	@Test
	public void logoOpensTheWebSite() {
		NameList nameList = open();
		nameList.findViewById(R.id.name_list_logo).performClick();
		Intent intent = shadowOf(nameList).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(Uri.parse(Constants.URL_EVMEVIO), intent.getData());
	}
}
