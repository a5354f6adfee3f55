/*
 * Stores trace tasks in a local SQLite table and moves each row through two status columns: status
 * (in progress or ended) and uploadStatus (waiting, uploading or finished). insert adds a row as
 * in progress and waiting, and update rewrites its end figures by taskId and resets it to waiting.
 * getExceptionalTraceTasks and getAllTasks read rows through find4Upload, which marks the rows it
 * returns as uploading in the same transaction. updateUploadStatus, unlockAllData and
 * deleteAllEndedAndUploaded then move or remove rows by upload state. Every public method is
 * synchronized on the single instance and opens and closes its own handle through the shared
 * manager.
 */
package com.aldelin.appcloud.track.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.aldelin.appcloud.track.model.TraceTaskData;
import com.aldelin.appcloud.track.util.TraceLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于存储在这个智能手机上的轨迹任务
 */

public class TraceTaskDao {
    /**
     * Values of the status column: insert always writes 0, and only update can change it, to
     * whatever status the caller's data holds.
     */
    public static final int STATUS_DOING=0;// 任务为进行中
    public static final int STATUS_DONE=1; //任务已经结束
    /**
     * Values of uploadStatus: insert and update write 0, find4Upload sets fetched rows to 1,
     * unlockAllData turns 1 back into 0, and deleteAllEndedAndUploaded removes rows at 2 that are
     * also ended.
     */
    public static final int UPLOAD_STATUS_WAITING=0;//等待上传
    public static final int UPLOAD_STATUS_DOING=1;//上传中
    public static final int UPLOAD_STATUS_FINISH=2;//上传完成
    private static TraceTaskDao instance;
    private  DBManagerCorrect dbManagerCorrect;
    /**
     * The field is always null in a new object, so the manager is always fetched here, from the
     * context given to the first getInstance call.
     */
    private TraceTaskDao(Context context){
        if (dbManagerCorrect == null) {
            dbManagerCorrect = DBManagerCorrect.getInstance(context);
        }
    }

    /**
     * Creates the instance on the first call only; contexts passed on later calls are ignored.
     */
    public static TraceTaskDao getInstance(Context con){
        if(instance == null){
            instance = new TraceTaskDao(con);
        }
        return instance;
    }

    /**
     * Writes a new row that is always in progress and waiting, whatever status the data holds. The
     * effective distance, steps and duration are left out here and are written only by update.
     * Exceptions are printed and not rethrown, so the caller is not told when no row was stored.
     */
    public synchronized void insert(TraceTaskData data) {
        SQLiteDatabase db = null;
        try {
            db = dbManagerCorrect.openDb(true);
            db.beginTransaction();
            if (db.isOpen()) {
                ContentValues values = new ContentValues();
                values.put(TraceTaskTableConstant.TRACE_TASK_APPKEY,data.getAppKey());
                values.put(TraceTaskTableConstant.TRACE_TASK_USERNAME,data.getUserName());
                values.put(TraceTaskTableConstant.TRACE_TASK_USERID,data.getUserId());
                values.put(TraceTaskTableConstant.TRACE_TASK_USERLABEL,data.getUserLabel());
                values.put(TraceTaskTableConstant.TRACE_TASK_USERPHONE,data.getUserPhone());
                values.put(TraceTaskTableConstant.TRACE_TASK_ORGCODE,data.getOrgCode());
                values.put(TraceTaskTableConstant.TRACE_TASK_MODE,data.getMode());
                values.put(TraceTaskTableConstant.TRACE_TASK_TASKID,data.getTaskId());
                values.put(TraceTaskTableConstant.TRACE_TASK_STARTTIME,data.getStartTime());
                values.put(TraceTaskTableConstant.TRACE_TASK_ENDTIME,data.getEndTime());
                values.put(TraceTaskTableConstant.TRACE_TASK_DISTANCE,data.getDistance());
                values.put(TraceTaskTableConstant.TRACE_TASK_STEPNUM,data.getStepNum());
                values.put(TraceTaskTableConstant.TRACE_TASK_STATUS,STATUS_DOING);
                values.put(TraceTaskTableConstant.TRACE_TASK_UPLOADSTATUS,UPLOAD_STATUS_WAITING);
                db.insert(TraceTaskTableConstant.TABLE_NAME, null, values);
            }
            // Marking success before ending commits the insert; if anything above throws, this is
            // never reached, and ending the transaction in finally rolls it back.
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // Ends only a transaction left open by an exception; on the normal path it has already
            // been ended, so inTransaction is false.
            if (db != null && db.isOpen() && db.inTransaction()) {
                db.endTransaction();
            }
            if (db != null && db.isOpen()) {
                dbManagerCorrect.CloseDb(db);
            }
        }
    }

