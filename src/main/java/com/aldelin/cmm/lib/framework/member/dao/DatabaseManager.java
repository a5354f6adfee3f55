/*
 * Keeps one process-wide SQLite handle behind a single DatabaseManager instance. from() opens it
 * lazily through DatabaseHelper, the query and exec methods run raw SQL on it, and closeDatabase()
 * drops it so the next from() reopens it.
 */
package com.aldelin.cmm.lib.framework.member.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.aldelin.lib.util.TQLogUtils;

public class DatabaseManager {

	private static SQLiteDatabase db = null;


	private static final DatabaseManager dbManager = new DatabaseManager();

	private DatabaseManager() {
	}

	/**
	 * only one DatabaseManager at a time
	 */
	public static DatabaseManager from(Context context) {
		if (db == null) {
			try {
				// If opening throws, the error is logged, db stays null and the manager is still
				// returned.
				db = new DatabaseHelper(context).getWritableDatabase();
			} catch (SQLException sqlException) {
				TQLogUtils.e(sqlException);
			}
		}

		return dbManager;
	}

	public static void closeDatabase() {
		TQLogUtils.d("close database");
		if (db != null && db.isOpen()) {
			db.close();
		}
		db = null;
	}

	public Cursor queryData(String sqlStatement, String... conditionString) {
		try {
			// Any exception is logged and gives null; a returned cursor is the caller's to close.
			return db.rawQuery(sqlStatement, conditionString);
		} catch (Exception e) {
			TQLogUtils.e(e);
		}
		// query failed
		return null;
	}

	public SQLiteDatabase getDatabaseInstance() {
		return db;
	}

	public boolean execSql(String action) {
		boolean res;
		try {
			db.execSQL(action);
			res = true;
		} catch (SQLException sqlException) {
			TQLogUtils.e(sqlException);
			res = false;
		}
		return res;
	}

}
