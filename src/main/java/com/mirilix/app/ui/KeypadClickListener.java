package com.mirilix.app.ui;

import android.view.View;

import com.mirilix.app.ui.incall.InCallCard;

class KeypadClickListener implements View.OnClickListener{
	final InCallActivity22 activity;
	KeypadClickListener(InCallActivity22 inCallActivity22) {
		activity = inCallActivity22;
	}
	public void onClick(View v) {
		InCallActivity22.keypadButton.setText("");
		if(InCallCard.callState == 5){
			activity.controlsLayout.setVisibility(View.GONE);
			activity.dialPad.setVisibility(View.VISIBLE);
			activity.dialPadLayout.setVisibility(View.VISIBLE);
			activity.hideKeypadButton.setVisibility(View.VISIBLE);
			activity.hideKeypadButton.setText("Hide keypad");
		}
	}
}
