/*
 * Keeps location trace points in one SQLite table and moves them through a lock-and-upload cycle.
 * insert stores a point as unlocked and waiting, and getAllNotUpload reads a batch of waiting rows
 * and locks them in the same transaction. A caller that sent the batch then calls
 * updateUploadStatus, or calls unlockDatas to return rows for another try, and deleteAllUploaded
 * clears finished rows. Each public instance method is synchronized on the single shared instance
 * and opens its own database through DBManagerCorrect, then hands it back to CloseDb in a finally
 * block. Exceptions are swallowed, and callers see -1, an empty or partial list, null, or no
 * effect.
 */
package com.aldelin.appcloud.track.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.aldelin.appcloud.track.model.TraceEntity;
import com.aldelin.appcloud.track.util.TraceLog;

import java.util.ArrayList;
import java.util.List;

public class TraceDao {

	/**
	 * Lazily created by getInstance; the Context passed on the first call is the one used, and
	 * Contexts passed later are ignored.
	 */
	private static TraceDao instance;

	/**
	 * Source of every database handle used here; each method opens one per call rather than
	 * holding it.
	 */
	private DBManagerCorrect dbManagerCorrect;

	/**
	 * Values written to the lock status column. The 50-row batch query skips locked rows, but the
	 * 100-row query does not.
	 */
	private final int LOCK_STATUS = 1;
	private final int UNLOCK_STATUS = 0;

	/**
	 * Values of the upload status column. insert writes 0, updateUploadStatus writes 2, and
	 * deleteAllUploaded removes rows at 2. No method here writes 1.
	 */
	private final int UPLOAD_WAIT_STATUS = 0;
	private final int UPLOAD_DOING_STATUS = 1;
	private final int UPLOAD_FINISH_STATUS = 2;

	private TraceDao(Context context) {
		if (dbManagerCorrect == null) {
			dbManagerCorrect = DBManagerCorrect.getInstance(context);
		}
	}

	/**
	 * Synchronized on the class, so two threads calling at once cannot build two instances.
	 */
	public static synchronized TraceDao getInstance(Context context) {
		if (instance == null) {
			instance = new TraceDao(context);
		}
		return instance;
	}

