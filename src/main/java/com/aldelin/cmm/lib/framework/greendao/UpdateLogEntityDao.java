package com.aldelin.cmm.lib.framework.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "UPDATE_LOG_ENTITY".
*/
public class UpdateLogEntityDao extends AbstractDao<UpdateLogEntity, Long> {

    public static final String TABLENAME = "UPDATE_LOG_ENTITY";

    /**
     * Properties of entity UpdateLogEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property AppName = new Property(1, String.class, "appName", false, "APP_NAME");
        public final static Property AppVersion = new Property(2, String.class, "appVersion", false, "APP_VERSION");
        public final static Property AppUrl = new Property(3, String.class, "appUrl", false, "APP_URL");
        public final static Property UpdateType = new Property(4, Long.class, "updateType", false, "UPDATE_TYPE");
        public final static Property CreateDate = new Property(5, String.class, "createDate", false, "CREATE_DATE");
    }


    public UpdateLogEntityDao(DaoConfig config) {
        super(config);
    }
    
    public UpdateLogEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"UPDATE_LOG_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"APP_NAME\" TEXT," + // 1: appName
                "\"APP_VERSION\" TEXT," + // 2: appVersion
                "\"APP_URL\" TEXT," + // 3: appUrl
                "\"UPDATE_TYPE\" INTEGER," + // 4: updateType
                "\"CREATE_DATE\" TEXT);"); // 5: createDate
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"UPDATE_LOG_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UpdateLogEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String appName = entity.getAppName();
        if (appName != null) {
            stmt.bindString(2, appName);
        }
 
        String appVersion = entity.getAppVersion();
        if (appVersion != null) {
            stmt.bindString(3, appVersion);
        }
 
        String appUrl = entity.getAppUrl();
        if (appUrl != null) {
            stmt.bindString(4, appUrl);
        }
 
        Long updateType = entity.getUpdateType();
        if (updateType != null) {
            stmt.bindLong(5, updateType);
        }
 
        String createDate = entity.getCreateDate();
        if (createDate != null) {
            stmt.bindString(6, createDate);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UpdateLogEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String appName = entity.getAppName();
        if (appName != null) {
            stmt.bindString(2, appName);
        }
 
        String appVersion = entity.getAppVersion();
        if (appVersion != null) {
            stmt.bindString(3, appVersion);
        }
 
        String appUrl = entity.getAppUrl();
        if (appUrl != null) {
            stmt.bindString(4, appUrl);
        }
 
        Long updateType = entity.getUpdateType();
        if (updateType != null) {
            stmt.bindLong(5, updateType);
        }
 
        String createDate = entity.getCreateDate();
        if (createDate != null) {
            stmt.bindString(6, createDate);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public UpdateLogEntity readEntity(Cursor cursor, int offset) {
        UpdateLogEntity entity = new UpdateLogEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // appName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // appVersion
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // appUrl
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // updateType
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // createDate
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, UpdateLogEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAppName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAppVersion(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAppUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUpdateType(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setCreateDate(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(UpdateLogEntity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(UpdateLogEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UpdateLogEntity entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
