/*
 * Keeps alarm records in a local SQLite table through DBManagerCorrect and tracks each row's
 * upload state (0 waiting, 1 locked, 2 uploaded). Rows are inserted as waiting. getAll reads them
 * and marks the returned rows as locked in the same transaction. Callers then set the final state
 * with updateUploadStatus or remove rows with delete. unlockAllDatas returns every row to waiting.
 * All public methods are synchronized on the singleton, and each opens and closes its own
 * connection.
 */
package com.aldelin.appcloud.track.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.aldelin.appcloud.track.fence.AlarmEntity;
import com.aldelin.appcloud.track.util.Check;

import java.util.ArrayList;
import java.util.List;

/***
 * operate AlarmEntity's data
 * 
 *
 */
public class AlarmDao
{
    // 待上传状态
    public static final int UPLOAD_STATUS_WAITING = 0;
    // 刚刚加锁，防止当前的记录被其别的线程处理
    public static final int UPLOAD_STATUS_DOING = 1;
    // 已上传状态
    public static final int UPLOAD_STATUS_FINISH = 2;

    /**
     * Single shared instance; only the Context from the first getInstance call is used.
     */
    private static AlarmDao instance;

    private DBManagerCorrect dbManagerCorrect;

    /**
     * The field is always null on a fresh object, so the manager is fetched from the given context
     * each time.
     */
    private AlarmDao (Context context)
    {
        if (dbManagerCorrect == null)
        {
            this.dbManagerCorrect = DBManagerCorrect.getInstance(context);
        }
    }

    /**
     * Synchronized so concurrent first calls cannot create two instances; later context arguments
     * are ignored.
     */
    public static synchronized AlarmDao getInstance (Context context)
    {
        if (instance == null)
        {
            instance = new AlarmDao(context);
        }

        return instance;
    }

    /**
     * Returns the new row id from SQLiteDatabase.insert, or -1 if the database is not open or an
     * exception is thrown; the upload state is always stored as waiting, whatever
     * data.uploadStatus holds.
     */
    public synchronized long insert (AlarmEntity data)
    {
        long id = -1;

        SQLiteDatabase sqLiteDatabase = null;

        try
        {
            sqLiteDatabase = dbManagerCorrect.openDb(true);

            sqLiteDatabase.beginTransaction();

            if (sqLiteDatabase.isOpen())
            {
                ContentValues values = new ContentValues();
                
                values.put(AlarmTableConstant.ORGCODE, data.orgCode);
                values.put(AlarmTableConstant.USERNAME, data.userName);
                values.put(AlarmTableConstant.TYPE, data.type);
                values.put(AlarmTableConstant.DEVICEID, data.deviceId);  
                values.put(AlarmTableConstant.FENCEID, data.fenceId);
                values.put(AlarmTableConstant.FENCERULEID, data.fenceRuleId);   
                values.put(AlarmTableConstant.TASKID, data.taskId);    
                values.put(AlarmTableConstant.CENTERLON, data.centerLon);
                values.put(AlarmTableConstant.CENTERLAT, data.centerLat);
                
                values.put(AlarmTableConstant.ORIGINTIME, data.originTime);
                values.put(AlarmTableConstant.MEMO, data.memo);
                values.put(AlarmTableConstant.SAVETIME, data.saveTime);
                
                values.put(AlarmTableConstant.UPLOADSTATUS, 
                		UPLOAD_STATUS_WAITING);

                id = sqLiteDatabase.insert(AlarmTableConstant.TABLE_NAME, null,
                        values);
            }

            // Commits the insert; without setTransactionSuccessful, endTransaction would roll it
            // back.
            sqLiteDatabase.setTransactionSuccessful();
            sqLiteDatabase.endTransaction();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // Ending the transaction without marking it successful rolls back a partial insert.
            if (sqLiteDatabase != null && sqLiteDatabase.isOpen() && sqLiteDatabase.inTransaction())
            {
                sqLiteDatabase.endTransaction();
            }
        }
        finally
        {
            // The connection is closed on every path, success or failure.
            if (sqLiteDatabase != null && sqLiteDatabase.isOpen())
            {
                dbManagerCorrect.CloseDb(sqLiteDatabase);
            }
        }

        return id;
    }

