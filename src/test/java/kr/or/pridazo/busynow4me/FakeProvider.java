/*
 * A content provider over an in-memory SQLite database that the tests register under the call-log
 * and contacts authorities. Each call picks a table from the uri's authority and passes the
 * projection, selection and values straight to SQLite. The callers' column names must therefore
 * match the tables created in onCreate.
 */
package kr.or.pridazo.busynow4me;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * Stands in for the phone's call log and contacts providers: one SQLite table each, matched by
 * the uri's authority; a phone_lookup uri finds the contacts with that number.
 */
public class FakeProvider extends ContentProvider {
	private SQLiteDatabase db;

	@Override
	public boolean onCreate() {
		// create(null) opens an in-memory database, so each provider instance starts empty and is
		// lost with it.
		db = SQLiteDatabase.create(null);
		db.execSQL("create table call_log (_id integer primary key, number text, date integer, duration integer, type integer, new integer, name text, numbertype integer, numberlabel text)");
		db.execSQL("create table contacts (_id integer primary key, display_name text, data1 text)");
		return true;
	}

	private static String table(Uri uri) {
		// Any authority other than call_log is sent to the contacts table.
		return uri.getAuthority().equals("call_log") ? "call_log" : "contacts";
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
		// For a lookup uri the caller's selection is replaced by an exact match of data1 against
		// the uri's last path segment.
		if (uri.getPath().startsWith("/phone_lookup/")) {
			selection = "data1=?";
			args = new String[] { uri.getLastPathSegment() };
		}
		return db.query(table(uri), projection, selection, args, null, null, sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// The returned uri ends with the new row id, or with -1 if SQLite failed to insert the
		// row.
		return Uri.withAppendedPath(uri, String.valueOf(db.insert(table(uri), null, values)));
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return db.delete(table(uri), selection, args);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return db.update(table(uri), values, selection, args);
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}
