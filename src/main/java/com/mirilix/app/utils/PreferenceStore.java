package com.mirilix.app.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Wrapper over the app's default SharedPreferences. Each put commits its own edit synchronously,
 * and commit's success result is ignored.
 */
public class PreferenceStore {
	private final SharedPreferences prefs;
	public PreferenceStore(Context context) {
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
	}
	public void putString(String key, String value) {
		prefs.edit().putString(key, value).commit();
	}
	public void putBoolean(String key, boolean value) {
		prefs.edit().putBoolean(key, value).commit();
	}
	public boolean getBoolean(String key, boolean def) {
		return prefs.getBoolean(key, def);
	}
}
