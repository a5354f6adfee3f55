/*
 * Opens the cache database file through SQLiteOpenHelper at version 1 and creates its single table
 * the first time the file is made. The table and column names here must match the strings
 * CommonCacheDao uses in its queries and values.
 */
package com.aldelin.cmm.app.mvp.common.base.provider.dal.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * @Description 信息缓存数据库
 */

public class CommonCacheDbHelper extends SQLiteOpenHelper {

    public static final String DB_NAME = "common_cache_record.db";
    public static final String TABLE_NAME_MESSAGE = "common_cache_record";
    public static final int DB_VERSION = 1;
    public static final String CREATE_TABLE_MESSAGE_SQL = "create table if not exists common_cache_record (pk INTEGER PRIMARY KEY AUTOINCREMENT,cacheType INTEGER,cacheContent String)";


    public CommonCacheDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(CREATE_TABLE_MESSAGE_SQL);
    }

    /**
     * Raising DB_VERSION runs this method, and the existing table and data are kept unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }
}
