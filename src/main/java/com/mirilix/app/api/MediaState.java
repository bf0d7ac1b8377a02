/*
 * Immutable snapshot of a status code plus the microphone-mute and Bluetooth SCO flags; equals
 * treats two snapshots as equal only when all three values match.
 */
package com.mirilix.app.api;

public class MediaState {
	public final int status;
	public final boolean isMicrophoneMute;
	public final boolean isBluetoothScoOn;

	public MediaState(int status, boolean isMicrophoneMute, boolean isBluetoothScoOn) {
		this.status = status;
		this.isMicrophoneMute = isMicrophoneMute;
		this.isBluetoothScoOn = isBluetoothScoOn;
	}
	public boolean equals(Object o) {
		if (!(o instanceof MediaState))
			return false;
		MediaState m = (MediaState) o;
		return status == m.status && isMicrophoneMute == m.isMicrophoneMute && isBluetoothScoOn == m.isBluetoothScoOn;
	}
}
