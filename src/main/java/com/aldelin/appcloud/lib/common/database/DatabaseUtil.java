/*
 * Two SQLite helpers. One counts entries of type 'table' named tableName in the table passed as
 * dbName, and the other lists a table's column names. Both close their cursor in finally and turn
 * any error into a default result of false or an empty list instead of throwing.
 */
package com.aldelin.appcloud.lib.common.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Provide generic interface for interacting with a database, specifically SQLiteDatabase
 */
public class DatabaseUtil {

    /**
     *
     * @param db db 对象
     * @param dbName  数据库名
     * @param tableName  表名
     * @return true 如果存在
     */
    public static boolean isExistTable(SQLiteDatabase db, String dbName, String tableName) {
        Cursor cursor = null;
        try {
            // dbName is placed into the FROM clause as a table name, while tableName is bound as a
            // query parameter.
            String sql = "select count(*) as c from " + dbName + " where type ='table' and name =?;";
            cursor = db.rawQuery(sql, new String[]{tableName});
            // The first row decides the result; an empty cursor falls through to false. The
            // finally block still closes the cursor after this return.
            while (cursor.moveToNext()) {
                int count = cursor.getInt(0);// 获取第一列的值,第一列的索引从0开始
                return count > 0;
            }
        } catch (Throwable e) {
            Log.e(dbName + ":" + tableName, e.getMessage(), e);
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return false;
    }

    public static List<String> getColumns(SQLiteDatabase db, String dbName, String tableName) {
        Cursor cursor = null;
        List<String> columns = new ArrayList<String>();
        try {
            // Column names come from the cursor's metadata, so they are returned even when the
            // table has no rows. A missing table throws, is caught, and yields the empty list,
            // which MigrationHelper treats as a signal to skip that table.
            cursor = db.rawQuery("SELECT * FROM " + tableName + " limit 1" , null);
            if (null != cursor) {
                columns = new ArrayList<String >( Arrays.asList(cursor.getColumnNames()));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return columns;
    }

}
