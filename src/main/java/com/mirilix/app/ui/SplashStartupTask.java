package com.mirilix.app.ui;

/**
 * Sets up the SIP profile, then raises sipReady, which SplashStartupThread waits on.
 */
class SplashStartupTask implements Runnable {
	final Splash activity;
	SplashStartupTask(Splash splash) {
		activity = splash;
	}
	public void run() {
		activity.initSipProfile();
		activity.sipReady = true;
	}
}
