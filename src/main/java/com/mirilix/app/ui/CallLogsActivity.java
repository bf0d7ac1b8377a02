/*
 * Lists the call log newest first, showing each entry's number and type in a calllog_row. The
 * cursor is loaded in onResume, so the list is re-queried every time the screen returns to the
 * foreground. Row clicks go to CallLogItemClickListener.
 */
package com.mirilix.app.ui;

import android.app.ListActivity;
import android.os.Bundle;
import android.widget.SimpleCursorAdapter;

import com.mirilix.app.R;
import com.mirilix.app.db.DBProvider;

public class CallLogsActivity extends ListActivity {
	/**
	 * Column-to-view mapping shared with CallLogs_historyActivity: number fills the remote-number
	 * view and type fills the name_added view.
	 */
	static final String[] FROM = {"number", "type"};
	static final int[] TO = {R.id.textView_remote_number, R.id.textView_name_added};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Starts with a null cursor; onResume supplies the data.
		setListAdapter(new SimpleCursorAdapter(this, R.layout.calllog_row, null, FROM, TO, 0));
		getListView().setOnItemClickListener(new CallLogItemClickListener(this));
	}
	@Override
	protected void onResume() {
		super.onResume();
		((SimpleCursorAdapter) getListAdapter()).changeCursor(getContentResolver().query(DBProvider.CALLLOG_URI, null, null, null, "date DESC"));
	}
}
