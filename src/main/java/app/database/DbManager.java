/*
 * Wraps a DatabaseDao as a process-wide singleton that answers lookups and applies update batches.
 * Lookup methods return -1 after reporting a match through ResultCallback and 0 when no record
 * applies; checkCert also returns 1 when a certificate is accepted. Each update method reads a
 * JsonArray from the given map under its own key and writes every row inside one dbHelper
 * transaction, calling setTransactionSuccessful before endTransaction. The settings dbver, udate,
 * token and delIndex are written through saveSetting here and read back by loadInfo and
 * getRecordCount.
 */
package app.database;

import app.json.JsonArray;
import app.json.JsonObject;
import app.model.DbInfo;
import app.scan.AppLog;

import android.content.Context;
import android.util.Log;

import com.dortarex.mobishield.u.Utils;

import java.util.Map;

public class DbManager {
    public static final String TAG = Utils.comm(DbManager.class);
    /**
     * Set by the first getInstance call and reused afterwards.
     */
    public static DbManager instance = null;
    public DatabaseDao dbHelper;

    public DbManager(Context context) {
        this.dbHelper = new DatabaseDao(context);
    }

    public int checkEntry(String fileHash, ResultCallback resultCallback) {
        // A vni of 0 or more is a match and is also the id passed to getVn for the name; any
        // negative value, including the -2 that isFlagged tests, counts as no match.
        int bmVni = this.dbHelper.getBmVni(fileHash);
        if (bmVni >= 0) {
            // Level 3 marks a bm match; checkBcRecord reports level 2 and checkCert level 1.
            resultCallback.onResult(bmVni, this.dbHelper.getVn(bmVni), 3);
            return -1;
        }
        return 0;
    }

    public int checkCert(String pkg, String cert, ResultCallback resultCallback) {
        // A pa row for the package gives the bci whose bc mb must equal cert; a bci of 0 is
        // treated the same as no row.
        int paBci = this.dbHelper.getPaBci(pkg);
        if (paBci > 0) {
            if (this.dbHelper.getBcMb(paBci).equals(cert)) {
                return 1;
            }
            // The package is known but its cert differs, so it is reported with id 1 and a fixed
            // message, and the bc type is not consulted.
            resultCallback.onResult(1, "app cert is error", 1);
            return -1;
        }
        // With no pa row, the result depends on the cert's own bc type: a negative type returns 0,
        // 99 returns 1, and any other value is reported and returns -1.
        int bcType = this.dbHelper.getBcType(cert);
        if (bcType < 0) {
            return 0;
        }
        if (bcType == 99) {
            return 1;
        }
        resultCallback.onResult(1, "app cert is error", 1);
        return -1;
    }

    public DbInfo loadInfo() {
        int dbVersion = this.dbHelper.getDbVersion();
        String updateDate = this.dbHelper.getUpdateDate();
        String token = this.dbHelper.getToken();
        String oldVersion = this.dbHelper.getOldVersion();
        // Returns null when the version is -1 or no update date is stored; token and the
        // old-version value may still be null in a returned DbInfo.
        if (dbVersion == -1) {
            return null;
        }
        if (updateDate == null) {
            return null;
        }
        DbInfo dbInfo = new DbInfo();
        dbInfo.setVersion(dbVersion);
        dbInfo.setToken(token);
        dbInfo.setUpdateDate(updateDate);
        dbInfo.setExtra(oldVersion);
        return dbInfo;
    }

    /**
     * The Context from the first call is the one kept; later arguments are ignored.
     */
    public static DbManager getInstance(Context context) {
        if (instance == null) {
            instance = new DbManager(context);
        }
        return instance;
    }

    public void saveInfo(int version, String updateDate, String token) {
        try {
            this.dbHelper.beginTransaction();
            // The version is always written; a null updateDate or token leaves the stored value
            // unchanged.
            this.dbHelper.saveSetting("dbver", String.valueOf(version));
            if (updateDate != null) {
                this.dbHelper.saveSetting("udate", updateDate);
            }
            if (token != null) {
                this.dbHelper.saveSetting("token", token);
            }
            this.dbHelper.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            this.dbHelper.endTransaction();
        }
    }

