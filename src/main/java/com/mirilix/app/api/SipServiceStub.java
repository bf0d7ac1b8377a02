/*
 * Abstract binder through which the in-call screen lists calls, reads media state, hangs up and
 * toggles mute and Bluetooth. asInterface casts the IBinder directly, so the binder received must
 * itself be an instance of this class or a ClassCastException is thrown.
 */
package com.mirilix.app.api;

import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;

public abstract class SipServiceStub extends Binder {
	public static SipServiceStub asInterface(IBinder binder) {
		return (SipServiceStub) binder;
	}
	public abstract SipCallSession[] getCalls() throws RemoteException;
	public abstract MediaState getCurrentMediaState() throws RemoteException;
	public abstract void hangup(int callId, int code) throws RemoteException;
	public abstract void setMicrophoneMute(boolean on) throws RemoteException;
	public abstract void setBluetoothOn(boolean on) throws RemoteException;
}
