package com.mirilix.app.ui;

import android.view.View;

class HideKeypadClickListener implements View.OnClickListener {
	final InCallActivity22 activity;
	HideKeypadClickListener(InCallActivity22 inCallActivity22) {
		activity = inCallActivity22;
	}
	public void onClick(View v) {
		activity.dialPadLayout.setVisibility(View.GONE);
		activity.controlsLayout.setVisibility(View.VISIBLE);
	}
}
