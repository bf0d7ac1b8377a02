package com.mirilix.app.ui;

import android.content.DialogInterface;

/**
 * Finishes the splash when the warning dialog's OK is pressed; the tests confirm that no other
 * screen is started.
 */
class SplashDialogOkListener implements DialogInterface.OnClickListener {
	final Splash activity;
	SplashDialogOkListener(Splash splash) {
		activity = splash;
	}
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