    /**
     * Matches on taskId rather than _id, so every row with that taskId gets the same end time,
     * distance, steps, status and effective figures. uploadStatus is always reset to waiting, so
     * the changed task is returned again by getAllTasks(false) even if it was uploading or
     * finished.
     */
    public synchronized void update(TraceTaskData data) {
        SQLiteDatabase db=null;
        try {
            db = dbManagerCorrect.openDb(true);
            db.beginTransaction();
            if (db.isOpen()) {
                ContentValues values = new ContentValues();
                values.put(TraceTaskTableConstant.TRACE_TASK_ENDTIME,data.getEndTime());//设置为补齐的结束时间
                values.put(TraceTaskTableConstant.TRACE_TASK_DISTANCE,data.getDistance());
                values.put(TraceTaskTableConstant.TRACE_TASK_STEPNUM,data.getStepNum());
                values.put(TraceTaskTableConstant.TRACE_TASK_STATUS,data.getStatus());
                values.put(TraceTaskTableConstant.TRACE_TASK_UPLOADSTATUS,UPLOAD_STATUS_WAITING);
                values.put(TraceTaskTableConstant.TRACE_TASK_EFFECTDISTANCE,data.getEffectDistance());
                values.put(TraceTaskTableConstant.TRACE_TASK_EFFECTSTEPNUM,data.getEffectStepNum());
                values.put(TraceTaskTableConstant.TRACE_TASK_EFFECTTIMELEN,data.getEffectTimelen());
                db.update(TraceTaskTableConstant.TABLE_NAME, values,TraceTaskTableConstant.TRACE_TASK_TASKID+" = ?",new String[]{data.getTaskId()});
                TraceLog.d("kai","补齐的结束时间Sqlite update：");
            }
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception ex) {
            ex.printStackTrace();
            TraceLog.d("kai","补齐的结束时间Exception  ="+ex.getMessage());
        } finally {
            if (db != null && db.isOpen() && db.inTransaction()) {
                db.endTransaction();
            }
            if (db != null && db.isOpen()) {
                dbManagerCorrect.CloseDb(db);
            }
        }
    }

    /**
     * Returns tasks whose status is still in progress, such as rows never updated after insert,
     * and marks each of them uploading whatever its previous upload status was.
     */
    public synchronized List<TraceTaskData> getExceptionalTraceTasks() {
        String sql = "select * from " + TraceTaskTableConstant.TABLE_NAME + " where " + TraceTaskTableConstant.TRACE_TASK_STATUS + "=" + STATUS_DOING;
        return find4Upload(sql);
    }

