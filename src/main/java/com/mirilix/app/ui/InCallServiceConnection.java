/*
 * Connects the in-call screen to the SIP service. On connect it wraps the binder, loads the
 * current calls and posts the call and media updaters to the UI thread. On disconnect it clears
 * the connection flag and the call list.
 */
package com.mirilix.app.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.mirilix.app.api.SipServiceStub;
import com.mirilix.app.utils.AppLogger;

class InCallServiceConnection implements ServiceConnection {
	final InCallActivity activity;
	InCallServiceConnection(InCallActivity inCallActivity) {
		activity = inCallActivity;
	}
	public void onServiceConnected(ComponentName name, IBinder binder) {
		activity.service = SipServiceStub.asInterface(binder);
		try {
			activity.callsInfo = activity.service.getCalls();
			// serviceConnected is set only after getCalls succeeds, so a RemoteException leaves it
			// false even though service is already assigned.
			activity.serviceConnected = true;
			activity.runOnUiThread(new CallInfoUpdater(activity));
			activity.runOnUiThread(new MediaStateUpdater(activity));
		} catch (RemoteException e) {
			AppLogger.debug("InCallActivity", "Can't get back the call", e);
		}
	}
	public void onServiceDisconnected(ComponentName name) {
		activity.serviceConnected = false;
		activity.callsInfo = null;
	}
}
