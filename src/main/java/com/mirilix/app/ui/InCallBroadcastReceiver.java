/*
 * Turns the SIP service's broadcasts into in-call screen updates. CALL_CHANGED refetches the call
 * list, MEDIA_CHANGED refetches the media state, and SHOW_SAS shows a dialog with the SAS string.
 * Service calls run on the receiver's thread, and each view change is posted with runOnUiThread.
 */
package com.mirilix.app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;

import com.mirilix.app.api.MediaState;
import com.mirilix.app.api.SipCallSession;
import com.mirilix.app.utils.AppLogger;

class InCallBroadcastReceiver extends BroadcastReceiver {
	final InCallActivity activity;
	InCallBroadcastReceiver(InCallActivity inCallActivity) {
		activity = inCallActivity;
	}
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals("com.mirilix.app.service.CALL_CHANGED")) {
			if (activity.service != null) {
				try {
					// The call list is replaced under callMutex, the same lock that guards
					// lastMediaState below, so these two writes never interleave.
					synchronized (activity.callMutex) {
						activity.callsInfo = activity.service.getCalls();
						activity.runOnUiThread(new CallInfoUpdater(activity));
					} 
				}catch (RemoteException e) {
					AppLogger.error("InCallActivity", "Not able to retrieve calls");
				}
			}
		}else if (action.equals("com.mirilix.app.service.MEDIA_CHANGED")) {
			if (activity.service != null) { 
				try {
					MediaState mediaState = activity.service.getCurrentMediaState();
					AppLogger.info("InCallActivity", "Media update ...." + mediaState.status);
					synchronized (activity.callMutex) {
						// When the fetched state equals the last one stored, nothing is posted, so
						// repeated MEDIA_CHANGED broadcasts with the same state do not redraw the
						// controls.
						if (!mediaState.equals(activity.lastMediaState)) {
							activity.lastMediaState = mediaState;
							activity.runOnUiThread(new MediaStateUpdater(activity));
						}
					}
				}catch (RemoteException e) {
					AppLogger.debug("InCallActivity", "Can't get the media state ", e);
				}
			}
		}else if (action.equals("com.mirilix.app.service.SHOW_SAS")) {
			// The session and the SAS text both come from the intent extras, so this branch does
			// not need a bound service.
			SipCallSession callInfo = intent.getParcelableExtra("call_info");
			String sas = intent.getStringExtra(Intent.EXTRA_SUBJECT);
			activity.runOnUiThread(new SasDialogRunnable(activity, callInfo,sas));
		}
	}
}
