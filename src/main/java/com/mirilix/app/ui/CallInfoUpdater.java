package com.mirilix.app.ui;

import com.mirilix.app.api.SipCallSession;

/**
 * Picks the call to show after a call change: the first entry in callsInfo that is not
 * DISCONNECTED becomes currentCall and is drawn on the card; if callsInfo is null or every call
 * has ended, the activity closes.
 */
class CallInfoUpdater implements Runnable {
	final InCallActivity activity;
	CallInfoUpdater(InCallActivity inCallActivity) {
		activity = inCallActivity;
	}
	public void run() {
		if (activity.callsInfo != null) {
			for (SipCallSession call : activity.callsInfo) {
				if (call.getCallState() != SipCallSession.DISCONNECTED) {
					activity.currentCall = call;
					activity.inCallCard.setCall(call);
					return;
				}
			}
		}
		activity.closeCall();
	}
}
