/*
 * Immutable record of one call (id, state code, remote contact) that can be passed as a
 * Parcelable. writeToParcel writes the three fields in a fixed order, and the nested creator reads
 * them back in that same order.
 */
package com.mirilix.app.api;

import android.os.Parcel;
import android.os.Parcelable;

public class SipCallSession implements Parcelable {
	/**
	 * State codes compared by the in-call screen and its tests: anything other than DISCONNECTED
	 * is still shown as the current call.
	 */
	public static final int CONFIRMED = 5;
	public static final int DISCONNECTED = 6;
	public static final Parcelable.Creator<SipCallSession> CREATOR = new SipCallSessionCreator();
	private final int callId;
	private final int callState;
	private final String remoteContact;

	public SipCallSession(int callId, int callState, String remoteContact) {
		this.callId = callId;
		this.callState = callState;
		this.remoteContact = remoteContact;
	}
	public int getCallId() {
		return callId;
	}
	public int getCallState() {
		return callState;
	}
	public String getRemoteContact() {
		return remoteContact;
	}
	public int describeContents() {
		return 0;
	}
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(callId);
		dest.writeInt(callState);
		dest.writeString(remoteContact);
	}

	static class SipCallSessionCreator implements Parcelable.Creator<SipCallSession> {
		public SipCallSession createFromParcel(Parcel in) {
			// Java evaluates arguments left to right, so the reads follow the write order int,
			// int, String; changing the order on only one side mixes up the fields.
			return new SipCallSession(in.readInt(), in.readInt(), in.readString());
		}
		public SipCallSession[] newArray(int size) {
			return new SipCallSession[size];
		}
	}
}