    /**
     * sql holds statements separated by ';'. String.split drops trailing empty pieces, but an
     * empty piece between two ';' is still executed. On failure the batch ends unmarked.
     */
    public void executeSql(String sql) {
        // Errors are logged under TAG and not rethrown.
        try {
            this.dbHelper.beginTransaction();
            for (String statement : sql.split(";")) {
                this.dbHelper.execSql(statement);
            }
            this.dbHelper.setTransactionSuccessful();
        } catch (Exception e) {
            StringBuilder sb = new StringBuilder();
            sb.append("DBManager excuseSql:");
            sb.append(e.toString());
            String message = sb.toString();
            Log.e(TAG, message);
        } finally {
            this.dbHelper.endTransaction();
        }
    }

    public void deleteData(Map map) {
        long deleted;
        // Each element needs string fields id, mb and type, and id and type must parse as
        // integers; otherwise a NumberFormatException leaves the loop, the finally ends the
        // transaction without the success mark, and the exception reaches the caller.
        JsonArray jsonArray = (JsonArray) map.get("deldata");
        if (jsonArray != null) {
            int size = jsonArray.size();
            this.dbHelper.beginTransaction();
            try {
            int maxId = 0;
            for (int i = 0; i < size; i++) {
                JsonObject jsonObject = jsonArray.getJsonObject(i);
                String id = jsonObject.getString("id");
                String mb = jsonObject.getString("mb");
                // maxId tracks the largest id seen, so ids 12, 7 and 30 give 30; it starts at 0,
                // so an empty array or only negative ids store 0.
                if (maxId < Integer.parseInt(id)) {
                    maxId = Integer.parseInt(id);
                }
                int parseInt = Integer.parseInt(jsonObject.getString("type"));
                // deleted restarts at -1 for each row, so an unknown type deletes nothing but its
                // id still counts toward maxId.
                deleted = -1;
                // the record type selects the table to delete from
                switch (parseInt) {
                    case 1:
                        // Type 1 removes from bm, 2 from bc, 3 from bn, 4 from pa and 5 from t,
                        // each matched by the mb value.
                        deleted = this.dbHelper.deleteById("bm", mb);
                        break;
                    case 2:
                        deleted = this.dbHelper.deleteById("bc", mb);
                        break;
                    case 3:
                        deleted = this.dbHelper.deleteById("bn", mb);
                        break;
                    case 4:
                        deleted = this.dbHelper.deleteById("pa", mb);
                        break;
                    case 5:
                        deleted = this.dbHelper.deleteById("t", mb);
                        break;
                    default:
                        break;
                }
                if (deleted > 0) {
                    AppLog.log(TAG, "delete table:" + parseInt + "->id:" + mb);
                }
            }
            // Stored even when no row was deleted; getRecordCount reads this setting back.
            this.dbHelper.saveSetting("delIndex", String.valueOf(maxId));
            this.dbHelper.setTransactionSuccessful();
            } finally {
                this.dbHelper.endTransaction();
            }
        }
    }

    public int getRecordCount() {
        // Returns the delIndex value that deleteData stores, which is the highest deletion id
        // applied, not a row count.
        return this.dbHelper.getDelIndex();
    }

    public int getMaxId(String tableName) {
        return this.dbHelper.getMaxId(tableName);
    }

    public int checkBcRecord(String pkg, ResultCallback resultCallback) {
        // Looks the package up in bn; a vni of 0 or more is reported at level 2 with its getVn
        // name.
        int bnVni = this.dbHelper.getBnVni(pkg);
        if (bnVni >= 0) {
            resultCallback.onResult(bnVni, this.dbHelper.getVn(bnVni), 2);
            return -1;
        }
        return 0;
    }

    public int insertBc(Map map) {
        Log.e(TAG, "插入Bc");
        // Rows carry id, mb and type, and replaceBcRecord writes each one; the return value is the
        // array size, or 0 when the key is absent.
        JsonArray jsonArray = (JsonArray) map.get("bcdata");
        int i = 0;
        if (jsonArray != null) {
            int size = jsonArray.size();
            this.dbHelper.beginTransaction();
            while (i < size) {
                JsonObject jsonObject = jsonArray.getJsonObject(i);
                this.dbHelper.replaceBcRecord(jsonObject.getString("id"), jsonObject.getString("mb"), jsonObject.getString("type"));
                i++;
            }
            this.dbHelper.setTransactionSuccessful();
            this.dbHelper.endTransaction();
            i = size;
        }
        return i;
    }

