/*
 * Toggles microphone mute for the call. The "microphone" flag in the call preferences holds the
 * current state, and the bound SIP service does the muting.
 */
package com.mirilix.app.ui;

import android.os.RemoteException;
import android.view.View;

import com.mirilix.app.R;

class MuteClickListener implements View.OnClickListener {
	final InCallActivity activity;
	MuteClickListener(InCallActivity inCallActivity) {
		activity = inCallActivity;
	}
	public void onClick(View v) {
		// With no bound service the tap does nothing.
		if (activity.service == null)
			return;
		if (!activity.callPrefs.getBoolean("microphone", false)) {
			InCallActivity.muteButton.setText("");
			InCallActivity.muteButton.setBackgroundResource(R.drawable.incall_pressed);
			InCallActivity.muteButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.mute_icon_pressed, 0, 0);
			try {
				activity.service.setMicrophoneMute(true);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			// The flag is written even when setMicrophoneMute throws, so the stored state follows
			// the button rather than the service.
			activity.callPrefs.putBoolean("microphone", true);
		}else{
			InCallActivity.muteButton.setText("");
			InCallActivity.muteButton.setBackgroundResource(R.drawable.incall_normal);
			InCallActivity.muteButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.mute_icon_normal, 0, 0);
			try {
				activity.service.setMicrophoneMute(false);
			}catch (RemoteException e) {
				e.printStackTrace();
			}
			activity.callPrefs.putBoolean("microphone", false);
		}
	}
}
