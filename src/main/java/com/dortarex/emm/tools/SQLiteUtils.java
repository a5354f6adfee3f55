/*
 * Keeps one writable SQLite database, opened through MySQLiteHelper, and offers insert, query,
 * existence-check, update and delete helpers on it; every data method takes the table name as its
 * first argument. getInit builds the shared instance on its first call and returns that same
 * instance afterwards, and exit clears it and closes the database so a later getInit opens a new
 * one. Two row shapes are handled: MCMDataItem rows matched by "path", and MCMOwnDataItem rows
 * matched by "_id" and "updateTime". Other helpers turn rows with "m"-prefixed columns into
 * RemoteFile objects and read or write a "progress" column found by "mEtag".
 */
package com.dortarex.emm.tools;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.owncloud.android.lib.resources.files.RemoteFile;
import com.dortarex.emm.db.MySQLiteHelper;
import com.dortarex.emm.model.MCMDataItem;
import com.dortarex.emm.model.MCMOwnDataItem;

import java.util.ArrayList;
import java.util.List;

public class SQLiteUtils {
    /**
     * Shared instance: null before the first getInit and again after exit.
     */
    private static SQLiteUtils mUtils;
    /**
     * Opened once in the constructor and used by every data method until exit closes it.
     */
    private SQLiteDatabase database;

    /**
     * Private, so instances come only from getInit.
     */
    private SQLiteUtils(Context context) {
        //创建数据库
        MySQLiteHelper helper = new MySQLiteHelper(context);
        //得到一个可写的SQLiteDatabase对象
        database = helper.getWritableDatabase();
    }

    /**
     * The context is used only when no instance exists; later calls return the existing instance,
     * even when they pass a different context.
     */
    public static SQLiteUtils getInit(Context context) {
        if (mUtils != null) {
            return mUtils;
        }
        mUtils = new SQLiteUtils(context);
        return mUtils;
    }