    /**
     * Reads the taskId of the row with the highest autoincrement _id, which is the row inserted
     * last; returns null when the table is empty or the query fails.
     */
    public synchronized String getLastTaskId(){
        String lastTaskId=null;
        SQLiteDatabase db = null;
        Cursor cursor = null;
        String sql = "select "+TraceTaskTableConstant.TRACE_TASK_TASKID+" from  "
                + TraceTaskTableConstant.TABLE_NAME+" ORDER BY "
                +TraceTaskTableConstant.TRACE_TASK_ID_COLUMN_NAME+" DESC " +" limit 0,1 ";
        try{
            db = dbManagerCorrect.openDb(false);
            cursor = db.rawQuery(sql, null);
            // The count check covers an empty table; otherwise moveToFirst lands on the one row
            // that LIMIT 0,1 allows.
            if (cursor.getCount() > 0
                    && cursor.moveToFirst()){
                lastTaskId= cursor.getString(cursor.getColumnIndex(TraceTaskTableConstant.TRACE_TASK_TASKID));
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            if (db != null && db.isOpen()) {
                dbManagerCorrect.CloseDb(db);
            }
        }
        return lastTaskId;
    }

    /**
     * With true, returns every row; with false, only rows still waiting. Both are sorted by start
     * time, and both go through find4Upload, so every returned row is set to uploading, including
     * rows that were already finished when true is passed.
     */
    public synchronized List<TraceTaskData> getAllTasks(boolean containUploaded){
        String selectAllSql = "select * from " + TraceTaskTableConstant.TABLE_NAME+TraceTaskTableConstant.TRACE_TASK_ORDER_BY;
        String selectNotUploadedSql = "select * from " + TraceTaskTableConstant.TABLE_NAME + " where  "
                + TraceTaskTableConstant.TRACE_TASK_UPLOADSTATUS + "=" + UPLOAD_STATUS_WAITING+TraceTaskTableConstant.TRACE_TASK_ORDER_BY;
        return containUploaded?find4Upload(selectAllSql):find4Upload(selectNotUploadedSql);
    }

    /**
     * Builds one object per result row and then marks all fetched rows as uploading in the same
     * transaction, so reading and locking are committed together. If an exception occurs, the rows
     * read so far are still returned but the lock is rolled back. The _id is kept on each object
     * so callers can later pass it to updateUploadStatus.
     */
    private List<TraceTaskData> find4Upload(String sql) {
        List<TraceTaskData> results = new ArrayList<TraceTaskData>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = dbManagerCorrect.openDb(true);
            db.beginTransaction();
            cursor = db.rawQuery(sql, null);
            while (cursor.moveToNext()) {
                TraceTaskData data = new TraceTaskData();
                data._id = cursor.getInt(cursor.getColumnIndex(TraceTaskTableConstant.TRACE_TASK_ID_COLUMN_NAME));
                data.setUserName(cursor.getString(cursor.getColumnIndex(TraceTaskTableConstant.TRACE_TASK_USERNAME)));
                data.setUserId(cursor.getString(cursor.getColumnIndex(TraceTaskTableConstant.TRACE_TASK_USERID)));
                data.setUserLabel(cursor.getString(cursor.getColumnIndex(TraceTaskTableConstant.TRACE_TASK_USERLABEL)));
                data.setUserPhone(cursor.getString(cursor.getColumnIndex(TraceTaskTableConstant.TRACE_TASK_USERPHONE)));
                data.setOrgCode(cursor.getString(cursor.getColumnIndex(TraceTaskTableConstant.TRACE_TASK_ORGCODE)));
                data.setMode(cursor.getString(cursor.getColumnIndex(TraceTaskTableConstant.TRACE_TASK_MODE)));
                data.setTaskId(cursor.getString(cursor.getColumnIndex(TraceTaskTableConstant.TRACE_TASK_TASKID)));
                data.setAppKey(cursor.getString(cursor.getColumnIndex(TraceTaskTableConstant.TRACE_TASK_APPKEY)));
                // distance, effectTimelen, startTime and endTime are declared varchar in the
                // schema; getDouble and getLong convert the stored values back to numbers.
                data.setDistance(cursor.getDouble(cursor.getColumnIndex(TraceTaskTableConstant.TRACE_TASK_DISTANCE)));
                data.setStepNum(cursor.getInt(cursor.getColumnIndex(TraceTaskTableConstant.TRACE_TASK_STEPNUM)));
                data.setEffectDistance(cursor.getDouble(cursor.getColumnIndex(TraceTaskTableConstant.TRACE_TASK_EFFECTDISTANCE)));
                data.setEffectStepNum(cursor.getInt(cursor.getColumnIndex(TraceTaskTableConstant.TRACE_TASK_EFFECTSTEPNUM)));
                data.setEffectTimelen(cursor.getLong(cursor.getColumnIndex(TraceTaskTableConstant.TRACE_TASK_EFFECTTIMELEN)));
                data.setStartTime(cursor.getLong(cursor.getColumnIndex(TraceTaskTableConstant.TRACE_TASK_STARTTIME)));
                data.setEndTime(cursor.getLong(cursor.getColumnIndex(TraceTaskTableConstant.TRACE_TASK_ENDTIME)));
                data.setStatus(cursor.getInt(cursor.getColumnIndex(TraceTaskTableConstant.TRACE_TASK_STATUS)));
                data.setUploadStatus(cursor.getInt(cursor.getColumnIndex(TraceTaskTableConstant.TRACE_TASK_UPLOADSTATUS)));
                results.add(data);
            }
            int size = results.size();
            Integer[] lockids = new Integer[size];
            for (int i = 0; i < results.size(); i++) {
                lockids[i] = results.get(i)._id;
            }
            // Skips the lock when nothing matched, because lockDatas builds its placeholder list
            // by deleting a trailing comma, which needs at least one id.
            if (size > 0) {
                lockDatas(db, lockids);
            }
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception ex) {
            ex.printStackTrace();
            TraceLog.d("find4Upload","find4Upload find4Upload "+ex.getMessage());
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            if (db != null && db.isOpen() && db.inTransaction()) {
                db.endTransaction();
            }
            if (db != null && db.isOpen()) {
                dbManagerCorrect.CloseDb(db);
            }
        }
        return results;
    }

