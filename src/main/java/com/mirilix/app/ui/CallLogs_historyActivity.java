package com.mirilix.app.ui;

import android.app.ListActivity;
import android.os.Bundle;
import android.widget.SimpleCursorAdapter;

import com.mirilix.app.R;
import com.mirilix.app.db.DBProvider;

/**
 * Shows every call log entry for one number, newest first. The number and call type come from the
 * STRING_NUMBER and STRING_CALLTYPE intent extras and form the title, for example "555'01
 * Incoming".
 */
public class CallLogs_historyActivity extends ListActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String number = getIntent().getStringExtra("STRING_NUMBER");
		// A missing extra is concatenated as the text "null".
		setTitle(number + " " + getIntent().getStringExtra("STRING_CALLTYPE"));
		// The number is a bound argument of "number=?", so a quote in it, as in the tests, is
		// matched literally. The cursor is queried once here and is not refreshed.
		setListAdapter(new SimpleCursorAdapter(this, R.layout.calllog_row, getContentResolver().query(DBProvider.CALLLOG_URI, null, "number=?", new String[] {number}, "date DESC"), CallLogsActivity.FROM, CallLogsActivity.TO, 0));
	}
}
