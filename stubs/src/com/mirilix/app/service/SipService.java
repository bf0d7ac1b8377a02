/* Stand-in for the SIP stack: calls are put up by a start intent and kept in memory; no SIP signalling or audio. */
package com.mirilix.app.service;

import android.app.Service;
import android.content.ContentValues;
import android.content.Intent;
import android.os.IBinder;

import com.mirilix.app.api.MediaState;
import com.mirilix.app.api.SipCallSession;
import com.mirilix.app.api.SipServiceStub;
import com.mirilix.app.db.DBProvider;
import com.mirilix.app.ui.InCallActivity;

import java.util.ArrayList;
import java.util.List;

public class SipService extends Service {
	static final List<SipCallSession> calls = new ArrayList<>();
	static MediaState mediaState = new MediaState(0, false, false);

	@Override
	public IBinder onBind(Intent intent) {
		return new SipBinder();
	}
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		synchronized (calls) {
			calls.add(new SipCallSession(calls.size() + 1, SipCallSession.CONFIRMED, intent.getStringExtra("number")));
		}
		changed("CALL_CHANGED");
		startActivity(new Intent(this, InCallActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		return START_NOT_STICKY;
	}
	void changed(String what) {
		sendBroadcast(new Intent("com.mirilix.app.service." + what).setPackage(getPackageName()));
	}

	class SipBinder extends SipServiceStub {
		public SipCallSession[] getCalls() {
			synchronized (calls) {
				return calls.toArray(new SipCallSession[0]);
			}
		}
		public MediaState getCurrentMediaState() {
			return mediaState;
		}
		public void hangup(int callId, int code) {
			SipCallSession call;
			synchronized (calls) {
				call = calls.get(callId - 1);
				if (call.getCallState() == SipCallSession.DISCONNECTED)
					return;
				calls.set(callId - 1, new SipCallSession(callId, SipCallSession.DISCONNECTED, call.getRemoteContact()));
			}
			ContentValues cv = new ContentValues();
			cv.put("number", call.getRemoteContact());
			cv.put("type", "Outgoing");
			cv.put("date", System.currentTimeMillis());
			getContentResolver().insert(DBProvider.CALLLOG_URI, cv);
			changed("CALL_CHANGED");
		}
		public void setMicrophoneMute(boolean on) {
			mediaState = new MediaState(0, on, mediaState.isBluetoothScoOn);
			changed("MEDIA_CHANGED");
		}
		public void setBluetoothOn(boolean on) {
			mediaState = new MediaState(0, mediaState.isMicrophoneMute, on);
			changed("MEDIA_CHANGED");
		}
	}
}
