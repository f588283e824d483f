/*
 * Wraps a single SQLite table of sent replies behind open, insert, delete, deleteAll, fetch and
 * close calls. open must run before any data call: it creates the helper and the writable database
 * that every data method reaches through mDb, and before it runs mDb is null. close releases the
 * helper's connection. The inner helper creates the table the first time the database file is
 * opened.
 */
package kr.or.pridazo.busynow4me;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The SQLite store of the SMS replies that the service sent. Each row keeps the caller's number,
 * the contact's name, the reply text and the formatted send date.
 */
public class DbHelperSms {
	private static final String DATABASE_NAME = "busynow4me.db";
	private static final int DATABASE_VERSION = 1;
	private static final String TABLE_SMS = "sms";

	public static final String KEY_ROWID = "_id";
	public static final String KEY_NUMBER = "number";
	public static final String KEY_NAME = "name";
	public static final String KEY_BODY = "body";
	public static final String KEY_DATE = "date";

	private final Context mContext;
	private DatabaseHelper mHelper;
	private SQLiteDatabase mDb;

	/**
	 * Builds the schema on first open. onUpgrade is empty, so raising DATABASE_VERSION would leave
	 * the existing table unchanged.
	 */
	private static class DatabaseHelper extends SQLiteOpenHelper {
		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// The key column is named _id because CursorAdapter, which lists these rows, requires
			// a column with that name.
			db.execSQL("create table " + TABLE_SMS + " (" + KEY_ROWID + " integer primary key autoincrement, "
					+ KEY_NUMBER + " text, " + KEY_NAME + " text, " + KEY_BODY + " text, " + KEY_DATE + " text)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}
	}

	public DbHelperSms(Context context) {
		mContext = context;
	}

	public DbHelperSms open() {
		mHelper = new DatabaseHelper(mContext);
		mDb = mHelper.getWritableDatabase();
		return this;
	}

	public void close() {
		mHelper.close();
	}

	/**
	 * Returns the new row's id, or -1 on failure.
	 */
	public long insert(String number, String name, String body, String date) {
		ContentValues values = new ContentValues();
		values.put(KEY_NUMBER, number);
		values.put(KEY_NAME, name);
		values.put(KEY_BODY, body);
		values.put(KEY_DATE, date);

		return mDb.insert(TABLE_SMS, null, values);
	}

	public boolean delete(long rowId) {
		// The id is bound as a query argument. The method returns true only if a row with that id
		// existed and was removed.
		return mDb.delete(TABLE_SMS, KEY_ROWID + "=?", new String[] { String.valueOf(rowId) }) > 0;
	}

	public boolean deleteAll() {
		// A null where-clause removes every row. The method returns false when the table was
		// already empty.
		return mDb.delete(TABLE_SMS, null, null) > 0;
	}

	/**
	 * All rows, newest first.
	 */
	public Cursor fetchAll_desc() {
		// Rows are ordered by the autoincrement id, descending, so the latest insert comes first
		// whatever the text in the date column says.
		return mDb.query(TABLE_SMS, new String[] { KEY_ROWID, KEY_NUMBER, KEY_NAME, KEY_BODY, KEY_DATE },
				null, null, null, null, KEY_ROWID + " DESC");
	}
}
