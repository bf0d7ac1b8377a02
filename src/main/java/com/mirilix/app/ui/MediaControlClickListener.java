/*
 * Opens the in-call media control screen when the media button is tapped.
 */
package com.mirilix.app.ui;

import android.content.Intent;
import android.view.View;

import com.mirilix.app.ui.incall.InCallMediaControl;

class MediaControlClickListener implements View.OnClickListener {
	final InCallActivity activity;
	MediaControlClickListener(InCallActivity inCallActivity) {
		activity = inCallActivity;
	}
	public void onClick(View v) {
		// The button is disabled first so extra taps cannot start the screen twice. Nothing here
		// turns it back on.
		activity.mediaButton.setClickable(false);
		activity.mediaButton.setText("");
		activity.startActivity(new Intent(activity, InCallMediaControl.class));
	}
}
