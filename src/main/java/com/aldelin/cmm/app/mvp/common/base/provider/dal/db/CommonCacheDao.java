package com.aldelin.cmm.app.mvp.common.base.provider.dal.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.aldelin.cmm.lib.framework.member.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 信息缓存数据库
 */

public class CommonCacheDao {
    private final CommonCacheDbHelper helper;
    private Context context;

    public CommonCacheDao(Context context) {
        this.context = context;
        this.helper = new CommonCacheDbHelper(context);
    }

    /**
     * 插入最新记录
     *
     * @param bean
     */
    public synchronized void insertMessage(CommonCacheBean bean) {
        if (bean == null) {
            return;
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        // pk is left out of the values, so SQLite assigns it. insert reports failure by returning
        // -1 rather than throwing, so a failed insert is only logged.
        long id = db.insert(CommonCacheDbHelper.TABLE_NAME_MESSAGE, null, getContentValues(bean));
        if (id == -1) {
            LogUtil.getInstance().e("插入数据库失败");
        }
        db.close();
    }

    /**
     * 根据缓存类型查询是否存在缓存
     *
     * @param type 缓存类型
     * @return
     */
    public boolean queryByType(int type) {
        SQLiteDatabase db = helper.getReadableDatabase();
        // The int type is bound as a string argument; the INTEGER affinity of cacheType makes it
        // compare equal to the stored number.
        Cursor c = db.query(CommonCacheDbHelper.TABLE_NAME_MESSAGE, null, "cacheType=?", new String[]{""+type}, null, null, null);
        // moveToFirst succeeds only if at least one row of this type exists, so the result means
        // "any row", not "exactly one".
        if (c != null && c.moveToFirst()){
            c.close();
            return true;
        }else {
            c.close();
            return false;
        }
    }

    /**
     * 根据缓存类型查询缓存信息
     *
     * @param type 缓存类型
     * @return
     */
    public List<CommonCacheBean> queryCacheByType(int type) {
        List<CommonCacheBean> lists = new ArrayList<>();
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor c = db.query(CommonCacheDbHelper.TABLE_NAME_MESSAGE, null, "cacheType=?", new String[]{""+type}, null, null, null);
        if (c != null) {
            // moveToNext starts before the first row and visits every matching row. An unknown
            // type yields an empty list, never null.
            while (c.moveToNext()) {
                CommonCacheBean bean = new CommonCacheBean();
                bean.setId(c.getInt(c.getColumnIndex("pk")));
                bean.setCacheType(c.getInt(c.getColumnIndex("cacheType")));
                bean.setCacheContent(c.getString(c.getColumnIndex("cacheContent")));
                lists.add(bean);
            }
            c.close();
        }
        return lists;
    }

    /**
     * 根据主键更改
     *
     * @param bean
     */
    public void updateConver(CommonCacheBean bean) {
        ContentValues values = new ContentValues();
        values.put("cacheType", bean.getCacheType());
        values.put("cacheContent", bean.getCacheContent());
        SQLiteDatabase db = helper.getWritableDatabase();
        // The row is matched by pk alone. A bean whose id matches no row changes nothing, and the
        // logged count is 0.
        long count = db.update(CommonCacheDbHelper.TABLE_NAME_MESSAGE, values, "pk=?", new String[]{"" + bean.getId()});
        LogUtil.getInstance().e("修改数据： " + count);
    }

    /**
     * Shared by insertMessage; it leaves pk out so that inserts always get a new key.
     */
    private ContentValues getContentValues(CommonCacheBean msg) {
        ContentValues values = new ContentValues();
        values.put("cacheType", msg.getCacheType());
        values.put("cacheContent", msg.getCacheContent());
        return values;
    }

    /**
     * A pk that matches no row deletes nothing and raises no error.
     */
    public void deleteCacheByPK(int pk) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.delete(CommonCacheDbHelper.TABLE_NAME_MESSAGE, "pk=?", new String[]{"" + pk});
        db.close();
    }

    public void clearMsg() {
        SQLiteDatabase db = helper.getWritableDatabase();
        // The where clause is empty, so no WHERE is added and every row of every cache type is
        // deleted.
        db.delete(CommonCacheDbHelper.TABLE_NAME_MESSAGE, "", new String[]{});
        db.close();
    }
}
