/*
 * Opens the SQLite file that stores one JSON-serialized session per row, keyed by its session id.
 */
package com.aldelin.cmm.app.pptp.provider.dal.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class IMSessionDbHelper extends SQLiteOpenHelper {

    public static final String DB_NAME = "im_session_record.db";

    /**
     * Building this string from TABLE_NAME_MESSAGE, which is declared further down, still works
     * because both are compile-time constants. The "if not exists" guard makes running the
     * statement twice harmless.
     */
    public static final String CREATE_TABLE_MESSAGE_SQL = "create table if not exists " +
            IMSessionDbHelper.TABLE_NAME_MESSAGE + " (sessionID int  primary key,sessionJson String)";

    public static final String TABLE_NAME_MESSAGE = "im_session_record";

    /**
     * SQLiteOpenHelper compares this value with the version stored in the file and calls onUpgrade
     * when this one is higher.
     */
    public static final int DB_VERSION = 1; //数据库版本号，在升级时，需要更改

    public IMSessionDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE_MESSAGE_SQL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
