package com.mirilix.app.ui;

/**
 * Polls sipReady every 100 ms and then posts SplashResultRunnable to the UI thread; an interrupt
 * ends the wait without posting.
 */
class SplashStartupThread extends Thread {
	final Splash activity;
	SplashStartupThread(Splash splash) {
		activity = splash;
	}
	public void run() {
		try {
			while (!activity.sipReady)
				sleep(100);
		} catch (InterruptedException e) {
			return;
		}
		activity.runOnUiThread(new SplashResultRunnable(activity));
	}
}
