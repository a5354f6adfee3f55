package com.dortarex.emm.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The company-document tables: downloads and transfers of the MCM and ownCloud sides. */
public class MySQLiteHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "mcm.db";
    private static final int DB_VERSION = 1;
    private static final String MCM_COLUMNS = "(id INTEGER, name TEXT, hierarchy INTEGER, is_dir INTEGER, type INTEGER,"
            + " status INTEGER, permissions INTEGER, path TEXT, size TEXT, create_datetime TEXT, creator INTEGER,"
            + " update_datetime TEXT, updator INTEGER)";
    private static final String OC_COLUMNS = "(_id TEXT, pid TEXT, fileName TEXT, fileType TEXT, fileSize INTEGER,"
            + " thumb TEXT, downloadUrl TEXT, createTime TEXT, updateTime TEXT, mRemotePath TEXT, mMimeType TEXT,"
            + " mLength INTEGER, mCreationTimestamp INTEGER, mModifiedTimestamp INTEGER, mEtag TEXT,"
            + " mPermissions TEXT, mRemoteId TEXT, progress INTEGER)";

    public MySQLiteHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String t : new String[]{"MCMdownload", "MCMdownloading", "MCMdownloadingOther"}) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + t + " " + MCM_COLUMNS);
        }
        for (String t : new String[]{"MCMOCdownload", "MCMOCdownloading", "MCMOCdownloadingOther", "MCMOCuploading"}) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + t + " " + OC_COLUMNS);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onCreate(db);
    }
}
