/*
 * Stores and reads geofence records in the fence table, using the shared connection from
 * DBManagerCorrect. Each method opens the connection and runs its statement. Then, in a finally
 * block, it ends any transaction still open and hands the connection back through CloseDb. All
 * public methods synchronize on the single instance. Exceptions are caught inside each method, so
 * callers get -1, null, false or nothing instead of an error.
 */
package com.aldelin.appcloud.track.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.aldelin.appcloud.track.fence.FenceEntity;
import com.aldelin.appcloud.track.util.Check;

import java.util.ArrayList;
import java.util.List;

public class FenceDao {
	private DBManagerCorrect dbManagerCorrect;
	private static FenceDao instance;

	public static synchronized FenceDao getInstance(Context context) {
		if (instance == null)
			instance = new FenceDao(context);
		return instance;
	}

	private FenceDao(Context context) {
		if (dbManagerCorrect == null)
			dbManagerCorrect = DBManagerCorrect.getInstance(context);
	}

	/**
	 * Returns the row id from SQLiteDatabase.insert. It returns -1 if the connection was not open,
	 * if the insert failed, or if an exception was thrown.
	 */
	public synchronized long insert(FenceEntity fence) {
		SQLiteDatabase db = null;
		try {
			db = dbManagerCorrect.openDb(true);
			db.beginTransaction();
			long returns = -1;
			if (db.isOpen()) {
				ContentValues cv = new ContentValues();
				cv.put(FenceTableConstant.DENOISE, fence.denoise);
				cv.put(FenceTableConstant.FENCEID, fence.id);
				cv.put(FenceTableConstant.NAME, fence.name);
				cv.put(FenceTableConstant.RULETYPE, fence.ruleType);
				cv.put(FenceTableConstant.RULEID, fence.ruleId);
				cv.put(FenceTableConstant.STATUS, fence.status);
				cv.put(FenceTableConstant.STARTDATE, fence.startDate);
				cv.put(FenceTableConstant.ENDDATE, fence.endDate);
				cv.put(FenceTableConstant.FENCES, fence.fences);
				cv.put(FenceTableConstant.LEAVETIME, fence.leaveTime);
				returns = db.insert(FenceTableConstant.TABLE_NAME, null, cv);
			}
			// The commit happens here. If an exception skips these lines, the finally block ends
			// the transaction without marking it successful, so nothing is written.
			db.setTransactionSuccessful();
			db.endTransaction();
			return returns;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The inTransaction check keeps the transaction from being ended a second time after
			// the normal path has already ended it.
			if (db != null && db.isOpen() && db.inTransaction())
				db.endTransaction();
			if (db != null && db.isOpen())
				dbManagerCorrect.CloseDb(db);
		}
		return -1;
	}

