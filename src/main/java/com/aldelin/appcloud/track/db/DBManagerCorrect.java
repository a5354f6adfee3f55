/*
 * Shares one SQLiteDatabase, obtained from the TraceDBOpenHelper singleton, among DAOs such as
 * FenceDao, and counts how many of them are using it. Each openDb call must be paired with one
 * CloseDb call. The connection closes only when that count falls back to zero, so users whose work
 * overlaps keep it open for one another.
 */
package com.aldelin.appcloud.track.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.concurrent.atomic.AtomicInteger;

public class DBManagerCorrect {
	/**
	 * 默认数据库
	 */
	private static TraceDBOpenHelper helper;
	/**
	 * 使用单列模式，和SQLiteOpenHelper，保持数据库连接的唯一性，来避免可能的线程问题
	 */
	private static SQLiteDatabase db;
	private static DBManagerCorrect instance;
	private AtomicInteger mOpenCounter = new AtomicInteger();

	public static DBManagerCorrect getInstance(Context context) {
		synchronized (DBManagerCorrect.class) {
			if (instance == null) {
				synchronized (DBManagerCorrect.class) {
					if (instance == null) {
						instance = new DBManagerCorrect(context);
					}
				}
			}
		}
		return instance;
	}

	/**
	 * 初始化helper
	 * 
	 * @param context
	 */
	private DBManagerCorrect(Context context) {
		helper = TraceDBOpenHelper.getInstance(context);
	}

	/**
	 * 打开数据库
	 * 
	 * @return db SQLiteDatabase
	 */
	public synchronized SQLiteDatabase openDb(boolean write) {
		// getAndIncrement returns the count from before this call. A count of 0 means nobody holds
		// the connection, so it is opened again. A negative count, left by extra CloseDb calls, is
		// reset to 1 for this caller.
		int counter = mOpenCounter.getAndIncrement();
		if (counter <= 0 || db == null || db.isOpen() == false) {
			if (counter < 0) {
				mOpenCounter.set(1);
			}
			db = write ? helper.getWritableDatabase() : helper
					.getReadableDatabase();
		}
		return db;
	}

	/**
	 * 统一关闭数据库连接
	 * 
	 * @param dbAssign
	 */
	public synchronized void CloseDb(SQLiteDatabase dbAssign) {
		// The last holder closes the shared connection, and also closes the one it was handed if
		// that is a different, still-open connection.
		if (mOpenCounter.decrementAndGet() <= 0) {
			if (db != null && db.isOpen()) {
				db.close();
			}
			if (dbAssign != null && dbAssign != db && dbAssign.isOpen()) {
				dbAssign.close();
			}
		}
	}

	public synchronized void onDestroy() {
		try {
			if (db != null && db.isOpen()) {
				db.close();
			}
			if (helper != null) {
				helper.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