    public int insertBm(Map map) {
        Log.e(TAG, "插入Bm");
        // Follows the same pattern as insertBc but adds a vni, which checkEntry later resolves
        // through getVn.
        JsonArray jsonArray = (JsonArray) map.get("bmdata");
        int i = 0;
        if (jsonArray != null) {
            int size = jsonArray.size();
            this.dbHelper.beginTransaction();
            while (i < size) {
                JsonObject jsonObject = jsonArray.getJsonObject(i);
                this.dbHelper.replaceBmRecord(jsonObject.getString("id"), jsonObject.getString("mb"), jsonObject.getString("type"), jsonObject.getString("vni"));
                i++;
            }
            this.dbHelper.setTransactionSuccessful();
            this.dbHelper.endTransaction();
            i = size;
        }
        return i;
    }

    public boolean isFlagged(String fileHash) {
        // True only for the -2 marker, which checkEntry treats as no match.
        return this.dbHelper.getBmVni(fileHash) == -2;
    }

    public int insertBn(Map map) {
        Log.e(TAG, "插入Bn");
        // bn rows carry a vni that checkBcRecord resolves through getVn.
        JsonArray jsonArray = (JsonArray) map.get("bndata");
        int i = 0;
        if (jsonArray != null) {
            int size = jsonArray.size();
            this.dbHelper.beginTransaction();
            while (i < size) {
                JsonObject jsonObject = jsonArray.getJsonObject(i);
                this.dbHelper.replaceBnRecord(jsonObject.getString("id"), jsonObject.getString("mb"), jsonObject.getString("vni"));
                i++;
            }
            this.dbHelper.setTransactionSuccessful();
            this.dbHelper.endTransaction();
            i = size;
        }
        return i;
    }

    public boolean isCertTrusted(String cert) {
        // True only for bc type 99, the value checkCert accepts.
        return this.dbHelper.getBcType(cert) == 99;
    }

    public int insertPa(Map map) {
        Log.e(TAG, "插入Pa");
        // pa rows carry a bci, which checkCert uses to fetch the expected cert from bc.
        JsonArray jsonArray = (JsonArray) map.get("padata");
        int i = 0;
        if (jsonArray != null) {
            int size = jsonArray.size();
            this.dbHelper.beginTransaction();
            while (i < size) {
                JsonObject jsonObject = jsonArray.getJsonObject(i);
                this.dbHelper.replacePaRecord(jsonObject.getString("id"), jsonObject.getString("mb"), jsonObject.getString("bci"));
                i++;
            }
            this.dbHelper.setTransactionSuccessful();
            this.dbHelper.endTransaction();
            i = size;
        }
        return i;
    }

    public int insertT(Map map) {
        Log.e(TAG, "插入T");
        // t rows carry id, mb and vni; returns the row count, or 0 when the key is absent.
        JsonArray jsonArray = (JsonArray) map.get("tdata");
        int i = 0;
        if (jsonArray != null) {
            int size = jsonArray.size();
            this.dbHelper.beginTransaction();
            while (i < size) {
                JsonObject jsonObject = jsonArray.getJsonObject(i);
                this.dbHelper.replaceTRecord(jsonObject.getString("id"), jsonObject.getString("mb"), jsonObject.getString("vni"));
                i++;
            }
            this.dbHelper.setTransactionSuccessful();
            this.dbHelper.endTransaction();
            i = size;
        }
        return i;
    }

    public int insertVn(Map map) {
        Log.e(TAG, "插入Vn");
        // vn rows hold the names that getVn looks up by id, along with a type and a level.
        JsonArray jsonArray = (JsonArray) map.get("vndata");
        int i = 0;
        if (jsonArray != null) {
            int size = jsonArray.size();
            this.dbHelper.beginTransaction();
            while (i < size) {
                JsonObject jsonObject = jsonArray.getJsonObject(i);
                this.dbHelper.replaceVnRecord(jsonObject.getString("id"), jsonObject.getString("vn"), jsonObject.getString("type"), jsonObject.getString("level"));
                i++;
            }
            this.dbHelper.setTransactionSuccessful();
            this.dbHelper.endTransaction();
            i = size;
        }
        return i;
    }

    /**
     * id is the vni, or 1 for cert errors; name is the vn name or the error text; level is 3 for
     * bm, 2 for bn and 1 for cert.
     */
    public interface ResultCallback {
        void onResult(int id, String name, int level);
    }
}
