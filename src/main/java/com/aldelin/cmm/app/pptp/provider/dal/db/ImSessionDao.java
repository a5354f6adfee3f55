/*
 * Persists chat sessions in SQLite as whole SessionInfo objects turned into JSON by Gson, with the
 * session id also kept in its own primary-key column. On each read the JSON is parsed back, and
 * the id is then set again from that column. Every method is synchronized on the DAO instance, so
 * calls made through one instance run one at a time.
 */
package com.aldelin.cmm.app.pptp.provider.dal.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.aldelin.cmm.app.pptp.provider.pojo.entity.SessionInfo;
import com.aldelin.cmm.lib.framework.member.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class ImSessionDao {

    private IMSessionDbHelper dbHelper;
    private Context context;

    public ImSessionDao(Context context){
        this.context = context;
        dbHelper = new IMSessionDbHelper(context);
    }

    /**
     * A null session is ignored. A second insert with an existing sessionID breaks the primary
     * key, so insert returns -1 and the failure is logged. The row count or -1 is logged in either
     * case.
     */
    public synchronized void insertMessage(SessionInfo info){

        if(null == info){
            return;
        }

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        long ret = db.insert(IMSessionDbHelper.TABLE_NAME_MESSAGE,null,getContentValues(info));
        if(ret == -1){
            LogUtil.getInstance().e("SESSION_DAO 插入数据库失败");
        }
        LogUtil.getInstance().e("会话数据库操作：insert "+ ret);
        db.close();
    }

    /**
     * Returns every stored session in table order. A row is skipped when its JSON is empty or Gson
     * parses it to null, so an empty table gives an empty list and never null.
     */
    public synchronized List<SessionInfo> queryAll(){
        List<SessionInfo> list = new ArrayList<>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.query(IMSessionDbHelper.TABLE_NAME_MESSAGE, null, null, null, null, null, null,null);
        SessionInfo msg;
        while (cursor.moveToNext()){
            String json = cursor.getString(cursor.getColumnIndex("sessionJson"));
            if(TextUtils.isEmpty(json)){
                continue ;
            }
            msg = new Gson().fromJson(json, SessionInfo.class);
            if(msg == null){
                continue;
            }
            int id = cursor.getInt(cursor.getColumnIndex("sessionID"));
            msg.setSessionId(id);
            list.add(msg);
        }
        cursor.close();
        LogUtil.getInstance().e("SESSION_DAO 查询所有数据 "+list.toString());
        return list;
    }

    /**
     * Returns the first row matching the id, or null when there is no row or its JSON is empty or
     * does not parse. The session id on the result comes from the column, not from the JSON.
     */
    public synchronized SessionInfo queryBySessionId(int sessionID){

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.query(IMSessionDbHelper.TABLE_NAME_MESSAGE, null, "sessionID=?", new String[]{""+sessionID}, null, null, null);
        if (cursor!= null && cursor.moveToNext()){
            String json = cursor.getString(cursor.getColumnIndex("sessionJson"));
            if(!TextUtils.isEmpty(json)){
                SessionInfo msg = new Gson().fromJson(json, SessionInfo.class);
                if(msg != null){
                    int id = cursor.getInt(cursor.getColumnIndex("sessionID"));
                    msg.setSessionId(id);
                    cursor.close();
                    return  msg;
                }
            }
        }
        cursor.close();
        return null;
    }

    /**
     * Only tests whether a row with this id exists; the JSON is never read.
     */
    public synchronized boolean queryByConverId(int sessionID){
        boolean ret = false;
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.query(IMSessionDbHelper.TABLE_NAME_MESSAGE, null, "sessionID=?", new String[]{""+sessionID}, null, null, null);
        if(cursor == null || !cursor.moveToFirst()){
            ret = false;
        }else{
            ret = true ;
        }
        cursor.close();
        return ret;
    }


    /**
     * Rewrites both columns of the row whose id matches bImInfo's session id. It returns true only
     * when exactly one row changed, so a missing row gives false. bImInfo must not be null.
     */
    public synchronized boolean updateConver(SessionInfo bImInfo){
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        long ret = db.update(IMSessionDbHelper.TABLE_NAME_MESSAGE,getContentValues(bImInfo),"sessionID=?",new String[]{""+bImInfo.getSessionId()});
        LogUtil.getInstance().e("会话数据库操作：update "+ ret);
        return ret == 1;

    }

    /**
     * Returns true only when exactly one row was deleted, so an unknown id gives false.
     */
    public synchronized boolean removeById(int sessionID){
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        long ret = db.delete(IMSessionDbHelper.TABLE_NAME_MESSAGE, "sessionID=?", new String[]{""+sessionID});
        LogUtil.getInstance().e("删除会话："+sessionID + " ret "+ ret);
        db.close();
        return ret == 1;
    }

    /**
     * An empty where clause gives the delete no WHERE part, so every row in the table is removed.
     */
    public synchronized void clearMsg(){
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.delete(IMSessionDbHelper.TABLE_NAME_MESSAGE, "", new String[]{});
        db.close();
    }

    /**
     * The JSON holds the whole object, session id included, so the id is stored both there and in
     * its own column.
     */
    private ContentValues getContentValues(SessionInfo info){
        ContentValues cv = new ContentValues();
        cv.put("sessionID",info.getSessionId());
        cv.put("sessionJson",new Gson().toJson(info));
        return cv ;
    }

}
