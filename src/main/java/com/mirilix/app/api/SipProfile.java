/*
 * Maps one SIP account between its fields and a row of the provider's accounts table. loadFromDb
 * reads a row by id through the ContentResolver, and getDbContentValues builds the values to
 * insert or update. The proxies array is stored as one text column joined with "|" and split back
 * on read.
 */
package com.mirilix.app.api;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.mirilix.app.db.DBProvider;

public class SipProfile {
	public static final Uri ACCOUNT_URI = Uri.parse("content://" + DBProvider.AUTHORITY + "/accounts");
	/**
	 * -1 means the profile has no database row yet; getDbContentValues then leaves out _id so
	 * SQLite assigns one.
	 */
	public long id = -1;
	public String accountName, username, password, regUri, callerUri;
	public int regTimeout, rtpPort, reconnectDelay;
	public String[] proxies;

	/**
	 * Returns null when no row has this id. The projection must be null or include all ten columns
	 * read below, such as DBProvider.ACCOUNT_PROJECTION; a missing column makes getColumnIndex
	 * return -1. The cursor is closed in the finally block on every path.
	 */
	public static SipProfile loadFromDb(Context context, long id, String[] projection) {
		Cursor c = context.getContentResolver().query(ContentUris.withAppendedId(ACCOUNT_URI, id), projection, null, null, null);
		try {
			if (!c.moveToFirst())
				return null;
			SipProfile p = new SipProfile();
			p.id = c.getLong(c.getColumnIndex("_id"));
			p.accountName = c.getString(c.getColumnIndex("account_name"));
			p.username = c.getString(c.getColumnIndex("username"));
			p.password = c.getString(c.getColumnIndex("password"));
			p.regUri = c.getString(c.getColumnIndex("reg_uri"));
			p.callerUri = c.getString(c.getColumnIndex("caller_uri"));
			p.regTimeout = c.getInt(c.getColumnIndex("reg_timeout"));
			p.rtpPort = c.getInt(c.getColumnIndex("rtp_port"));
			p.reconnectDelay = c.getInt(c.getColumnIndex("reconnect_delay"));
			String proxies = c.getString(c.getColumnIndex("proxies"));
			// A limit of -1 keeps trailing empty entries, so "a||b|" gives four elements, "a", "",
			// "b" and "", which join back to the same text; a null column stays null.
			p.proxies = proxies == null ? null : proxies.split("\\|", -1);
			return p;
		} finally {
			c.close();
		}
	}
	public ContentValues getDbContentValues() {
		ContentValues cv = new ContentValues();
		if (id != -1)
			cv.put("_id", id);
		cv.put("account_name", accountName);
		cv.put("username", username);
		cv.put("password", password);
		cv.put("reg_uri", regUri);
		cv.put("caller_uri", callerUri);
		cv.put("reg_timeout", regTimeout);
		cv.put("rtp_port", rtpPort);
		cv.put("reconnect_delay", reconnectDelay);
		// Joining is the inverse of the split in loadFromDb only as long as no proxy itself
		// contains "|".
		cv.put("proxies", proxies == null ? null : TextUtils.join("|", proxies));
		return cv;
	}
}