    // 将查询到的任务标记为上传中
    private void lockDatas(SQLiteDatabase db, Integer... ids) {
        TraceLog.d("lockDatas","TraceTaskDao lockDatas 1");
        if (db != null) {
            if (ids.length > 0) {
                // Writes one placeholder per id; for example, three ids give "?,?,?," and deleting
                // the last character leaves "?,?,?", so the ids are bound as parameters of the IN
                // list.
                StringBuffer sb = new StringBuffer();
                for (Integer id : ids) {
                    sb.append('?');
                    sb.append(',');
                }
                sb.deleteCharAt(sb.length() - 1);
                String sql = "update " + TraceTaskTableConstant.TABLE_NAME + " set " + TraceTaskTableConstant.TRACE_TASK_UPLOADSTATUS + "=" +UPLOAD_STATUS_DOING
                        + " where " + TraceTaskTableConstant.TRACE_TASK_ID_COLUMN_NAME + " in(" + sb.toString() + ")";
                // Runs inside the caller's open transaction and does not close the handle;
                // find4Upload commits it or rolls it back.
                db.execSQL(sql, ids);
                TraceLog.d("lockDatas","TraceTaskDao lockDatas 2");
            }
        }
    }

    /**
     * Sets uploadStatus to the given value on the rows with the given _ids in one statement,
     * without a transaction. Does nothing when no ids are given, and errors are ignored without
     * logging.
     */
    public synchronized void updateUploadStatus(String uploadStatus,Integer... ids) {
        if (ids.length > 0) {
            SQLiteDatabase db = null;
            StringBuffer sb = new StringBuffer();
            for (Integer id : ids) {
                sb.append('?');
                sb.append(',');
            }
            sb.deleteCharAt(sb.length() - 1);
            String sql = "update " + TraceTaskTableConstant.TABLE_NAME + " set " +
                    TraceTaskTableConstant.TRACE_TASK_UPLOADSTATUS +"=?"
                            + " where " + TraceTaskTableConstant.TRACE_TASK_ID_COLUMN_NAME + " in(" + sb.toString() + ")";
            // 第一个参数为上传状态，其后为任务的数据库ID
            Object[] args = new Object[ids.length + 1];
            args[0] = uploadStatus;
            // For example, status "2" with ids 4 and 9 gives the args ["2", 4, 9] for "set
            // uploadStatus=? where _id in(?,?)".
            System.arraycopy(ids, 0, args, 1, ids.length);
            try {
                db = dbManagerCorrect.openDb(true);
                db.execSQL(sql, args);
            } catch (Exception ex) {
            } finally {
                if (db != null && db.isOpen()) {
                    dbManagerCorrect.CloseDb(db);
                }
            }
        }
    }

    /**
     * Returns every row marked uploading to waiting, so rows locked by find4Upload that never got
     * a final upload status can be fetched again.
     */
    public synchronized void unlockAllData() {
        SQLiteDatabase db = null;
        try {
            db = dbManagerCorrect.openDb(true);
            db.execSQL("update " + TraceTaskTableConstant.TABLE_NAME + " set " + TraceTaskTableConstant.TRACE_TASK_UPLOADSTATUS + "="+UPLOAD_STATUS_WAITING+" where "
                    + TraceTaskTableConstant.TRACE_TASK_UPLOADSTATUS  + "="+UPLOAD_STATUS_DOING);
        } catch (Exception ex) {
        } finally {
            if (db != null && db.isOpen()) {
                dbManagerCorrect.CloseDb(db);
            }
        }
    }

    /**
     * Deletes only rows that are both ended (status 1) and finished uploading (uploadStatus 2);
     * rows in progress or not fully uploaded stay. The number of deleted rows is logged, and
     * errors are ignored.
     */
    public synchronized void deleteAllEndedAndUploaded(){
        SQLiteDatabase db = null;
        try {
            db = dbManagerCorrect.openDb(true);
            int result = db.delete(TraceTaskTableConstant.TABLE_NAME,
                    TraceTaskTableConstant.TRACE_TASK_STATUS+" =  ? AND "
                            +TraceTaskTableConstant.TRACE_TASK_UPLOADSTATUS+" =  ? ",
                    new String[]{String.valueOf(STATUS_DONE),String.valueOf(UPLOAD_STATUS_FINISH)});
            TraceLog.e("deleteAllEnded","result ="+result);
        } catch (Exception ex) {
        } finally {
            if (db != null && db.isOpen()) {
                dbManagerCorrect.CloseDb(db);
            }
        }
    }
}
