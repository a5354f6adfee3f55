/*
 * Singleton SQLiteOpenHelper for the trace database file. It creates the tables defined by
 * TraceTableConstant, TraceTaskTableConstant, FenceTableConstant and AlarmTableConstant, and
 * DBManagerCorrect gets its connections through it.
 */
package com.aldelin.appcloud.track.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class TraceDBOpenHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "tq_appcloud_trace.db";
    private static final int DATABASE_VERSION = 2;
    private static TraceDBOpenHelper instance;

    /**
     * The first context passed fixes the instance, and later calls return that instance whatever
     * context they pass. A null context throws on every call, even after the instance exists.
     */
    public static synchronized TraceDBOpenHelper getInstance(Context ctx) {
        if (ctx == null) {
            throw new IllegalArgumentException("The argument context can't be null!!!");
        }
        if (instance == null) {
            instance = new TraceDBOpenHelper(ctx);
        }
        return instance;
    }

    private TraceDBOpenHelper(Context ctx) {
        this(ctx, DATABASE_NAME, null, DATABASE_VERSION);
    }

    private TraceDBOpenHelper(Context ctx, String name, SQLiteDatabase.CursorFactory factory, int version){
        super(ctx, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(TraceTableConstant.CreateTable);
        db.execSQL(TraceTaskTableConstant.CreateTable);
        db.execSQL(FenceTableConstant.CreateTable);//创建电子围栏表
        db.execSQL(AlarmTableConstant.CreateTable);//创建告警表
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Raising DATABASE_VERSION above the version of an installed database drops all four
        // tables and recreates them empty, so every locally stored row is lost on upgrade.
        db.execSQL("DROP TABLE IF EXISTS " + TraceTableConstant.TABLE_NAME);
        db.execSQL("DROP TABLE IF EXISTS " + TraceTaskTableConstant.TABLE_NAME);
        db.execSQL("DROP TABLE IF EXISTS " + FenceTableConstant.TABLE_NAME);//删除电子围栏表
        db.execSQL("DROP TABLE IF EXISTS " + AlarmTableConstant.TABLE_NAME);//删除告警表
        onCreate(db);
    }
}
