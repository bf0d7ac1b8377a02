/*
 * Replaces the call controls with the dial pad when the keypad button is tapped, but only while
 * the call is confirmed.
 */
package com.mirilix.app.ui;

import android.view.View;

import com.mirilix.app.api.SipCallSession;
import com.mirilix.app.ui.incall.InCallCard;

class KeypadClickListener implements View.OnClickListener{
	final InCallActivity activity;
	KeypadClickListener(InCallActivity inCallActivity) {
		activity = inCallActivity;
	}
	public void onClick(View v) {
		InCallActivity.keypadButton.setText("");
		// callState is a static on InCallCard. In any other state the tap only clears the keypad
		// button's text.
		if(InCallCard.callState == SipCallSession.CONFIRMED){
			activity.controlsLayout.setVisibility(View.GONE);
			activity.dialPad.setVisibility(View.VISIBLE);
			activity.dialPadLayout.setVisibility(View.VISIBLE);
			activity.hideKeypadButton.setVisibility(View.VISIBLE);
			activity.hideKeypadButton.setText("Hide keypad");
		}
	}
}