    /**
     * Each getter is written to the column of the same name. SQLiteDatabase.insert returns the new
     * row id, or -1 when the insert fails, so true means a row was written.
     */
    public boolean insertToSQL(String sqlName, MCMDataItem mcmDataItem) {
        ContentValues cv = new ContentValues();
        cv.put("id", mcmDataItem.getId());
        cv.put("name", mcmDataItem.getName());
        cv.put("hierarchy", mcmDataItem.getHierarchy());
        cv.put("is_dir", mcmDataItem.getIs_dir());
        cv.put("type", mcmDataItem.getType());
        cv.put("status", mcmDataItem.getStatus());
        cv.put("permissions", mcmDataItem.getPermissions());
        cv.put("path", mcmDataItem.getPath());
        cv.put("size", mcmDataItem.getSize());
        cv.put("create_datetime", mcmDataItem.getCreate_datetime());
        cv.put("creator", mcmDataItem.getCreator());
        cv.put("update_datetime", mcmDataItem.getUpdate_datetime());
        cv.put("updator", mcmDataItem.getUpdator());
        long result = database.insert(sqlName, null, cv);
        if (result == -1) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * getFileID is stored in "_id"; queryfileid can tell beforehand whether that id is already in
     * the table.
     */
    public boolean insertToOCSQL(String sqlName, MCMOwnDataItem mcmOwnDataItem) {
        ContentValues cv = new ContentValues();
        cv.put("_id", mcmOwnDataItem.getFileID());
        cv.put("pid", mcmOwnDataItem.getPid());
        cv.put("fileName", mcmOwnDataItem.getFileName());
        cv.put("fileType", mcmOwnDataItem.getFileType());
        cv.put("fileSize", mcmOwnDataItem.getFileSize());
        cv.put("thumb", mcmOwnDataItem.getThumb());
        cv.put("downloadUrl", mcmOwnDataItem.getDownloadUrl());
        cv.put("createTime", mcmOwnDataItem.getCreateTime());
        cv.put("updateTime", mcmOwnDataItem.getUpdateTime());
        long result = database.insert(sqlName, null, cv);
        if (result == -1) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Reads every row of the table with no filter or ordering. The table must have all thirteen
     * columns, because getColumnIndex returns -1 for a name it can't find.
     */
    public List<MCMDataItem> queryFromSQL(String sqlName) {
        List<MCMDataItem> dataList = new ArrayList<>();
        Cursor cursor = database.query(sqlName, null, null, null, null, null, null);
        while (cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndex("id"));
            String name = cursor.getString(cursor.getColumnIndex("name"));
            int hierarchy = cursor.getInt(cursor.getColumnIndex("hierarchy"));
            int is_dir = cursor.getInt(cursor.getColumnIndex("is_dir"));
            int type = cursor.getInt(cursor.getColumnIndex("type"));
            int status = cursor.getInt(cursor.getColumnIndex("status"));
            int permissions = cursor.getInt(cursor.getColumnIndex("permissions"));
            String path = cursor.getString(cursor.getColumnIndex("path"));
            String size = cursor.getString(cursor.getColumnIndex("size"));
            String create_datetime = cursor.getString(cursor.getColumnIndex("create_datetime"));
            int creator = cursor.getInt(cursor.getColumnIndex("creator"));
            String update_datetime = cursor.getString(cursor.getColumnIndex("update_datetime"));
            int updator = cursor.getInt(cursor.getColumnIndex("updator"));
            MCMDataItem mcmDataItem = new MCMDataItem(id, name, hierarchy, is_dir, type, status, permissions, path, size, create_datetime, creator, update_datetime, updator);
            dataList.add(mcmDataItem);
        }
        cursor.close();
        return dataList;
    }

    /**
     * Fills an owncloud RemoteFile through its setters from columns named after its fields; length
     * and both timestamps are read as long.
     */
    public List<RemoteFile> queryFromOCSQL(String sqlName) {
        List<RemoteFile> ocDataList = new ArrayList<>();
        Cursor cursor = database.query(sqlName, null, null, null, null, null, null);
        while (cursor.moveToNext()) {

            String mRemotePath = cursor.getString(cursor.getColumnIndex("mRemotePath"));
            String mMimeType = cursor.getString(cursor.getColumnIndex("mMimeType"));
            long mLength = cursor.getLong(cursor.getColumnIndex("mLength"));
            long mCreationTimestamp = cursor.getLong(cursor.getColumnIndex("mCreationTimestamp"));
            long mModifiedTimestamp = cursor.getLong(cursor.getColumnIndex("mModifiedTimestamp"));
            String mEtag = cursor.getString(cursor.getColumnIndex("mEtag"));
            String mPermissions = cursor.getString(cursor.getColumnIndex("mPermissions"));
            String mRemoteId = cursor.getString(cursor.getColumnIndex("mRemoteId"));

            RemoteFile ocData = new RemoteFile();
            ocData.setRemotePath(mRemotePath);
            ocData.setMimeType(mMimeType);
            ocData.setLength(mLength);
            ocData.setCreationTimestamp(mCreationTimestamp);
            ocData.setModifiedTimestamp(mModifiedTimestamp);
            ocData.setEtag(mEtag);
            ocData.setPermissions(mPermissions);
            ocData.setRemoteId(mRemoteId);
            ocDataList.add(ocData);
        }
        cursor.close();
        return ocDataList;
    }

    /**
     * Turns each row of an MCMOwnDataItem table back into an item; every value becomes a String,
     * matching the constructor.
     */
    public List<MCMOwnDataItem> queryFromOCSQLofCus(String sqlName) {
        List<MCMOwnDataItem> ocDataList = new ArrayList<>();
        Cursor cursor = database.query(sqlName, null, null, null, null, null, null);
        while (cursor.moveToNext()) {

            // The "" + prefix turns a NULL column into the text "null" for fileID, pid and
            // fileType, while fileName, thumb, downloadUrl and the two times stay null.
            String fileID = "" + cursor.getString(cursor.getColumnIndex("_id"));
            String pid = "" + cursor.getString(cursor.getColumnIndex("pid"));
            String fileName = cursor.getString(cursor.getColumnIndex("fileName"));
            String fileType = "" + cursor.getString(cursor.getColumnIndex("fileType"));
            // Size is read as an int and then made into its decimal text, so a stored 2048 becomes
            // "2048".
            String fileSize = "" + cursor.getInt(cursor.getColumnIndex("fileSize"));
            String thumb = cursor.getString(cursor.getColumnIndex("thumb"));
            String downloadUrl = cursor.getString(cursor.getColumnIndex("downloadUrl"));
            String createTime = cursor.getString(cursor.getColumnIndex("createTime"));
            String updateTime = cursor.getString(cursor.getColumnIndex("updateTime"));

            MCMOwnDataItem ocData = new MCMOwnDataItem(fileID, pid, fileName, fileType, fileSize, thumb, downloadUrl, createTime, updateTime);
            ocDataList.add(ocData);
        }
        cursor.close();
        return ocDataList;
    }

    /**
     * The result is true when no row has this path, meaning the path is not stored yet, and false
     * when one or more rows match.
     */
    public boolean queryByPath(String sqlName, String path) {
        Cursor cursor = database.query(sqlName, null, "path=?", new String[]{path}, null, null, null);
        if (cursor.getCount() == 0) {
            cursor.close();
            return true;
        } else {
            cursor.close();
            return false;
        }
    }

    /**
     * As with queryByPath, true means no row has this "_id" and false means the id is already
     * present.
     */
    public boolean queryfileid(String sqlName, String fileID) {
        Cursor cursor = database.query(sqlName, null, "_id=?", new String[]{fileID}, null, null, null);
        if (cursor.getCount() == 0) {
            cursor.close();
            return true;
        } else {
            cursor.close();
            return false;
        }
    }


    /**
     * count(*) yields a single row holding the number of rows whose id and update time both match.
     * True means the stored row already has this update time. The cursor is closed in finally even
     * if the query throws.
     */
    public boolean queryfileUpdata(String sqlName, String fileID, String updataTime) {
        int count = 0;
        Cursor cursor = null;
        try {
            cursor = this.database.query(sqlName, new String[]{"count(*)"}, "_id=?  and updateTime = ? ", new String[]{fileID, updataTime}, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    count = cursor.getInt(0);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return count > 0 ? true : false;
    }


    /**
     * Returns the progress of the first row with this etag, or -1 when no row matches, so -1 means
     * "no record" rather than a progress value.
     */
    public int queryByEtagOfPro(String sqlName, String etag) {
        Cursor cursor = database.query(sqlName, null, "mEtag=?", new String[]{etag}, null, null, null);
        if (cursor.getCount() == 0) {
            cursor.close();
            // 没有数据
            return -1;
        } else {
            cursor.moveToFirst();
            int progress = cursor.getInt(cursor.getColumnIndex("progress"));
            cursor.close();
            // 返回进度
            return progress;
        }
    }

    /**
     * Checks first that a row with the etag exists and returns false without writing if not.
     * Otherwise it sets progress on every matching row, and update returns how many rows changed.
     */
    public boolean updateByEtag(String sqlName, String etag, int progress) {
        Cursor cursor = database.query(sqlName, null, "mEtag=?", new String[]{etag}, null, null, null);
        if (cursor.getCount() == 0) {
            cursor.close();
            // 没有数据
            return false;
        } else {
            ContentValues cv = new ContentValues();
            cv.put("progress", progress);
            int result = database.update(sqlName, cv, "mEtag=?", new String[]{etag});
            cursor.close();
            if (result == -1) {
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * 根据路径删除
     */
    public void deleteByPath(String sqlName, String path) {
        // Removes every row with this path; a path that matches nothing is silently ignored.
        database.delete(sqlName, "path=?", new String[]{path});
    }

    public void deleteByfileid(String sqlName, String fileId) {
        database.delete(sqlName, "_id=?", new String[]{fileId});
    }

    /**
     * Removes all rows that share this update time, not just one.
     */
    public void deleteByUpdateTime(String sqlName, String updateTime) {
        database.delete(sqlName, "updateTime=?", new String[]{updateTime});
    }

    /**
     * The argument is compared with the fileName column, so it has to equal the stored file name.
     */
    public void deleteByRemotePath(String sqlName, String filePath) {
        database.delete(sqlName, "fileName=?", new String[]{filePath});
    }

    /**
     * 删除表中全部数据（sqlName）
     */
    public void deleteAllBySqlName(String sqlName) {
        // A null where clause removes every row but keeps the table.
        database.delete(sqlName, null, null);
    }

    /**
     * mUtils is cleared before closing so the next getInit builds a new instance; any reference
     * still held to this one points at a closed database.
     */
    public void exit() {
        mUtils = null;
        if (database != null) {
            database.close();
        }
    }
}
