package com.mirilix.app.ui;

import android.os.RemoteException;
import android.widget.Button;

import com.mirilix.app.R;
import com.mirilix.app.api.MediaState;
import com.mirilix.app.utils.AppLogger;

/**
 * Redraws the mute and Bluetooth buttons from the cached media state and saves both flags to
 * preferences. The service is asked for the state only when no state is cached yet.
 */
class MediaStateUpdater implements Runnable {
	final InCallActivity activity;
	MediaStateUpdater(InCallActivity inCallActivity) {
		activity = inCallActivity;
	}
	public void run() {
		MediaState state = activity.lastMediaState;
		if (state == null) {
			try {
				// Caches the fetched state so later runs skip the remote call; if the call fails,
				// the buttons keep their current look.
				state = activity.lastMediaState = activity.service.getCurrentMediaState();
			} catch (RemoteException e) {
				AppLogger.debug("InCallActivity", "Can't get the media state ", e);
				return;
			}
		}
		// Works on the static buttons, that is, those of the most recently created InCallActivity.
		show(InCallActivity.muteButton, state.isMicrophoneMute, R.drawable.mute_icon_pressed, R.drawable.mute_icon_normal);
		activity.callPrefs.putBoolean("microphone", state.isMicrophoneMute);
		show(InCallActivity.bluetoothButton, state.isBluetoothScoOn, R.drawable.bluetooth_icon_pressed, R.drawable.bluetooth_icon_normal);
		activity.callPrefs.putBoolean("bluetooth", state.isBluetoothScoOn);
	}
	private static void show(Button button, boolean on, int pressedIcon, int normalIcon) {
		// Both the background and the top icon switch between pressed and normal resources, which
		// is what the tests read back.
		button.setBackgroundResource(on ? R.drawable.incall_pressed : R.drawable.incall_normal);
		button.setCompoundDrawablesWithIntrinsicBounds(0, on ? pressedIcon : normalIcon, 0, 0);
	}
}
