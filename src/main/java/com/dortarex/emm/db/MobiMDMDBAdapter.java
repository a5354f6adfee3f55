package com.dortarex.emm.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dortarex.emm.model.MDMNotification;

import java.util.ArrayList;
import java.util.List;

/** The MDM notifications pushed to the device (status 0 unread, 1 read). */
public class MobiMDMDBAdapter {
    private static final String TABLE = "notification";
    private final Helper helper;
    private SQLiteDatabase db;

    public MobiMDMDBAdapter(Context context) {
        helper = new Helper(context);
    }

    public void openDB() {
        db = helper.getWritableDatabase();
    }

    public void closeDB() {
        helper.close();
    }

    public long insertNotification(MDMNotification n) {
        return db.insert(TABLE, null, values(n));
    }

    public List<MDMNotification> getAllNotification() {
        List<MDMNotification> list = new ArrayList<MDMNotification>();
        Cursor c = db.query(TABLE, null, null, null, null, null, "id");
        while (c.moveToNext()) {
            MDMNotification n = new MDMNotification();
            n.setId(c.getInt(c.getColumnIndexOrThrow("id")));
            n.setTitle(c.getString(c.getColumnIndexOrThrow("title")));
            n.setContent(c.getString(c.getColumnIndexOrThrow("content")));
            n.setTime(c.getString(c.getColumnIndexOrThrow("time")));
            n.setPromulgator(c.getString(c.getColumnIndexOrThrow("promulgator")));
            n.setStatus(c.getInt(c.getColumnIndexOrThrow("status")));
            n.setImage(c.getString(c.getColumnIndexOrThrow("image")));
            n.setURL(c.getString(c.getColumnIndexOrThrow("url")));
            n.setAnnex(c.getString(c.getColumnIndexOrThrow("annex")));
            list.add(n);
        }
        c.close();
        return list;
    }

    /** Marks the notification with n's id as read (both callers pass only what identifies it). */
    public void UpdataNotification(MDMNotification n) {
        ContentValues cv = new ContentValues();
        cv.put("status", 1);
        db.update(TABLE, cv, "id=?", new String[]{String.valueOf(n.getId())});
    }

    public void deleteNotify(int id) {
        db.delete(TABLE, "id=?", new String[]{String.valueOf(id)});
    }

    private static ContentValues values(MDMNotification n) {
        ContentValues cv = new ContentValues();
        if (n.getId() > 0) cv.put("id", n.getId());
        cv.put("title", n.getTitle());
        cv.put("content", n.getContent());
        cv.put("time", n.getTime());
        cv.put("promulgator", n.getPromulgator());
        cv.put("status", n.getStatus());
        cv.put("image", n.getImage());
        cv.put("url", n.getURL());
        cv.put("annex", n.getAnnex());
        return cv;
    }

    private static class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            super(context, "mobimdm.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, content TEXT,"
                    + " time TEXT, promulgator TEXT, status INTEGER, image TEXT, url TEXT, annex TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
