/*
 * Opens the per-number call history screen when a call-log row is tapped. It passes the tapped
 * row's remote number and the text of its textView_name_added view as extras.
 */
package com.mirilix.app.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.mirilix.app.R;
import com.mirilix.app.utils.PreferenceStore;

class CallLogItemClickListener implements AdapterView.OnItemClickListener {
	final CallLogsActivity activity;
	CallLogItemClickListener(CallLogsActivity callLogsActivity) {
		activity = callLogsActivity;
	}
	public void onItemClick(AdapterView<?> av, View v, int pos, long id) {
		TextView tv_remote = v.findViewById(R.id.textView_remote_number);
		// Both values come from the row's displayed text, trimmed, so the history screen gets
		// exactly what the list shows.
		String remote_number = tv_remote.getText().toString().trim();
		TextView tv_calltype = v.findViewById(R.id.textView_name_added);
		String calltype = tv_calltype.getText().toString().trim();
		PreferenceStore callTypePrefs = new PreferenceStore(activity.getApplicationContext());
		// The number is also saved under "call_history_number" in a PreferenceStore, in addition
		// to the STRING_NUMBER extra.
		callTypePrefs.putString("call_history_number", remote_number);
		Intent in = new Intent(activity, CallLogs_historyActivity.class);
		in.putExtra("STRING_NUMBER", remote_number);
		in.putExtra("STRING_CALLTYPE", calltype);
		activity.startActivity(in);
	}
}
