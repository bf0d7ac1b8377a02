/*
 * Thin static wrappers over android.util.Log at the error, info and debug levels.
 */
package com.mirilix.app.utils;

import android.util.Log;

public class AppLogger {
	public static void error(String tag, String msg) {
		Log.e(tag, msg);
	}
	public static void info(String tag, String msg) {
		Log.i(tag, msg);
	}
	public static void debug(String tag, String msg, Throwable t) {
		Log.d(tag, msg, t);
	}
}
