/*
 * Creates the app's SQLite database with an accounts table and a calllogs table. The account
 * column names are the keys used by SipProfile and DBProvider.ACCOUNT_PROJECTION. The schema is
 * version 1, and onUpgrade does nothing.
 */
package com.mirilix.app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class CallDbHelper extends SQLiteOpenHelper {
	public CallDbHelper(Context context) {
		super(context, "mirilix.db", null, 1);
	}
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE accounts (_id INTEGER PRIMARY KEY, account_name TEXT, username TEXT, password TEXT, reg_uri TEXT, caller_uri TEXT, reg_timeout INTEGER, rtp_port INTEGER, reconnect_delay INTEGER, proxies TEXT)");
		db.execSQL("CREATE TABLE calllogs (_id INTEGER PRIMARY KEY, number TEXT, type TEXT, date INTEGER)");
	}
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
	public void open() {
		// Opening a writable database forces onCreate to run the first time, so the tables exist
		// before any query.
		getWritableDatabase();
	}
}
