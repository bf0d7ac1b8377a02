package com.mirilix.app.ui.incall;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.mirilix.app.api.SipCallSession;

/**
 * Text view that shows a call's remote contact. callState is static, so it holds the state of the
 * last call given to any card.
 */
public class InCallCard extends TextView {
	public static int callState;
	public InCallCard(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public void setCall(SipCallSession call) {
		callState = call.getCallState();
		setText(call.getRemoteContact());
	}
}
