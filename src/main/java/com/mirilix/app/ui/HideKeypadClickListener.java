package com.mirilix.app.ui;

import android.view.View;

/**
 * Closes the in-call keypad by hiding the dial pad layout and showing the control buttons again.
 */
class HideKeypadClickListener implements View.OnClickListener {
	final InCallActivity activity;
	HideKeypadClickListener(InCallActivity inCallActivity) {
		activity = inCallActivity;
	}
	public void onClick(View v) {
		activity.dialPadLayout.setVisibility(View.GONE);
		activity.controlsLayout.setVisibility(View.VISIBLE);
	}
}
