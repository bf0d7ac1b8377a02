/*
 * Ends the current call when the hang-up button is tapped: it asks the SIP service to hang up the
 * current call, closes the call screen and cancels notification id 2.
 */
package com.mirilix.app.ui;

import android.content.Context;
import android.os.RemoteException;
import android.view.View;

import java.io.FileOutputStream;

class HangupClickListener implements View.OnClickListener {
	final InCallActivity activity;
	HangupClickListener(InCallActivity inCallActivity) {
		activity = inCallActivity;
	}
	public void onClick(View v) {
		if (activity.service != null) {
			try {
				activity.service.hangup(activity.currentCall.getCallId(), 0);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		// closeCall and the notification cancel still run when no service is bound or the remote
		// hangup throws a RemoteException.
		activity.closeCall();
		activity.notificationManager.cancel(2);
		try {
			FileOutputStream fos=activity.openFileOutput("",Context.MODE_PRIVATE);
			fos.write(0);
			fos.close();
		} catch (Exception e) {}
	}
}