    /**
     * Inserts the whole list in one transaction, so an exception rolls back every row of the
     * batch; a null or empty list is a no-op.
     */
    public synchronized void insert (List<AlarmEntity> datas)
    {
        if (Check.isEmpty(datas))
        {
            return;
        }

        SQLiteDatabase sqLiteDatabase = null;

        try
        {
            sqLiteDatabase = dbManagerCorrect.openDb(true);
            
            sqLiteDatabase.beginTransaction();
            
            if (sqLiteDatabase.isOpen())
            {
            	
                for (AlarmEntity object : datas)
                {
                	ContentValues values = new ContentValues();
                	
                	values.put(AlarmTableConstant.ORGCODE, object.orgCode);
                    values.put(AlarmTableConstant.USERNAME, object.userName);
                    values.put(AlarmTableConstant.TYPE, object.type);
                    values.put(AlarmTableConstant.DEVICEID, object.deviceId);  
                    values.put(AlarmTableConstant.FENCEID, object.fenceId);
                    values.put(AlarmTableConstant.FENCERULEID, object.fenceRuleId);   
                    values.put(AlarmTableConstant.TASKID, object.taskId);    
                    values.put(AlarmTableConstant.CENTERLON, object.centerLon);
                    values.put(AlarmTableConstant.CENTERLAT, object.centerLat);
                    values.put(AlarmTableConstant.ORIGINTIME, object.originTime);
                    values.put(AlarmTableConstant.MEMO, object.memo);
                    values.put(AlarmTableConstant.SAVETIME, object.saveTime);
                    values.put(AlarmTableConstant.UPLOADSTATUS, 
                    		UPLOAD_STATUS_WAITING);

                    
                    sqLiteDatabase.insert(AlarmTableConstant.TABLE_NAME, null,
                            values);
                }
            }
            // One commit for the whole batch; the row ids returned by each insert are not kept.
            sqLiteDatabase.setTransactionSuccessful();
            sqLiteDatabase.endTransaction();
        }
        catch (Exception e)
        {
        	e.printStackTrace();
        	if (sqLiteDatabase != null && sqLiteDatabase.isOpen() && sqLiteDatabase.inTransaction())
        	{
        		sqLiteDatabase.endTransaction();
        	}
        }
        finally
        {
            if (sqLiteDatabase != null && sqLiteDatabase.isOpen())
            {
                dbManagerCorrect.CloseDb(sqLiteDatabase);
            }
        }
    }