	/**
	 * Returns the new row id from SQLiteDatabase.insert, or -1 if the insert fails or throws. If
	 * the handle is not open, the transaction is still marked successful, and -1 is returned with
	 * nothing written.
	 */
	public synchronized long insert(TraceEntity track) {
		long result = -1;
		SQLiteDatabase db = null;
		try {
			db = dbManagerCorrect.openDb(true);
			db.beginTransaction();
			if (db.isOpen()) {
				ContentValues values = new ContentValues();
				values.put(TraceTableConstant.APPKEY_COLUMN_NAME, track.appKey);
				values.put(TraceTableConstant.USER_NAME_COLUMN_NAME, track.userName);
				values.put(TraceTableConstant.USER_ID_COLUMN_NAME, track.userId);
				values.put(TraceTableConstant.USER_LABEL_COLUMN_NAME, track.userLabel);
				values.put(TraceTableConstant.USER_PHONE_COLUMN_NAME, track.userPhone);
				values.put(TraceTableConstant.ORG_CODE_COLUMN_NAME, track.orgCode);
				values.put(TraceTableConstant.DEVICEID_COLUMN_NAME, track.deviceId);
				values.put(TraceTableConstant.TASKID_COLUMN_NAME, track.taskId);
				values.put(TraceTableConstant.LATITUDE_COLUMN_NAME, track.centerLat);
				values.put(TraceTableConstant.LONGITUDE_COLUMN_NAME, track.centerLon);
				values.put(TraceTableConstant.LOCTIME_COLUMN_NAME, track.originTime);
				values.put(TraceTableConstant.DISTANCE_COLUMN_NAME, track.distance);
				values.put(TraceTableConstant.SPEED_COLUMN_NAME, track.speed);
				values.put(TraceTableConstant.IS_EFFECTIVE_COLUMN_NAME,
						track.isEffective ? 1 : 0);
				values.put(TraceTableConstant.ADDRESS_VALUE_COLUMN_NAME,
						track.address);
				values.put(TraceTableConstant.ATTACH_VALUE_COLUMN_NAME,
						track.attachValue);
				values.put(TraceTableConstant.POSITION_TYPE_COLUMN_NAME,
						track.positionType);
				values.put(TraceTableConstant.DIRECTION_COLUMN_NAME,
						track.direction);
				// New rows start unlocked and waiting, so the next getAllNotUpload call with
				// either flag can pick them up.
				values.put(TraceTableConstant.LOCK_STATUS_COLUMN_NAME,
						UNLOCK_STATUS);
				values.put(TraceTableConstant.UPLOAD_STATUS_COLUMN_NAME,
						UPLOAD_WAIT_STATUS);
				result = db.insert(TraceTableConstant.TABLE_NAME, null, values);
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			// Reset because an exception may come after db.insert has already set a row id, and
			// the rollback below discards that row.
			result = -1;
		} finally {
			// endTransaction commits only if setTransactionSuccessful was reached and otherwise
			// rolls back. The inTransaction check covers a failure before beginTransaction took
			// effect.
			if (db != null && db.isOpen()) {
				if (db.inTransaction()) {
					db.endTransaction();
				}
				dbManagerCorrect.CloseDb(db);
			}
		}
		return result;
	}

	/**
	 * When gotoNotShowTrajectory is true, reads up to 100 waiting rows whether locked or not. When
	 * false, reads up to 50 rows that are both unlocked and waiting. Both use the
	 * TRACE_ORDER_BY_ASC ordering, and every row returned is then locked.
	 */
	public synchronized List<TraceEntity> getAllNotUpload(
			boolean gotoNotShowTrajectory) {
		List<TraceEntity> allTracks = new ArrayList<TraceEntity>();
		Cursor cursor = null;
		SQLiteDatabase db = null;
		try {
			db = dbManagerCorrect.openDb(true);
			// Reading and locking share one transaction, so the returned rows are locked together
			// or not at all. If lockDatas throws, the lock is rolled back, but the list already
			// filled is still returned.
			db.beginTransaction();
			// In SQLite, "limit 0,100" means offset 0 and at most 100 rows.
			String sql = "select * from " + TraceTableConstant.TABLE_NAME
					+ " where " + TraceTableConstant.UPLOAD_STATUS_COLUMN_NAME
					+ " = " + UPLOAD_WAIT_STATUS + TraceTableConstant.TRACE_ORDER_BY_ASC
					+ " limit 0,100 ";
			if (!gotoNotShowTrajectory) {
				sql = "select * from "
						+ TraceTableConstant.TABLE_NAME
						+ " where "
						+ TraceTableConstant.LOCK_STATUS_COLUMN_NAME
						+ " = "
						+ UNLOCK_STATUS
						+ " AND "
						+ TraceTableConstant.UPLOAD_STATUS_COLUMN_NAME
						+ " = "
						+ UPLOAD_WAIT_STATUS
						+ TraceTableConstant.TRACE_ORDER_BY_ASC
						+ " limit 0,50 ";
			}
			cursor = db.rawQuery(sql, null);
			while (cursor.moveToNext()) {
				TraceEntity trace = new TraceEntity();
				trace._id = cursor.getInt(cursor
						.getColumnIndex(TraceTableConstant.ID_COLUMN_NAME));
				trace.appKey = cursor
						.getString(cursor
								.getColumnIndex(TraceTableConstant.APPKEY_COLUMN_NAME));
				trace.userName = cursor
						.getString(cursor
								.getColumnIndex(TraceTableConstant.USER_NAME_COLUMN_NAME));
				trace.userId = cursor
						.getString(cursor
								.getColumnIndex(TraceTableConstant.USER_ID_COLUMN_NAME));
				trace.userLabel = cursor
						.getString(cursor
								.getColumnIndex(TraceTableConstant.USER_LABEL_COLUMN_NAME));
				trace.userPhone = cursor
						.getString(cursor
								.getColumnIndex(TraceTableConstant.USER_PHONE_COLUMN_NAME));
				trace.orgCode = cursor
						.getString(cursor
								.getColumnIndex(TraceTableConstant.ORG_CODE_COLUMN_NAME));
				trace.deviceId = cursor
						.getString(cursor
								.getColumnIndex(TraceTableConstant.DEVICEID_COLUMN_NAME));
				// insert stores 1 or 0; any other stored value reads back as false.
				trace.isEffective = cursor
						.getInt(cursor
								.getColumnIndex(TraceTableConstant.IS_EFFECTIVE_COLUMN_NAME)) == 1;
				trace.taskId = cursor
						.getString(cursor
								.getColumnIndex(TraceTableConstant.TASKID_COLUMN_NAME));
				trace.centerLat = cursor
						.getDouble(cursor
								.getColumnIndex(TraceTableConstant.LATITUDE_COLUMN_NAME));
				trace.centerLon = cursor
						.getDouble(cursor
								.getColumnIndex(TraceTableConstant.LONGITUDE_COLUMN_NAME));
				trace.speed = cursor.getFloat(cursor
						.getColumnIndex(TraceTableConstant.SPEED_COLUMN_NAME));
				trace.attachValue = cursor
						.getString(cursor
								.getColumnIndex(TraceTableConstant.ATTACH_VALUE_COLUMN_NAME));
				trace.address = cursor
						.getString(cursor
								.getColumnIndex(TraceTableConstant.ADDRESS_VALUE_COLUMN_NAME));
				trace.positionType = cursor
						.getString(cursor
								.getColumnIndex(TraceTableConstant.POSITION_TYPE_COLUMN_NAME));
				trace.direction = cursor
						.getFloat(cursor
								.getColumnIndex(TraceTableConstant.DIRECTION_COLUMN_NAME));
				trace.originTime = cursor.getLong(cursor
						.getColumnIndex(TraceTableConstant.LOCTIME_COLUMN_NAME));
				trace.distance = cursor
						.getDouble(cursor
								.getColumnIndex(TraceTableConstant.DISTANCE_COLUMN_NAME));
				// status takes the lock column, not the upload status. Rows read here hold the
				// lock value from before this call locks them.
				trace.status = cursor.getInt(cursor
						.getColumnIndex(TraceTableConstant.LOCK_STATUS_COLUMN_NAME));
				allTracks.add(trace);
			}
			cursor.close();
			// For example, rows with ids 7, 9 and 12 become {7, 9, 12}, and lockDatas binds them
			// into "in(?,?,?)".
			Integer[] lockIds = new Integer[allTracks.size()];
			for (int i = 0; i < allTracks.size(); i++) {
				lockIds[i] = allTracks.get(i)._id;
			}
			// Skipped when nothing matched, because lockDatas needs at least one id to build its
			// placeholder list.
			if (lockIds.length > 0) {
				lockDatas(db, lockIds);
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			if (db != null && db.isOpen()) {
				if (db.inTransaction()) {
					db.endTransaction();
				}
				dbManagerCorrect.CloseDb(db);
			}
		}
		return allTracks;
	}

	/**
	 * Reads every row of one task with no limit and ignores lock and upload status, so it never
	 * changes which rows the batch query returns. Gives an empty list when nothing matches and
	 * null on any exception.
	 */
	public synchronized List<TraceEntity> getShowTraces(String taskId) {
		List<TraceEntity> allTracks = new ArrayList<TraceEntity>();
		Cursor cursor = null;
		SQLiteDatabase db = null;
		try {
			db = dbManagerCorrect.openDb(false);
			String sql = "select * from " + TraceTableConstant.TABLE_NAME
					+ " where " + TraceTableConstant.TASKID_COLUMN_NAME
					+ " = ? " + TraceTableConstant.TRACE_ORDER_BY_ASC;
			// taskId is bound as a parameter rather than joined into the SQL text.
			cursor = db.rawQuery(sql, new String[] { taskId });
			while (cursor.moveToNext()) {
				TraceEntity trace = new TraceEntity();
				trace._id = cursor.getInt(cursor
						.getColumnIndex(TraceTableConstant.ID_COLUMN_NAME));
				trace.appKey = cursor
						.getString(cursor
								.getColumnIndex(TraceTableConstant.APPKEY_COLUMN_NAME));
				trace.userName = cursor
						.getString(cursor
								.getColumnIndex(TraceTableConstant.USER_NAME_COLUMN_NAME));
				trace.userId = cursor
						.getString(cursor
								.getColumnIndex(TraceTableConstant.USER_ID_COLUMN_NAME));
				trace.userLabel = cursor
						.getString(cursor
								.getColumnIndex(TraceTableConstant.USER_LABEL_COLUMN_NAME));
				trace.userPhone = cursor
						.getString(cursor
								.getColumnIndex(TraceTableConstant.USER_PHONE_COLUMN_NAME));
				trace.orgCode = cursor
						.getString(cursor
								.getColumnIndex(TraceTableConstant.ORG_CODE_COLUMN_NAME));
				trace.deviceId = cursor
						.getString(cursor
								.getColumnIndex(TraceTableConstant.DEVICEID_COLUMN_NAME));
				trace.isEffective = cursor
						.getInt(cursor
								.getColumnIndex(TraceTableConstant.IS_EFFECTIVE_COLUMN_NAME)) == 1;
				trace.taskId = cursor
						.getString(cursor
								.getColumnIndex(TraceTableConstant.TASKID_COLUMN_NAME));
				trace.centerLat = cursor
						.getDouble(cursor
								.getColumnIndex(TraceTableConstant.LATITUDE_COLUMN_NAME));
				trace.centerLon = cursor
						.getDouble(cursor
								.getColumnIndex(TraceTableConstant.LONGITUDE_COLUMN_NAME));
				trace.speed = cursor.getFloat(cursor
						.getColumnIndex(TraceTableConstant.SPEED_COLUMN_NAME));
				trace.attachValue = cursor
						.getString(cursor
								.getColumnIndex(TraceTableConstant.ATTACH_VALUE_COLUMN_NAME));
				trace.address = cursor
						.getString(cursor
								.getColumnIndex(TraceTableConstant.ADDRESS_VALUE_COLUMN_NAME));
				trace.positionType = cursor
						.getString(cursor
								.getColumnIndex(TraceTableConstant.POSITION_TYPE_COLUMN_NAME));
				trace.direction = cursor
						.getFloat(cursor
								.getColumnIndex(TraceTableConstant.DIRECTION_COLUMN_NAME));
				trace.originTime = cursor.getLong(cursor
						.getColumnIndex(TraceTableConstant.LOCTIME_COLUMN_NAME));
				trace.distance = cursor
						.getDouble(cursor
								.getColumnIndex(TraceTableConstant.DISTANCE_COLUMN_NAME));
				trace.status = cursor.getInt(cursor
						.getColumnIndex(TraceTableConstant.LOCK_STATUS_COLUMN_NAME));
				allTracks.add(trace);
			}
			cursor.close();
			// The finally block still runs after this return, so the cursor and database are
			// closed before the caller gets the list.
			return allTracks;
		} catch (Exception e) {
			// failures are reported to the caller as null
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			if (db != null && db.isOpen()) {
				dbManagerCorrect.CloseDb(db);
			}
		}
		return null;
	}

	/**
	 * Runs on the caller's handle and inside its transaction, so the lock commits or rolls back
	 * with the read in getAllNotUpload. It is not synchronized itself and relies on that caller
	 * holding the monitor.
	 */
	private void lockDatas(SQLiteDatabase db, Integer... ids) {
		if (db != null && ids.length > 0) {
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < ids.length; i++) {
				sb.append('?').append(',');
			}
			// Removes the trailing comma. With three ids, "?,?,?," becomes "?,?,?". An empty array
			// would make this index -1, which the length check prevents.
			sb.deleteCharAt(sb.length() - 1);
			String lockSql = "update " + TraceTableConstant.TABLE_NAME
					+ " set " + TraceTableConstant.LOCK_STATUS_COLUMN_NAME
					+ " = " + LOCK_STATUS + " where "
					+ TraceTableConstant.ID_COLUMN_NAME + " in("
					+ sb.toString() + ")";
			// The Integer array is passed as execSQL's Object[] bind arguments, one per
			// placeholder in order.
			db.execSQL(lockSql, ids);
		}

	}

	/**
	 * Sets the listed rows back to unlocked so a later 50-row batch can return them while their
	 * upload status is still waiting. It runs without a transaction. Ids that match no row are
	 * ignored by the update, and any exception is dropped.
	 */
	public synchronized void unlockDatas(Integer... ids) {
		if (ids.length > 0) {
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < ids.length; i++) {
				sb.append('?').append(',');
			}
			sb.deleteCharAt(sb.length() - 1);
			SQLiteDatabase db = null;
			try {
				db = dbManagerCorrect.openDb(true);
				String lockSql = "update " + TraceTableConstant.TABLE_NAME
						+ " set " + TraceTableConstant.LOCK_STATUS_COLUMN_NAME
						+ " = " + UNLOCK_STATUS + " where "
						+ TraceTableConstant.ID_COLUMN_NAME + " in("
						+ sb.toString() + ")";
				db.execSQL(lockSql, ids);
			} catch (Exception e) {
				// ignored, the database is closed below
			} finally {
				if (db != null && db.isOpen()) {
					dbManagerCorrect.CloseDb(db);
				}
			}
		}
	}