	/**
	 * All rows share one transaction, so if an exception is thrown partway through, none of them
	 * is committed. A list that Check.isEmpty reports as empty returns before the database is
	 * opened.
	 */
	public synchronized void insert(List<FenceEntity> fences) {
		if (Check.isEmpty(fences))
			return;
		SQLiteDatabase db = null;
		try {
			db = dbManagerCorrect.openDb(true);
			db.beginTransaction();
			if (db.isOpen()) {
				for (FenceEntity fence : fences) {
					ContentValues cv = new ContentValues();
					cv.put(FenceTableConstant.DENOISE, fence.denoise);
					cv.put(FenceTableConstant.FENCEID, fence.id);
					cv.put(FenceTableConstant.NAME, fence.name);
					cv.put(FenceTableConstant.RULEID, fence.ruleId);
					cv.put(FenceTableConstant.RULETYPE, fence.ruleType);
					cv.put(FenceTableConstant.STATUS, fence.status);
					cv.put(FenceTableConstant.STARTDATE, fence.startDate);
					cv.put(FenceTableConstant.ENDDATE, fence.endDate);
					cv.put(FenceTableConstant.FENCES, fence.fences);
					cv.put(FenceTableConstant.LEAVETIME, fence.leaveTime);
					db.insert(FenceTableConstant.TABLE_NAME, null, cv);
				}
			}
			db.setTransactionSuccessful();
			db.endTransaction();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null && db.isOpen() && db.inTransaction())
				db.endTransaction();
			if (db != null && db.isOpen())
				dbManagerCorrect.CloseDb(db);
		}
	}

	public synchronized List<FenceEntity> getAll() {
		SQLiteDatabase db = null;
		Cursor c = null;
		try {
			db = dbManagerCorrect.openDb(false);
			List<FenceEntity> fences = new ArrayList<FenceEntity>();
			// Only rows with status 1 are returned. Rows with any other status stay in the table
			// but are skipped.
			c = db.rawQuery("select * from " + FenceTableConstant.TABLE_NAME
					+ " where " + FenceTableConstant.STATUS + " = ?",
					new String[] { String.valueOf(1) });
			while (c.moveToNext()) {
				FenceEntity fence = new FenceEntity();
				fence.denoise = c.getInt(c
						.getColumnIndex(FenceTableConstant.DENOISE));
				fence.status = c.getInt(c
						.getColumnIndex(FenceTableConstant.STATUS));
				fence.id = c.getLong(c.getColumnIndex(FenceTableConstant.FENCEID));
				fence.name = c.getString(c.getColumnIndex(FenceTableConstant.NAME));
				fence.ruleId = c.getLong(c
						.getColumnIndex(FenceTableConstant.RULEID));
				fence.ruleType = c.getString(c
						.getColumnIndex(FenceTableConstant.RULETYPE));
				fence.startDate = c.getString(c
						.getColumnIndex(FenceTableConstant.STARTDATE));
				fence.endDate = c.getString(c
						.getColumnIndex(FenceTableConstant.ENDDATE));
				fence.fences = c
						.getString(c.getColumnIndex(FenceTableConstant.FENCES));
				fence.leaveTime = c.getInt(c
						.getColumnIndex(FenceTableConstant.LEAVETIME));
				fences.add(fence);
			}
			c.close();
			return fences;
		} catch (Exception e) {
		} finally {
			if (c != null && !c.isClosed()) {
				c.close();
			}
			if (db != null && db.isOpen()) {
				dbManagerCorrect.CloseDb(db);
			}
		}
		// This line is reached only after an exception, so callers must tell null (a failure)
		// apart from an empty list (no fences with status 1).
		return null;
	}

	public synchronized boolean hasRuleTypeFence(String ruleType) {
		SQLiteDatabase db = null;
		Cursor c = null;
		boolean hasCenterFence = false;
		try {
			db = dbManagerCorrect.openDb(false);
			c = db.rawQuery("select * from " + FenceTableConstant.TABLE_NAME
					+ " where " + FenceTableConstant.RULETYPE + " = ?",
					new String[] { ruleType });
			// moveToFirst is true when at least one row has this ruleType, whatever its status.
			hasCenterFence = c.moveToFirst();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null && !c.isClosed()) {
				c.close();
			}
			if (db != null && db.isOpen()) {
				dbManagerCorrect.CloseDb(db);
			}
		}
		return hasCenterFence;
	}

	/**
	 * Matches against the autoincrement _id column, not fenceId. Calling with no ids does nothing
	 * and never opens the database.
	 */
	public synchronized void delete(Integer... ids) {
		if (ids.length > 0) {
			StringBuffer idSb = new StringBuffer();
			for (Integer id : ids) {
				idSb.append('?');
				idSb.append(',');
			}
			// For example, ids 3 and 7 build "?,?,". Removing the trailing comma gives "in(?,?)",
			// and 3 and 7 are bound to the two placeholders.
			idSb.deleteCharAt(idSb.length() - 1);
			SQLiteDatabase db = null;
			try {
				db = dbManagerCorrect.openDb(true);
				db.execSQL("delete from " + FenceTableConstant.TABLE_NAME
						+ " where " + FenceTableConstant.ID_COLUMN_NAME
						+ " in(" + idSb.toString() + ")", ids);
			} catch (Exception e) {
			} finally {
				if (db != null && db.isOpen()) {
					dbManagerCorrect.CloseDb(db);
				}
			}
		}
	}

	/**
	 * Removes every row, whatever its status.
	 */
	public synchronized void deleteAll() {
		SQLiteDatabase db = null;
		try {
			db = dbManagerCorrect.openDb(true);
			db.execSQL("delete from " + FenceTableConstant.TABLE_NAME);
		} catch (Exception e) {
		} finally {
			if (db != null && db.isOpen()) {
				dbManagerCorrect.CloseDb(db);
			}
		}
	}

}
