/*
 * Content provider that exposes the CallDbHelper tables through content URIs. The first path
 * segment names the table, and an optional second segment is a row id that replaces the caller's
 * selection with "_id=?". Query, insert, update and delete all go through the same table, where
 * and args helpers.
 */
package com.mirilix.app.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

public class DBProvider extends ContentProvider {
	public static final String AUTHORITY = "com.mirilix.app.db";
	/**
	 * The calllogs table holds number, type and date columns; the call log screens sort on date.
	 */
	public static final Uri CALLLOG_URI = Uri.parse("content://" + AUTHORITY + "/calllogs");
	/**
	 * Lists every column SipProfile.loadFromDb reads, in table order.
	 */
	public static final String[] ACCOUNT_PROJECTION = {"_id", "account_name", "username", "password", "reg_uri", "caller_uri", "reg_timeout", "rtp_port", "reconnect_delay", "proxies"};
	private CallDbHelper dbHelper;

	public boolean onCreate() {
		dbHelper = new CallDbHelper(getContext());
		return true;
	}
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return dbHelper.getReadableDatabase().query(table(uri), projection, where(uri, selection), args(uri, selectionArgs), null, null, sortOrder);
	}
	public Uri insert(Uri uri, ContentValues values) {
		// SQLite insert returns the new row id, or -1 on failure, which is then appended to the
		// URI as-is.
		return ContentUris.withAppendedId(uri, dbHelper.getWritableDatabase().insert(table(uri), null, values));
	}
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return dbHelper.getWritableDatabase().update(table(uri), values, where(uri, selection), args(uri, selectionArgs));
	}
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return dbHelper.getWritableDatabase().delete(table(uri), where(uri, selection), args(uri, selectionArgs));
	}
	public String getType(Uri uri) {
		return null;
	}
	private static String table(Uri uri) {
		return uri.getPathSegments().get(0);
	}
	private static String where(Uri uri, String selection) {
		// With an id segment the caller's selection is ignored: for …/accounts/3 the clause is
		// "_id=?" with the argument "3".
		return uri.getPathSegments().size() > 1 ? "_id=?" : selection;
	}
	private static String[] args(Uri uri, String[] selectionArgs) {
		return uri.getPathSegments().size() > 1 ? new String[] {uri.getLastPathSegment()} : selectionArgs;
	}
}
