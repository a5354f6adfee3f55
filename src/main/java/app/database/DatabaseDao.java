/*
 * Wraps the writable SQLite database opened by DatabaseHelper and gives typed reads and writes
 * over its tables. Writers build ContentValues and call replace on bc, bm, bn, pa, t and vn.
 * Readers look up the first row by id or mb and return a fixed default when nothing matches or the
 * query throws. Table st works as a key-value store: getters read it by keySet, and saveSetting
 * writes to it. Callers can group writes with the three transaction methods, which must be called
 * in order on the same connection.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import app.scan.AppLog;

public class DatabaseDao {
    public DatabaseHelper helper;
    public SQLiteDatabase db;
    /**
     * The helper is a singleton and SQLiteOpenHelper caches its writable database, so every
     * DatabaseDao shares one connection. The first open creates the file and runs
     * DatabaseHelper.onCreate.
     */
    public DatabaseDao(Context context){
        helper = DatabaseHelper.getInstance(context);
        db = helper.openDatabase();
    }
    /**
     * replace issues INSERT OR REPLACE: a row that clashes on a unique constraint is deleted and
     * the new row inserted. It returns the new row id, or -1 on error.
     */
    public long replaceBcRecord(String id,String mb,String type) {
        ContentValues cv = new ContentValues();
        cv.put("id",id);
        cv.put("mb",mb);
        cv.put("type",type);
        return db.replace("bc",null,cv);
    }
    /**
     * Same replace pattern as replaceBcRecord, with an extra vni column.
     */
    public long replaceBmRecord(String id,String mb,String type,String vni) {
        ContentValues cv = new ContentValues();
        cv.put("id",id);
        cv.put("mb",mb);
        cv.put("type",type);
        cv.put("vni",vni);

        return db.replace("bm",null,cv);
    }
    public long replaceBnRecord(String id,String mb,String vni) {
        ContentValues cv = new ContentValues();
        cv.put("id",id);
        cv.put("mb",mb);
        cv.put("vni",vni);
        return db.replace("bn",null,cv);
    }
    public long replacePaRecord(String id,String mb,String bci) {
        ContentValues cv = new ContentValues();
        cv.put("id",id);
        cv.put("mb",mb);
        cv.put("bci",bci);
        return db.replace("pa",null,cv);
    }
    public long replaceTRecord(String id,String mb,String vni) {
        ContentValues cv = new ContentValues();
        cv.put("id",id);
        cv.put("mb",mb);
        cv.put("vni",vni);
        return db.replace("t",null,cv);
    }

    /**
     * Unlike the other writers, this stores vn and level alongside id and type.
     */
    public long replaceVnRecord(String id,String vn,String type,String level){
        ContentValues cv = new ContentValues();
        cv.put("id",id);
        cv.put("vn",vn);
        cv.put("type",type);
        cv.put("level",level);
        return db.replace("vn",null,cv);
    }
    /**
     * Reads only the first row whose id matches. It returns an empty string when there is no row
     * or the query throws.
     */
    public String getVn(int keyId) {

        Cursor vnCursor = null;
        String vn = "";
        try{
            vnCursor = db.query("vn",null,"id = ?",new String[]{String.valueOf(keyId)},null,null,null);
            if(vnCursor != null && vnCursor.moveToFirst()){
                vn = vnCursor.getString(vnCursor.getColumnIndex("vn"));
            }
        }catch (Exception e) {
            AppLog.error("dds_DataBaseDb",e.toString());
        } finally {
            if(vnCursor != null){
                vnCursor.close();
            }
        }
        return vn;
    }
    /**
     * Returns the value stored under key udate in st, or null when the key is unset or the query
     * fails.
     */
    public String getUpdateDate() {

        Cursor stCursor = null;
        String udate = null;
        String queryStr = "SELECT * FROM st where keySet = ?";
        try {
            stCursor = db.rawQuery(queryStr, new String[] { "udate" });
            if (stCursor != null && stCursor.moveToFirst()) {
                udate = stCursor.getString(stCursor.getColumnIndex("value"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (stCursor != null) {
                stCursor.close();
            }
        }
        return udate;
    }
    /**
     * Same st lookup as getUpdateDate, under key token, and null when absent.
     */
    public String getToken() {

        Cursor stCursor = null;
        String token = null;
        String queryStr = "SELECT * FROM st where keySet = ?";
        try {
            stCursor = db.rawQuery(queryStr, new String[] { "token" });
            if (stCursor != null && stCursor.moveToFirst()) {
                token = stCursor.getString(stCursor.getColumnIndex("value"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (stCursor != null) {
                stCursor.close();
            }
        }
        return token;
    }

    /**
     * Reads the st value as an int. -1 means the key is missing or reading failed.
     */
    public int getDbVersion() {
        Cursor stCursor = null;
        int dbVersion = -1;
        String queryStr = "SELECT * FROM st where keySet = ?";
        try {
            stCursor = db.rawQuery(queryStr, new String[] { "dbver" });
            if (stCursor != null && stCursor.moveToFirst()) {
                dbVersion = stCursor
                        .getInt(stCursor.getColumnIndex("value"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (stCursor != null) {
                stCursor.close();
            }
        }
        return dbVersion;
    }

    /**
     * Returns null when oldVer was never saved.
     */
    public String getOldVersion() {
        Cursor stCursor = null;
        String oldVersion = null;
        String queryStr = "SELECT * FROM st where keySet = ?";
        try {
            stCursor = db.rawQuery(queryStr, new String[] { "oldVer" });
            if (stCursor != null && stCursor.moveToFirst()) {
                oldVersion = stCursor.getString(stCursor.getColumnIndex("value"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (stCursor != null) {
                stCursor.close();
            }
        }
        return oldVersion;
    }
    /**
     * 0 is both the default and a valid stored value, so callers cannot tell an unset key from a
     * saved zero.
     */
    public int getDelIndex() {
        Cursor stCursor = null;
        int delIndex = 0;
        String queryStr = "SELECT * FROM st where keySet = ?";
        try {
            stCursor = db.rawQuery(queryStr, new String[] { "delIndex" });
            if (stCursor != null && stCursor.moveToFirst()) {
                delIndex = stCursor
                        .getInt(stCursor.getColumnIndex("value"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (stCursor != null) {
                stCursor.close();
            }
        }
        return delIndex;
    }
    public int getBcType(String id) {
        Cursor bcCursor = null;
        int type = -1;
        try{
            // The id is uppercased before matching mb, so a stored mb matches only if it is
            // uppercase. A null id throws here, the exception is caught, and the method returns
            // -1.
            id = id.toUpperCase();
            bcCursor = db.rawQuery("select * from bc where mb = ?",new String[]{id});
            if(bcCursor != null && bcCursor.moveToFirst()){
                type = bcCursor.getInt(bcCursor.getColumnIndex("type"));
            }
        }catch (Exception e) {
            AppLog.error("dds_DataBaseDb",e.toString());
        } finally {
            if(bcCursor != null){
                bcCursor.close();
            }
        }
        return type;
    }
    /**
     * Returns -1 when no bm row matches mb, -2 for type 1 rows, otherwise the stored vni. The id
     * is not uppercased here, unlike in getBcType.
     */
    public int getBmVni(String id){
        Cursor bmCursor = null;
        int vni = -1;
        try{
            bmCursor = db.rawQuery("select * from bm where mb = ?",new String[]{id});
            if(bmCursor != null){
                if(bmCursor.moveToFirst()){
                    int type =  bmCursor.getInt(bmCursor.getColumnIndex("type"));
                    // type 1 entries are reported as -2 instead of their vni
                    if(type == 1){
                        vni = -2;
                    }else{
                        vni = bmCursor.getInt(bmCursor.getColumnIndex("vni"));
                    }
                }
            }
        }catch (Exception e) {
            AppLog.error("dds_DataBaseDb",e.toString());
        } finally {
            if(bmCursor != null){
                bmCursor.close();
            }
        }
        return vni;
    }
    /**
     * Returns the vni of the first bn row with this mb, or -1 when none matches or the query
     * throws.
     */
    public int getBnVni(String id){
        Cursor bnCursor = null;
        int vni = -1;
        try{
            Log.e("dds_DataBaseDb",id);
            bnCursor = db.rawQuery("select * from bn where mb = ?",new String[]{id});
            if(bnCursor != null){
                if(bnCursor.moveToFirst()){
                    vni = bnCursor.getInt(bnCursor.getColumnIndex("vni"));

                }
            }
        }catch (Exception e) {
            AppLog.error("dds_DataBaseDb",e.toString());
        } finally {
            if(bnCursor != null){
                bnCursor.close();
            }
        }
        return vni;
    }
    /**
     * Maps a bc id back to its mb, the reverse of the mb-to-type lookup in getBcType. It returns
     * an empty string when the id is missing.
     */
    public String getBcMb(int keyId) {

        Cursor vnCursor = null;
        String mb = "";
        try{
            vnCursor = db.query("bc",null,"id = ?",new String[]{String.valueOf(keyId)},null,null,null);
            if(vnCursor != null && vnCursor.moveToFirst()){
                mb = vnCursor.getString(vnCursor.getColumnIndex("mb"));
            }
        }catch (Exception e) {
            AppLog.error("dds_DataBaseDb",e.toString());
        } finally {
            if(vnCursor != null){
                vnCursor.close();
            }
        }
        return mb;
    }
    public int getPaBci(String mb){
        int bci = -1;
        Cursor paCursor = null;
        try{
            paCursor = db.query("pa",null,"mb=?",new String[] {mb},null,null,null);
            if(paCursor != null && paCursor.moveToFirst()){
                int index = paCursor.getColumnIndex("bci");
                // A NULL bci leaves the result at -1 instead of letting getInt read it as 0.
                if(!paCursor.isNull(index)) {
                    bci = paCursor.getInt(index);
                }
            }
        }catch (Exception e) {
            android.util.Log.e("dds_DataBaseDb",e.toString());
        } finally {
            if(paCursor != null){
                paCursor.close();
            }
        }
        return bci;
    }
    public long saveSetting(String key, String value) {
        ContentValues cv = new ContentValues();
        cv.put("keySet", key);
        cv.put("value", value);
        String where = "keySet=?";
        String[] whereValue = { key };

        // returns the insert result, or -1 when an existing row was updated
        long result = -1L;
        // Tries an update first and inserts only when no row has that key. For example, saving
        // token for the first time updates 0 rows, so the insert runs and its row id is returned.
        if (db.update("st", cv, where, whereValue) <= 0) {
            result = db.insert("st", null, cv);
        }
        return result;
    }
    /**
     * Call order: beginTransaction, the writes, setTransactionSuccessful, then endTransaction in a
     * finally. Ending without the success mark rolls every write back.
     */
    public void beginTransaction(){
        db.beginTransaction();
    }

    public void setTransactionSuccessful(){
        db.setTransactionSuccessful();
    }

    public void endTransaction(){
        db.endTransaction();
    }

    /**
     * Runs one statement with no result and no bound arguments. Errors reach the caller, because
     * nothing here catches them.
     */
    public void execSql(String sql){
        db.execSQL(sql);
    }
    /**
     * Returns the number of rows removed, 0 when no id matched, or -1 when delete throws, for
     * example on an unknown table name.
     */
    public long deleteById(String tableName,String id){
        long result;
        try {
            result = db.delete(tableName, "id=?", new String[] { id });
        } catch (Exception e) {
            e.printStackTrace();

            result = -1;
        }
        return result;
    }
    public int getMaxId(String tableName) {

        Cursor cursor = null;
        int maxId = 0;
        // tableName is put straight into the statement text rather than bound as a parameter, so
        // it must name an existing table.
        String sql = "SELECT MAX(id) FROM "+tableName;
        try {
            cursor = db.rawQuery(sql, null);
            if (cursor != null && cursor.moveToFirst()) {
                // MAX over an empty table yields NULL, which getInt reads as 0, the same as the
                // default.
                maxId = cursor.getInt(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return maxId;
    }
}