    /**
     * With includeLock true it returns every row whatever its state; with false it returns only
     * waiting rows. Both are ordered by origin time ascending. Returned rows are set to locked in
     * the same transaction, so a later call with false does not return them again. Returns an
     * empty list when nothing matches and null on any exception.
     */
    public synchronized List<AlarmEntity> getAll (boolean includeLock)
    {
        List<AlarmEntity> datas = new ArrayList<AlarmEntity>();
        SQLiteDatabase sqLiteDatabase = null;
        Cursor cursor = null;
        try
        {
            sqLiteDatabase = dbManagerCorrect.openDb(true);
            sqLiteDatabase.beginTransaction();

            String selection;
            if (includeLock)
                selection = "select * from " + AlarmTableConstant.TABLE_NAME
                        + " order by " + AlarmTableConstant.ORIGINTIME;
            else
                selection = "select * from " + AlarmTableConstant.TABLE_NAME
                        + " where " + AlarmTableConstant.UPLOADSTATUS + "="
                        + UPLOAD_STATUS_WAITING + " order by "
                        + AlarmTableConstant.ORIGINTIME;

            cursor = sqLiteDatabase.rawQuery(selection, null);
            while (cursor.moveToNext())
            {
                AlarmEntity data = new AlarmEntity();
                // Columns are looked up by name, so their order in the table does not matter.
                data._id = cursor.getInt(cursor
                        .getColumnIndex(AlarmTableConstant.ID_COLUMN_NAME));
                data.orgCode = cursor.getString(cursor
                		.getColumnIndex(AlarmTableConstant.ORGCODE));
                data.userName = cursor.getString(cursor
                		.getColumnIndex(AlarmTableConstant.USERNAME));
                data.type = cursor.getString(cursor
                		.getColumnIndex(AlarmTableConstant.TYPE));
                data.deviceId = cursor.getString(cursor
                		.getColumnIndex(AlarmTableConstant.DEVICEID));
                data.fenceId = cursor.getLong(cursor
                		.getColumnIndex(AlarmTableConstant.FENCEID));
                data.fenceRuleId = cursor.getLong(cursor
                		.getColumnIndex(AlarmTableConstant.FENCERULEID));
                data.taskId = cursor.getString(cursor
                		.getColumnIndex(AlarmTableConstant.TASKID));
                
                data.centerLon = cursor.getString(cursor
                		.getColumnIndex(AlarmTableConstant.CENTERLON));
                data.centerLat = cursor.getString(cursor
                		.getColumnIndex(AlarmTableConstant.CENTERLAT));
                data.originTime = cursor.getLong(cursor
                        .getColumnIndex(AlarmTableConstant.ORIGINTIME));
                data.memo = cursor.getString(cursor
                		.getColumnIndex(AlarmTableConstant.MEMO));
                data.saveTime = cursor.getString(cursor
                		.getColumnIndex(AlarmTableConstant.SAVETIME));
                
                data.uploadStatus = cursor.getInt(cursor
                        .getColumnIndex(AlarmTableConstant.UPLOADSTATUS));

                datas.add(data);
            }

            // Closed before the lock update runs on the same connection.
            cursor.close();

            int l = datas.size();
            // Ids in read order, used as the bind arguments for the lock update.
            Integer[] ids = new Integer[l];
            for (int i = 0; i < datas.size(); i++)
            {
                ids[i] = datas.get(i)._id;
            }

            // 加锁
            if (l > 0)
            {
                lockDatas(sqLiteDatabase, ids);
            }

            // The read and the lock commit together; on an exception both are rolled back and null
            // is returned.
            sqLiteDatabase.setTransactionSuccessful();
            sqLiteDatabase.endTransaction();
        }
        catch (Exception e)
        {
        	if (sqLiteDatabase != null && sqLiteDatabase.isOpen() && sqLiteDatabase.inTransaction())
        	{
        		sqLiteDatabase.endTransaction();
        	}
        	return null;
        }
        finally
        {
            if (cursor != null && !cursor.isClosed())
                cursor.close();

            if (sqLiteDatabase != null && sqLiteDatabase.isOpen())
            {
                dbManagerCorrect.CloseDb(sqLiteDatabase);
            }
        }
        return datas;
    }

    /***
     * 给指定id 的数据加锁
     * @param sqLiteDatabase
     * @param ids
     */
    private void lockDatas (SQLiteDatabase sqLiteDatabase, Integer... ids)
    {
        // Relies on the caller's open database and transaction, and neither opens nor closes a
        // connection itself.
        if (sqLiteDatabase == null || ids.length <= 0)
        {
            return;
        }

        // Builds one placeholder per id; for 3 ids the loop gives "?,?,?," and deleteCharAt drops
        // the last comma, leaving "?,?,?".
        StringBuffer ids_sb = new StringBuffer();
        for (Object id : ids)
        {
            ids_sb.append('?');
            ids_sb.append(',');
        }
        ids_sb.deleteCharAt(ids_sb.length() - 1);
        
        String sql = "update "
                + AlarmTableConstant.TABLE_NAME
                + " set "
                + AlarmTableConstant.UPLOADSTATUS
                + "=" + UPLOAD_STATUS_DOING + " where " + AlarmTableConstant.ID_COLUMN_NAME
                + " in(" + ids_sb.toString() + ")";

        // The ids are bound as arguments, not joined into the SQL text.
        sqLiteDatabase.execSQL(sql, ids);
        
    }

    /**
     * 更新数据的 加锁状态
     * 
     * @param status
     *            值为 0则表示解锁，1为加锁
     * @param ids
     */
    public synchronized void updateUploadStatus (String status, Integer... ids)
    {
        // An empty id list would leave "in()" empty, so the call returns first.
        if (ids.length <= 0)
        {
            return;
        }

        SQLiteDatabase sqLiteDatabase = null;

        // Same placeholder building as in lockDatas; e.g. 2 ids give "?,?".
        StringBuffer ids_sb = new StringBuffer();
        for (Object id : ids)
        {
            ids_sb.append('?');
            ids_sb.append(',');
        }
        ids_sb.deleteCharAt(ids_sb.length() - 1);

        // status is bound as the first argument, followed by the ids
        Object[] args = new Object[ids.length + 1];
        args[0] = status;
        System.arraycopy(ids, 0, args, 1, ids.length);

        try
        {
            sqLiteDatabase = dbManagerCorrect.openDb(true);
            
            String sql = "update " + AlarmTableConstant.TABLE_NAME + " set " 
                    + AlarmTableConstant.UPLOADSTATUS + "=?"
                    + " where " + AlarmTableConstant.ID_COLUMN_NAME
                    + " in(" + ids_sb.toString() + ")";

            // Errors are swallowed, so the caller gets no sign that the update failed.
            sqLiteDatabase.execSQL(sql, args);
        }
        catch (Exception ex)
        {
        }
        finally
        {
            if (null != sqLiteDatabase && sqLiteDatabase.isOpen())
            {
                dbManagerCorrect.CloseDb(sqLiteDatabase);
            }
        }
    }

