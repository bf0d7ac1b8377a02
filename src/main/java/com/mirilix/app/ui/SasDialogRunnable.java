package com.mirilix.app.ui;

import android.app.AlertDialog;

import com.mirilix.app.R;
import com.mirilix.app.api.SipCallSession;

/**
 * Shows the short authentication string for a call in a dialog titled with the remote contact; the
 * OK button has no listener and only dismisses the dialog.
 */
class SasDialogRunnable implements Runnable {
	final InCallActivity activity;
	final SipCallSession call;
	final String sas;
	SasDialogRunnable(InCallActivity inCallActivity, SipCallSession callInfo, String sasString) {
		activity = inCallActivity;
		call = callInfo;
		sas = sasString;
	}
	public void run() {
		new AlertDialog.Builder(activity)
		.setTitle(call.getRemoteContact())
		.setMessage("SAS: " + sas)
		.setPositiveButton(R.string.ok, null)
		.show();
	}
}
