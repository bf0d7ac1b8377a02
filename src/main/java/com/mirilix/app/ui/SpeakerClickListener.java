/*
 * Toggles the speakerphone for the call. The on/off state is kept in the "speaker" call
 * preference, and routing is switched directly through the platform AudioManager, so no bound
 * service is needed.
 */
package com.mirilix.app.ui;

import android.media.AudioManager;
import android.view.View;

import com.mirilix.app.R;

class SpeakerClickListener implements View.OnClickListener {
	final InCallActivity activity;
	SpeakerClickListener(InCallActivity inCallActivity) {
		activity = inCallActivity;
	}
	public void onClick(View v) {
		// A missing flag reads as false, so the first tap in a call turns the speaker on.
		if (!activity.callPrefs.getBoolean("speaker", false)) {
			InCallActivity.speakerButton.setText("");
			AudioManager audioManager = (AudioManager)activity.getSystemService(activity.AUDIO_SERVICE);
			// Both branches put the audio mode into MODE_IN_CALL before changing the speakerphone,
			// so the mode is the same whichever way the toggle goes.
			audioManager.setMode(AudioManager.MODE_IN_CALL);
			audioManager.setSpeakerphoneOn(true);
			activity.callPrefs.putBoolean("speaker", true);
			InCallActivity.speakerButton.setBackgroundResource(R.drawable.incall_pressed);
			InCallActivity.speakerButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.speaker_icon_pressed, 0, 0);
		}else{
			InCallActivity.speakerButton.setText("");
			AudioManager audioManager = (AudioManager)activity.getSystemService(activity.AUDIO_SERVICE);
			audioManager.setMode(AudioManager.MODE_IN_CALL);
			audioManager.setSpeakerphoneOn(false);
			InCallActivity.speakerButton.setBackgroundResource(R.drawable.incall_normal);
			InCallActivity.speakerButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.speaker_icon_normal, 0, 0);
			activity.callPrefs.putBoolean("speaker", false);
		}
	}
}
