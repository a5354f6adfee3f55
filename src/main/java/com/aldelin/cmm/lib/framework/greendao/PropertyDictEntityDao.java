package com.aldelin.cmm.lib.framework.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "PROPERTY_DICT_ENTITY".
*/
public class PropertyDictEntityDao extends AbstractDao<PropertyDictEntity, Long> {

    public static final String TABLENAME = "PROPERTY_DICT_ENTITY";

    /**
     * Properties of entity PropertyDictEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property DomainName = new Property(1, String.class, "domainName", false, "DOMAIN_NAME");
        public final static Property DictJson = new Property(2, String.class, "dictJson", false, "DICT_JSON");
        public final static Property UpdateDate = new Property(3, String.class, "updateDate", false, "UPDATE_DATE");
    }


    public PropertyDictEntityDao(DaoConfig config) {
        super(config);
    }
    
    public PropertyDictEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"PROPERTY_DICT_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DOMAIN_NAME\" TEXT," + // 1: domainName
                "\"DICT_JSON\" TEXT," + // 2: dictJson
                "\"UPDATE_DATE\" TEXT);"); // 3: updateDate
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PROPERTY_DICT_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PropertyDictEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String domainName = entity.getDomainName();
        if (domainName != null) {
            stmt.bindString(2, domainName);
        }
 
        String dictJson = entity.getDictJson();
        if (dictJson != null) {
            stmt.bindString(3, dictJson);
        }
 
        String updateDate = entity.getUpdateDate();
        if (updateDate != null) {
            stmt.bindString(4, updateDate);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PropertyDictEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String domainName = entity.getDomainName();
        if (domainName != null) {
            stmt.bindString(2, domainName);
        }
 
        String dictJson = entity.getDictJson();
        if (dictJson != null) {
            stmt.bindString(3, dictJson);
        }
 
        String updateDate = entity.getUpdateDate();
        if (updateDate != null) {
            stmt.bindString(4, updateDate);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public PropertyDictEntity readEntity(Cursor cursor, int offset) {
        PropertyDictEntity entity = new PropertyDictEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // domainName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // dictJson
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // updateDate
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PropertyDictEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDomainName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDictJson(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUpdateDate(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(PropertyDictEntity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(PropertyDictEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PropertyDictEntity entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
