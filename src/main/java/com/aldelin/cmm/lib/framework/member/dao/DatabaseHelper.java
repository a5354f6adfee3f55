/*
 * Defines the SQLite schema for a local store of calendar events and visit pictures, and opens the
 * database file. DatabaseManager builds it with the short constructor and takes one writable
 * handle from it. Android calls onCreate only when the file does not yet exist, so both tables are
 * made together on first open.
 */
package com.aldelin.cmm.lib.framework.member.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class DatabaseHelper extends SQLiteOpenHelper {
	// database constants
	private final String DB_SPACE = " ";
	// event related constants
	private final String TABLE_EVENT_NAME = "calendar_event";
	/**
	 * event_id is an INTEGER PRIMARY KEY, so it aliases the rowid, and SQLite assigns a value when
	 * an insert leaves it out.
	 */
	private final String TABLE_EVENT_CREATE = "CREATE TABLE IF NOT EXISTS "
			+ TABLE_EVENT_NAME
			+ "(event_id INTEGER PRIMARY KEY,"
			+ "user_id INTEGER NOT NULL DEFAULT 0,"
			+ "start_date DATETIME NOT NULL DEFAULT (datetime('0000-00-00')),"
			+ "start_time DATETIME NOT NULL DEFAULT (datetime('00:00:00')),"
			+ "end_date DATETIME NOT NULL DEFAULT (datetime('0000-00-00')),"
			+ "end_time DATETIME NOT NULL DEFAULT (datetime('00:00:00')),"
			+ "event_content VARCHAR(255) NOT NULL)";
	// visit-picture related constants
	private final String TABLE_VISIT_PICUTER_NAME = "visits_picture";
	/**
	 * AUTOINCREMENT also stops SQLite from reusing the ids of deleted pictures, which a plain
	 * INTEGER PRIMARY KEY may do.
	 */
	private final String TABLE_VISIT_PICUTER_CREATE = "CREATE TABLE "
			+ TABLE_VISIT_PICUTER_NAME
			+ "(picture_id INTEGER PRIMARY KEY AUTOINCREMENT,"// autoincrement
																// in SQLite
																// unlike
																// MySQL
			+ "take_date DATETIME NOT NULL DEFAULT (datetime('0000-00-00')),"
			+ "name VARCHAR(40) NOT NULL,"
			+ "data BLOB NOT NULL)";// in SQLite BLOB equals longblob

	public DatabaseHelper(Context context, String databaseName,
			SQLiteDatabase.CursorFactory factory, int databaseVersion) {
		super(context, databaseName, factory, databaseVersion);
	}

	// database locates in data/data/package-name/databases/
	public DatabaseHelper(Context context) {
		// Fixed file name and version, so once a file exists at version 5, opening it runs neither
		// onCreate nor onUpgrade again.
		super(context, "tq_calendar_event_db2", null, 5); // third param: cursor
															// factory
	}

	@Override
	public void onCreate(SQLiteDatabase database) {
		database.execSQL(TABLE_EVENT_CREATE);
		database.execSQL(TABLE_VISIT_PICUTER_CREATE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {

	}

}