	/**
	 * Marks the listed rows finished but leaves their lock flag as it is. Both batch queries
	 * require status 0, so these rows drop out of them either way and become targets for
	 * deleteAllUploaded.
	 */
	public synchronized void updateUploadStatus(Integer... ids) {
		if (ids.length > 0) {
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < ids.length; i++) {
				sb.append('?').append(',');
			}
			sb.deleteCharAt(sb.length() - 1);
			SQLiteDatabase db = null;
			try {
				db = dbManagerCorrect.openDb(true);
				String lockSql = "update " + TraceTableConstant.TABLE_NAME
						+ " set "
						+ TraceTableConstant.UPLOAD_STATUS_COLUMN_NAME
						+ " = " + UPLOAD_FINISH_STATUS + " where "
						+ TraceTableConstant.ID_COLUMN_NAME + " in("
						+ sb.toString() + ")";
				db.execSQL(lockSql, ids);
			} catch (Exception e) {
				// ignored, the database is closed below
			} finally {
				if (db != null && db.isOpen()) {
					dbManagerCorrect.CloseDb(db);
				}
			}
		}
	}

	/**
	 * Clears the lock on every row, uploaded or not. Any row still waiting becomes eligible again
	 * for the 50-row batch.
	 */
	public synchronized void unlockAllDatas() {
		SQLiteDatabase db = null;
		try {
			db = dbManagerCorrect.openDb(true);
			String lockSql = "update " + TraceTableConstant.TABLE_NAME
					+ " set " + TraceTableConstant.LOCK_STATUS_COLUMN_NAME
					+ " = " + UNLOCK_STATUS;
			db.execSQL(lockSql);
		} catch (Exception e) {
			// ignored, the database is closed below
		} finally {
			if (db != null && db.isOpen()) {
				dbManagerCorrect.CloseDb(db);
			}
		}
	}

	/**
	 * Deletes the listed rows whatever their lock or upload status. An empty call does nothing and
	 * opens no database.
	 */
	public synchronized void delete(Integer... ids) {
		if (ids.length > 0) {
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < ids.length; i++) {
				sb.append('?').append(',');
			}
			sb.deleteCharAt(sb.length() - 1);
			SQLiteDatabase db = null;
			try {
				db = dbManagerCorrect.openDb(true);
				String deleteSql = "delete from "
						+ TraceTableConstant.TABLE_NAME + " where "
						+ TraceTableConstant.ID_COLUMN_NAME + " in("
						+ sb.toString() + ")";
				db.execSQL(deleteSql, ids);
			} catch (Exception e) {
				// ignored, the database is closed below
			} finally {
				if (db != null && db.isOpen()) {
					dbManagerCorrect.CloseDb(db);
				}
			}
		}

	}

	/**
	 * Removes only rows marked finished by updateUploadStatus; locked rows that are still waiting
	 * stay in the table.
	 */
	public synchronized void deleteAllUploaded() {
		SQLiteDatabase db = null;
		try {
			db = dbManagerCorrect.openDb(true);
			String deleteSql = "delete from "
					+ TraceTableConstant.TABLE_NAME
					+ " where "
					+ TraceTableConstant.UPLOAD_STATUS_COLUMN_NAME
					+ " = " + UPLOAD_FINISH_STATUS;
			db.execSQL(deleteSql);
		} catch (Exception e) {
			// ignored, the database is closed below
		} finally {
			if (db != null && db.isOpen()) {
				dbManagerCorrect.CloseDb(db);
			}
		}
	}

	/**
	 * Empties the table, including rows that were read into a batch but not yet sent.
	 */
	public synchronized void deleteAll() {
		SQLiteDatabase db = null;
		try {
			db = dbManagerCorrect.openDb(true);
			String deleteSql = "delete from "
					+ TraceTableConstant.TABLE_NAME;
			db.execSQL(deleteSql);
		} catch (Exception e) {
			// ignored, the database is closed below
		} finally {
			if (db != null && db.isOpen()) {
				dbManagerCorrect.CloseDb(db);
			}
		}
	}

	/**
	 * Returns the location time of the first row for the task under the TRACE_ORDER_BY_DESC
	 * ordering, limited to one row. Returns -1 when the task has no rows or when anything throws,
	 * so -1 cannot be told apart from a stored time of -1.
	 */
	public synchronized long getTraceTaskEndTime(String taskId) {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		long endTime = -1;
		try {
			TraceLog.d("getTraceTaskEndTime", "getTraceTaskEndTime 进入");
			db = dbManagerCorrect.openDb(false);
			String sql = "select "
					+ TraceTableConstant.LOCTIME_COLUMN_NAME
					+ " from "
					+ TraceTableConstant.TABLE_NAME
					+ " where "
					+ TraceTableConstant.TASKID_COLUMN_NAME
					+ " =  ? "
					+ TraceTableConstant.TRACE_ORDER_BY_DESC
					+ " limit 0,1";
			cursor = db.rawQuery(sql, new String[] { taskId });
			TraceLog.d("getTraceTaskEndTime", "getTraceTaskEndTime 查询");
			if (cursor.getCount() > 0 && cursor.moveToFirst()) {
				endTime = cursor
						.getLong(cursor
								.getColumnIndex(TraceTableConstant.LOCTIME_COLUMN_NAME));
			}
			TraceLog.d("getTraceTaskEndTime", "getTraceTaskEndTime 结果 ="
					+ endTime);
		} catch (Exception e) {
			TraceLog.d("getTraceTaskEndTime", "getTraceTaskEndTime 异常 ="
					+ e.getMessage());
			endTime = -1;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			if (db != null && db.isOpen()) {
				dbManagerCorrect.CloseDb(db);
			}
		}
		return endTime;
	}
}
