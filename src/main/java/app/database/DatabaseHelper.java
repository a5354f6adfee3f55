/*
 * Single SQLiteOpenHelper for the database file tavd_new.db at schema version 2, handed out
 * through a lazily built shared instance. On first creation it runs a schema script statement by
 * statement inside one transaction. Upgrades change nothing.
 */
package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.scan.AppLog;

import com.dortarex.mobishield.MobiShield;

public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * volatile, so the double-checked lock in getInstance publishes a fully built helper to other
     * threads.
     */
    public static volatile DatabaseHelper instance = null;
    public Context context;
	public SQLiteDatabase database;

	public static int getVersion() {
        return 2;
    }

    public DatabaseHelper(Context context) {
        super(context, "tavd_new.db", null, getVersion());
        this.context = context;
    }

    /**
     * Only the first caller's context is kept, and contexts passed later are ignored.
     */
    public static DatabaseHelper getInstance(Context context) {
        if (instance == null) {
        	synchronized(DatabaseHelper.class){
        		if (instance == null) {
        			instance = new DatabaseHelper(context);
        		}
        	}
            return instance;
        }
        return instance;
    }
    public synchronized SQLiteDatabase openDatabase(){
        return this.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    	database = db;

        // schema script; statements are separated by ';'
        String[] sql = {MobiShield.a()};

        try {
            // If any statement throws, setTransactionSuccessful is skipped and endTransaction
            // rolls back every table created so far.
            db.beginTransaction();
            for (int j = 0; j < sql.length; j++) {
                String[] createTables = sql[j].split(";");

                for (String table : createTables) {
                    // Skips blank pieces, such as the empty tail after a final ';'.
                    if (table.trim().length() > 0) {
                        db.execSQL(table);
                    }
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            AppLog.error("dds_DataBaseHelper",e.toString());
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Moving from an older version to 2 changes no tables.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
