/*
 * Robolectric test of the call log screens. It inserts log rows through DBProvider, checks their
 * newest-first order, clicks a row and opens the history activity from the intent that click
 * started. The history activity's title and rows are then checked for the clicked number.
 */
package com.mirilix.app.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.TextView;

import com.mirilix.app.R;
import com.mirilix.app.db.DBProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CallLogsTest {
	final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Inserts one calllogs row through the content provider, the same path the app uses.
	 */
	void log(String number, String type, long date) {
		ContentValues cv = new ContentValues();
		cv.put("number", number);
		cv.put("type", type);
		cv.put("date", date);
		app.getContentResolver().insert(DBProvider.CALLLOG_URI, cv);
	}
	/**
	 * Builds the row view for a position from the list's adapter and reads the text of one
	 * TextView in it.
	 */
	static String text(ListView list, int row, int id) {
		return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
	}

	@Test
	public void rowOpensTheHistoryOfItsNumber() {
		// Dates 1000, 2000 and 3000 make the newest-first order row 0 = 555'01 Incoming, row 1 =
		// 55502, row 2 = 555'01 Outgoing. The quote in the number is matched literally by the
		// history query.
		log("555'01", "Outgoing", 1000);
		log("55502", "Outgoing", 2000);
		log("555'01", "Incoming", 3000);
		CallLogsActivity logs = Robolectric.buildActivity(CallLogsActivity.class).setup().get();
		ListView list = logs.getListView();
		assertEquals(3, list.getCount());
		assertEquals("55502", text(list, 1, R.id.textView_remote_number));
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		// Clicking a row stores its number under call_history_number in the default preferences.
		assertEquals("555'01", PreferenceManager.getDefaultSharedPreferences(app).getString("call_history_number", null));
		// Opens the history activity from the intent the click started, so the extras come from
		// the click listener.
		CallLogs_historyActivity history = Robolectric.buildActivity(CallLogs_historyActivity.class, shadowOf(logs).getNextStartedActivity()).setup().get();
		assertEquals("555'01 Incoming", history.getTitle().toString());
		ListView calls = history.getListView();
		// Two of the three rows share the number; row 1 is the older Outgoing entry.
		assertEquals(2, calls.getCount());
		assertEquals("Outgoing", text(calls, 1, R.id.textView_name_added));
	}
}