    /***
     * 解锁当前表的所有数据
     */
    public synchronized void unlockAllDatas ()
    {
        SQLiteDatabase sqLiteDatabase = null;

        try
        {
            sqLiteDatabase = dbManagerCorrect.openDb(true);
            // Resets every row, uploaded ones included, to waiting, so a later getAll(false)
            // returns them again.
            String sql = "update " + AlarmTableConstant.TABLE_NAME + " set "
                    + AlarmTableConstant.UPLOADSTATUS + "=0";
            
            sqLiteDatabase.execSQL(sql);
            
        }
        catch (Exception ex)
        {
        }
        finally
        {
            if (null != sqLiteDatabase && sqLiteDatabase.isOpen())
            {
                dbManagerCorrect.CloseDb(sqLiteDatabase);
            }
        }
    }

    /***
     * 根据_id 删除数据
     * 
     * @param ids
     */
    public synchronized void delete (Integer... ids)
    {
        // An empty id list returns early, as in updateUploadStatus.
        if (ids.length <= 0)
        {
            return;
        }

        SQLiteDatabase sqLiteDatabase = null;

        StringBuffer ids_sb = new StringBuffer();
        for (Object id : ids)
        {
            ids_sb.append('?');
            ids_sb.append(',');
        }
        ids_sb.deleteCharAt(ids_sb.length() - 1);

        try
        {
            sqLiteDatabase = dbManagerCorrect.openDb(true);
            String sql = "delete from "
                    + AlarmTableConstant.TABLE_NAME + " where "
                    + AlarmTableConstant.ID_COLUMN_NAME + " in(" + ids_sb.toString() + ")";
            
            // Ids are bound to the placeholders; failures are ignored.
            sqLiteDatabase.execSQL(sql, ids);
        }
        catch (Exception ex)
        {
        }
        finally
        {
            if (null != sqLiteDatabase && sqLiteDatabase.isOpen())
            {
                dbManagerCorrect.CloseDb(sqLiteDatabase);
            }
        }
    }

    /***
     * 根据记录时间 删除数据
     * 
     * @param saveTime
     */
    public synchronized void deleteBySaveTime(String saveTime)
    {
        SQLiteDatabase sqLiteDatabase = null;

        try
        {
            sqLiteDatabase = dbManagerCorrect.openDb(true);
            // Deletes only rows whose saved time exactly equals the given string.
            String sql = "delete from " + AlarmTableConstant.TABLE_NAME
                    +" where " + AlarmTableConstant.SAVETIME + " = ?";
            sqLiteDatabase.execSQL(sql, new Object[] { saveTime });
        }
        catch (Exception ex)
        {
        }
        finally
        {
            if (null != sqLiteDatabase && sqLiteDatabase.isOpen())
            {
                dbManagerCorrect.CloseDb(sqLiteDatabase);
            }
        }
    }

    /***
     *  将当前表的所有数据全部删除
     */
    public synchronized void deleteAll ()
    {
        SQLiteDatabase sqLiteDatabase = null;

        try
        {
            sqLiteDatabase = dbManagerCorrect.openDb(true);
            // Clears the whole table whatever each row's upload state is.
            String sql = "delete from " + AlarmTableConstant.TABLE_NAME;
            sqLiteDatabase.execSQL(sql);
        }
        catch (Exception ex)
        {
        }
        finally
        {
            if (null != sqLiteDatabase && sqLiteDatabase.isOpen())
            {
                dbManagerCorrect.CloseDb(sqLiteDatabase);
            }
        }
    }
}
