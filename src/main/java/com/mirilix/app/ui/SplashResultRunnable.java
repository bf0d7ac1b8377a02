package com.mirilix.app.ui;

import android.content.Intent;

import com.mirilix.app.config.SipConfig;

/**
 * Runs on the UI thread once startup is done. When splashStatus is 5 it opens the call logs and
 * finishes; otherwise it warns with SipConfig.statusMessage.
 */
class SplashResultRunnable implements Runnable {
	final Splash activity;
	SplashResultRunnable(Splash splash) {
		activity = splash;
	}
	public void run() {
		// Set when the user leaves the splash, so nothing is opened after they have gone.
		if (activity.exitRequested)
			return;
		if (Splash.splashStatus == 5) {
			activity.startActivity(new Intent(activity, CallLogsActivity.class));
			activity.finish();
		} else {
			activity.showWarningDialog(SipConfig.statusMessage);
		}
	}
}
