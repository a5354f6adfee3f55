/*
 * Stores PublicityEducationCacheEntity objects as rows of one SQLite table through greenDAO's
 * AbstractDao, keyed by a Long id kept in column _id. Properties gives each field a fixed ordinal
 * and column name, and createTable lays out the columns in that same order. The two bindValues
 * overloads write fields to statement parameters at ordinal + 1, and both readEntity methods read
 * them back from cursor column offset + ordinal. An object field that is null is left unbound and
 * becomes SQL NULL, while isDeleted is a primitive and always has a value. After an insert, the
 * row id SQLite assigned is written back into the entity's id.
 */
package com.aldelin.cmm.app.newevent.provider.eventDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PUBLICITY_EDUCATION_CACHE_ENTITY".
 */
public class PublicityEducationCacheEntityDao extends AbstractDao<PublicityEducationCacheEntity, Long> {

    /**
     * The same table name is also written out literally inside the createTable and dropTable SQL,
     * so renaming the table means changing all three places.
     */
    public static final String TABLENAME = "PUBLICITY_EDUCATION_CACHE_ENTITY";

    /**
     * Properties of entity PublicityEducationCacheEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property takes an ordinal, the Java type, the field name, whether it is the primary
         * key, and the column name. The ordinal is the field's position everywhere in this class,
         * so id binds at parameter 1 and is read from cursor column offset + 0.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ActivityContent = new Property(1, String.class, "activityContent", false, "ACTIVITY_CONTENT");
        public final static Property ActivityDate = new Property(2, String.class, "activityDate", false, "ACTIVITY_DATE");
        public final static Property ActivityObject = new Property(3, String.class, "activityObject", false, "ACTIVITY_OBJECT");
        public final static Property ActivityPlace = new Property(4, String.class, "activityPlace", false, "ACTIVITY_PLACE");
        public final static Property ActivityTheme = new Property(5, String.class, "activityTheme", false, "ACTIVITY_THEME");
        /**
         * Long-typed properties map to INTEGER columns and may be null; string properties map to
         * TEXT.
         */
        public final static Property ActivityType = new Property(6, Long.class, "activityType", false, "ACTIVITY_TYPE");
        public final static Property CreateDate = new Property(7, String.class, "createDate", false, "CREATE_DATE");
        public final static Property CreateUser = new Property(8, String.class, "createUser", false, "CREATE_USER");
        public final static Property FullOrgName = new Property(9, String.class, "fullOrgName", false, "FULL_ORG_NAME");
        public final static Property GridManName = new Property(10, String.class, "gridManName", false, "GRID_MAN_NAME");
        /**
         * This is the only property with a primitive type (int.class), which matches the NOT NULL
         * constraint on IS_DELETED in createTable.
         */
        public final static Property IsDeleted = new Property(11, int.class, "isDeleted", false, "IS_DELETED");
        public final static Property ModuleFlag = new Property(12, String.class, "moduleFlag", false, "MODULE_FLAG");
        public final static Property OrgCode = new Property(13, String.class, "orgCode", false, "ORG_CODE");
        public final static Property OrgId = new Property(14, Long.class, "orgId", false, "ORG_ID");
        public final static Property ParticipantNumber = new Property(15, String.class, "participantNumber", false, "PARTICIPANT_NUMBER");
        public final static Property SystemFlag = new Property(16, String.class, "systemFlag", false, "SYSTEM_FLAG");
        public final static Property UpdateDate = new Property(17, String.class, "updateDate", false, "UPDATE_DATE");
        public final static Property UpdateUser = new Property(18, String.class, "updateUser", false, "UPDATE_USER");
        public final static Property ImgFileArray = new Property(19, String.class, "imgFileArray", false, "IMG_FILE_ARRAY");
        public final static Property SelectOrgId = new Property(20, Long.class, "selectOrgId", false, "SELECT_ORG_ID");
        public final static Property SelectOrgName = new Property(21, String.class, "selectOrgName", false, "SELECT_ORG_NAME");
        public final static Property UserId = new Property(22, Long.class, "userId", false, "USER_ID");
        public final static Property PostState = new Property(23, Long.class, "postState", false, "POST_STATE");
        /**
         * This last ordinal, 24, gives 25 properties in all. Adding a field means appending
         * ordinal 25, then a column at the end of createTable, bind index 26 in both bindValues
         * overloads, and cursor column offset + 25 in both readEntity methods.
         */
        public final static Property PostErrorMsg = new Property(24, String.class, "postErrorMsg", false, "POST_ERROR_MSG");
    }


    /**
     * Builds the DAO from greenDAO's DaoConfig alone, without an owning session.
     */
    public PublicityEducationCacheEntityDao(DaoConfig config) {
        super(config);
    }

    /**
     * Same as above, but also hands the owning DaoSession to AbstractDao.
     */
    public PublicityEducationCacheEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, calling this again on an existing table is a no-op instead of an
        // SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order here must follow the Properties ordinals. The _id column is declared
        // INTEGER PRIMARY KEY, which in SQLite makes it the row id, so SQLite fills it in when it
        // is inserted as NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"PUBLICITY_EDUCATION_CACHE_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"ACTIVITY_CONTENT\" TEXT," + // 1: activityContent
                "\"ACTIVITY_DATE\" TEXT," + // 2: activityDate
                "\"ACTIVITY_OBJECT\" TEXT," + // 3: activityObject
                "\"ACTIVITY_PLACE\" TEXT," + // 4: activityPlace
                "\"ACTIVITY_THEME\" TEXT," + // 5: activityTheme
                "\"ACTIVITY_TYPE\" INTEGER," + // 6: activityType
                "\"CREATE_DATE\" TEXT," + // 7: createDate
                "\"CREATE_USER\" TEXT," + // 8: createUser
                "\"FULL_ORG_NAME\" TEXT," + // 9: fullOrgName
                "\"GRID_MAN_NAME\" TEXT," + // 10: gridManName
                "\"IS_DELETED\" INTEGER NOT NULL ," + // 11: isDeleted
                "\"MODULE_FLAG\" TEXT," + // 12: moduleFlag
                "\"ORG_CODE\" TEXT," + // 13: orgCode
                "\"ORG_ID\" INTEGER," + // 14: orgId
                "\"PARTICIPANT_NUMBER\" TEXT," + // 15: participantNumber
                "\"SYSTEM_FLAG\" TEXT," + // 16: systemFlag
                "\"UPDATE_DATE\" TEXT," + // 17: updateDate
                "\"UPDATE_USER\" TEXT," + // 18: updateUser
                "\"IMG_FILE_ARRAY\" TEXT," + // 19: imgFileArray
                "\"SELECT_ORG_ID\" INTEGER," + // 20: selectOrgId
                "\"SELECT_ORG_NAME\" TEXT," + // 21: selectOrgName
                "\"USER_ID\" INTEGER," + // 22: userId
                "\"POST_STATE\" INTEGER," + // 23: postState
                "\"POST_ERROR_MSG\" TEXT);"); // 24: postErrorMsg
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent raises an SQL error from execSQL.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PUBLICITY_EDUCATION_CACHE_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PublicityEducationCacheEntity entity) {
        // Parameters bound for a previous entity would otherwise persist on a reused statement.
        // Clearing them first makes every field skipped below (because it is null) go in as NULL
        // rather than the earlier value.
        stmt.clearBindings();

        // A null id leaves parameter 1 unbound, so on insert SQLite assigns the next row id. For
        // example, if the highest existing _id is 6, the new row usually gets 7.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String activityContent = entity.getActivityContent();
        if (activityContent != null) {
            stmt.bindString(2, activityContent);
        }

        String activityDate = entity.getActivityDate();
        if (activityDate != null) {
            stmt.bindString(3, activityDate);
        }

        String activityObject = entity.getActivityObject();
        if (activityObject != null) {
            stmt.bindString(4, activityObject);
        }

        String activityPlace = entity.getActivityPlace();
        if (activityPlace != null) {
            stmt.bindString(5, activityPlace);
        }

        String activityTheme = entity.getActivityTheme();
        if (activityTheme != null) {
            stmt.bindString(6, activityTheme);
        }

        Long activityType = entity.getActivityType();
        if (activityType != null) {
            stmt.bindLong(7, activityType);
        }

        String createDate = entity.getCreateDate();
        if (createDate != null) {
            stmt.bindString(8, createDate);
        }

        String createUser = entity.getCreateUser();
        if (createUser != null) {
            stmt.bindString(9, createUser);
        }

        String fullOrgName = entity.getFullOrgName();
        if (fullOrgName != null) {
            stmt.bindString(10, fullOrgName);
        }

        String gridManName = entity.getGridManName();
        if (gridManName != null) {
            stmt.bindString(11, gridManName);
        }
        // isDeleted is bound on every call without a null check, because it is a primitive int
        // that is widened to long. This keeps the NOT NULL column satisfied.
        stmt.bindLong(12, entity.getIsDeleted());

        String moduleFlag = entity.getModuleFlag();
        if (moduleFlag != null) {
            stmt.bindString(13, moduleFlag);
        }

        String orgCode = entity.getOrgCode();
        if (orgCode != null) {
            stmt.bindString(14, orgCode);
        }

        Long orgId = entity.getOrgId();
        if (orgId != null) {
            stmt.bindLong(15, orgId);
        }

        String participantNumber = entity.getParticipantNumber();
        if (participantNumber != null) {
            stmt.bindString(16, participantNumber);
        }

        String systemFlag = entity.getSystemFlag();
        if (systemFlag != null) {
            stmt.bindString(17, systemFlag);
        }

        String updateDate = entity.getUpdateDate();
        if (updateDate != null) {
            stmt.bindString(18, updateDate);
        }

        String updateUser = entity.getUpdateUser();
        if (updateUser != null) {
            stmt.bindString(19, updateUser);
        }

        String imgFileArray = entity.getImgFileArray();
        if (imgFileArray != null) {
            stmt.bindString(20, imgFileArray);
        }

        Long selectOrgId = entity.getSelectOrgId();
        if (selectOrgId != null) {
            stmt.bindLong(21, selectOrgId);
        }

        String selectOrgName = entity.getSelectOrgName();
        if (selectOrgName != null) {
            stmt.bindString(22, selectOrgName);
        }

        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(23, userId);
        }

        // Bind indexes are the ordinal plus one because statement parameters start at 1. postState
        // has ordinal 23 and so binds at 24.
        Long post_state = entity.getPostState();
        if (post_state != null) {
            stmt.bindLong(24, post_state);
        }

        // postErrorMsg is the 25th and last parameter, matching the 25th column of the table.
        String post_error_msg = entity.getPostErrorMsg();
        if (post_error_msg != null) {
            stmt.bindString(25, post_error_msg);
        }
    }

    /**
     * Same mapping as the DatabaseStatement overload, written against Android's SQLiteStatement
     * directly. The two overloads must keep identical indexes, or rows written through one path
     * would read back shifted.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PublicityEducationCacheEntity entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String activityContent = entity.getActivityContent();
        if (activityContent != null) {
            stmt.bindString(2, activityContent);
        }

        String activityDate = entity.getActivityDate();
        if (activityDate != null) {
            stmt.bindString(3, activityDate);
        }

        String activityObject = entity.getActivityObject();
        if (activityObject != null) {
            stmt.bindString(4, activityObject);
        }

        String activityPlace = entity.getActivityPlace();
        if (activityPlace != null) {
            stmt.bindString(5, activityPlace);
        }

        String activityTheme = entity.getActivityTheme();
        if (activityTheme != null) {
            stmt.bindString(6, activityTheme);
        }

        Long activityType = entity.getActivityType();
        if (activityType != null) {
            stmt.bindLong(7, activityType);
        }

        String createDate = entity.getCreateDate();
        if (createDate != null) {
            stmt.bindString(8, createDate);
        }

        String createUser = entity.getCreateUser();
        if (createUser != null) {
            stmt.bindString(9, createUser);
        }

        String fullOrgName = entity.getFullOrgName();
        if (fullOrgName != null) {
            stmt.bindString(10, fullOrgName);
        }

        String gridManName = entity.getGridManName();
        if (gridManName != null) {
            stmt.bindString(11, gridManName);
        }
        // As in the other overload, isDeleted is always bound, so a row written through this path
        // never leaves IS_DELETED empty.
        stmt.bindLong(12, entity.getIsDeleted());

        String moduleFlag = entity.getModuleFlag();
        if (moduleFlag != null) {
            stmt.bindString(13, moduleFlag);
        }

        String orgCode = entity.getOrgCode();
        if (orgCode != null) {
            stmt.bindString(14, orgCode);
        }

        Long orgId = entity.getOrgId();
        if (orgId != null) {
            stmt.bindLong(15, orgId);
        }

        String participantNumber = entity.getParticipantNumber();
        if (participantNumber != null) {
            stmt.bindString(16, participantNumber);
        }

        String systemFlag = entity.getSystemFlag();
        if (systemFlag != null) {
            stmt.bindString(17, systemFlag);
        }

        String updateDate = entity.getUpdateDate();
        if (updateDate != null) {
            stmt.bindString(18, updateDate);
        }

        String updateUser = entity.getUpdateUser();
        if (updateUser != null) {
            stmt.bindString(19, updateUser);
        }

        String imgFileArray = entity.getImgFileArray();
        if (imgFileArray != null) {
            stmt.bindString(20, imgFileArray);
        }

        Long selectOrgId = entity.getSelectOrgId();
        if (selectOrgId != null) {
            stmt.bindLong(21, selectOrgId);
        }

        String selectOrgName = entity.getSelectOrgName();
        if (selectOrgName != null) {
            stmt.bindString(22, selectOrgName);
        }

        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(23, userId);
        }

        Long post_state = entity.getPostState();
        if (post_state != null) {
            stmt.bindLong(24, post_state);
        }

        String post_error_msg = entity.getPostErrorMsg();
        if (post_error_msg != null) {
            stmt.bindString(25, post_error_msg);
        }
    }

    /**
     * The key is read from cursor column offset + 0, since id has ordinal 0. offset lets the
     * entity's columns start partway through a wider row; with offset 3, the key is column 3.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public PublicityEducationCacheEntity readEntity(Cursor cursor, int offset) {
        // Arguments are passed in ordinal order, each at offset + ordinal. A NULL column becomes a
        // null Long or String, except isDeleted. Two same-typed columns swapped here would still
        // compile but load into the wrong fields.
        PublicityEducationCacheEntity entity = new PublicityEducationCacheEntity(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // activityContent
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // activityDate
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // activityObject
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // activityPlace
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // activityTheme
                cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // activityType
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // createDate
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // createUser
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // fullOrgName
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // gridManName
                cursor.getInt(offset + 11), // isDeleted
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // moduleFlag
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // orgCode
                cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14), // orgId
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // participantNumber
                cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // systemFlag
                cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // updateDate
                cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // updateUser
                cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // imgFileArray
                cursor.isNull(offset + 20) ? null : cursor.getLong(offset + 20), // selectOrgId
                cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // selectOrgName
                cursor.isNull(offset + 22) ? null : cursor.getLong(offset + 22), // userId
                cursor.isNull(offset + 23) ? null : cursor.getLong(offset + 23), // postState
                cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24) // postErrorMsg
        );
        // The returned entity is newly built from the current cursor row. The cursor's position is
        // not moved here.
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PublicityEducationCacheEntity entity, int offset) {
        // Overwrites every field of an existing entity from the current row, including setting
        // nullable fields to null. Values left over from the entity's previous state therefore do
        // not survive.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setActivityContent(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setActivityDate(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setActivityObject(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setActivityPlace(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setActivityTheme(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setActivityType(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setCreateDate(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCreateUser(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setFullOrgName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setGridManName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        // This reads isDeleted with getInt and no isNull check, relying on the NOT NULL constraint
        // in createTable to keep the column filled.
        entity.setIsDeleted(cursor.getInt(offset + 11));
        entity.setModuleFlag(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setOrgCode(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setOrgId(cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14));
        entity.setParticipantNumber(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setSystemFlag(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setUpdateDate(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setUpdateUser(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setImgFileArray(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setSelectOrgId(cursor.isNull(offset + 20) ? null : cursor.getLong(offset + 20));
        entity.setSelectOrgName(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setUserId(cursor.isNull(offset + 22) ? null : cursor.getLong(offset + 22));
        // postState stays a nullable Long, so a NULL column is kept distinct from a stored 0.
        entity.setPostState(cursor.isNull(offset + 23) ? null : cursor.getLong(offset + 23));
        entity.setPostErrorMsg(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
    }

    /**
     * Called after an insert with the row id SQLite produced. Because _id is the row id column,
     * that same number is the entity's key.
     */
    @Override
    protected final Long updateKeyAfterInsert(PublicityEducationCacheEntity entity, long rowId) {
        // Writing the id back lets later updates and deletes of this object find its row. An
        // entity inserted with a null id ends up with, for example, id 7 if SQLite assigned row 7.
        entity.setId(rowId);
        // The same row id is returned as the boxed key for AbstractDao to use.
        return rowId;
    }

    @Override
    public Long getKey(PublicityEducationCacheEntity entity) {
        // A null entity yields a null key instead of throwing, so callers can pass null here.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PublicityEducationCacheEntity entity) {
        // Expects a non-null entity. It reports whether the entity already has a key, which is
        // false for an object built with a null id and never inserted.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that rows of this table may be updated in place through
        // bindValues, not only inserted and deleted.
        return true;
    }

}
