package com.mirilix.app.ui;

import android.app.AlertDialog;

import com.mirilix.app.R;
import com.mirilix.app.api.SipCallSession;

class SasDialogRunnable implements Runnable {
	final InCallActivity22 activity;
	final SipCallSession call;
	final String sas;
	SasDialogRunnable(InCallActivity22 inCallActivity22, SipCallSession callInfo, String sasString) {
		activity = inCallActivity22;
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
