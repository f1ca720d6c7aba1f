package com.evmevio.calasdolist;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.evmevio.calasdolist.dao.EvmevioListDao;
import com.evmevio.calasdolist.model.EvmevioList;
import com.evmevio.calasdolist.model.EvmevioListItem;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.ArrayList;
import java.util.List;

/**
 * What the tests do in Android's place: resolve an intent through the manifest and start the
 * activity it names, let the app's worker threads finish and run what they posted.
 */
final class Hosts {

	private Hosts() {
	}

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	static EvmevioListDao dao() {
		return ((EvmevioListApplication) app()).getDao();
	}

	/** A list not stored yet, each item named with a leading + when checked or - when not. */
	static EvmevioList unsaved(String name, String... items) {
		EvmevioList list = new EvmevioList();
		list.setName(name);
		list.setItems(new ArrayList<EvmevioListItem>());
		for (String item : items) {
			EvmevioListItem listItem = new EvmevioListItem(-1);
			listItem.setChecked(item.startsWith("+"));
			listItem.setName(item.substring(1));
			list.getItems().add(listItem);
		}
		return list;
	}

	static EvmevioList list(String name, String... items) {
		return dao().createEvmevioList(unsaved(name, items));
	}

	/** Each item as its name after a + when checked or a - when not. */
	static List<String> marked(List<EvmevioListItem> items) {
		List<String> result = new ArrayList<String>();
		for (EvmevioListItem item : items) {
			result.add((item.isChecked() ? "+" : "-") + item.getName());
		}
		return result;
	}

	/** The stored items of a list, as marked gives them, in the DAO's order. */
	static List<String> items(long listId) {
		return marked(dao().getEvmevioListItems(listId));
	}

	static Class<?> resolve(Intent intent) {
		ResolveInfo info = app().getPackageManager().resolveActivity(intent, 0);
		assertNotNull("no activity for " + intent, info);
		try {
			return Class.forName(info.activityInfo.name);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Starts the activity that the manifest gives the intent, as Android would. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T launch(Intent intent) {
		T activity = (T) Robolectric.buildActivity((Class<T>) resolve(intent), intent).setup().get();
		settle();
		return activity;
	}

	/** The activity that the given one started last, started in turn. */
	static <T extends Activity> T follow(Activity from) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing was started", next);
		return launch(next);
	}

	/** Waits for the app's worker threads, then runs what they posted, until all is quiet. */
	static void settle() {
		boolean busy = true;
		while (busy) {
			busy = false;
			for (Thread thread : Thread.getAllStackTraces().keySet()) {
				if (thread.getClass().getName().startsWith("com.evmevio.calasdolist.")) {
					try {
						thread.join(5000);
					} catch (InterruptedException e) {
						throw new AssertionError(e);
					}
					busy = true;
				}
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	static ShadowNotificationManager notifications() {
		return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE));
	}
}
