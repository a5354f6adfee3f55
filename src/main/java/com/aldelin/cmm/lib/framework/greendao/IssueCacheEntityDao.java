/*
 * Maps IssueCacheEntity objects to and from the SQLite table ISSUE_CACHE_ENTITY for greenDAO's
 * AbstractDao, which calls these hooks when it inserts, updates, loads and deletes rows. The
 * columns have a single shared order: a property's ordinal in Properties is its position in the
 * CREATE TABLE statement, its offset in the cursor readers and, plus one, its parameter index in
 * both bindValues overloads. A row's key is the Long "_id" column, and after an insert it is
 * copied back into the entity. To add or move a column, change Properties, createTable, both
 * bindValues methods and both readEntity methods together, or values will land in the wrong
 * columns.
 */
package com.aldelin.cmm.lib.framework.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "ISSUE_CACHE_ENTITY".
*/
public class IssueCacheEntityDao extends AbstractDao<IssueCacheEntity, Long> {

    /**
     * The createTable and dropTable statements write this name out as their own string literals,
     * so renaming the table means changing those strings as well as this constant.
     */
    public static final String TABLENAME = "ISSUE_CACHE_ENTITY";

    /**
     * Properties of entity IssueCacheEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property takes its ordinal, Java type, entity field name, primary-key flag and
         * column name; Id is the only one flagged as the primary key and maps to "_id", and every
         * ordinal must match the column order in createTable.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserName = new Property(1, String.class, "userName", false, "USER_NAME");
        public final static Property Subject = new Property(2, String.class, "subject", false, "SUBJECT");
        public final static Property OccurOrgId = new Property(3, String.class, "occurOrgId", false, "OCCUR_ORG_ID");
        public final static Property IssueKindId = new Property(4, String.class, "issueKindId", false, "ISSUE_KIND_ID");
        public final static Property OccurOrgInternalCode = new Property(5, String.class, "occurOrgInternalCode", false, "OCCUR_ORG_INTERNAL_CODE");
        public final static Property OccurLocation = new Property(6, String.class, "occurLocation", false, "OCCUR_LOCATION");
        public final static Property MainCharacters = new Property(7, String.class, "mainCharacters", false, "MAIN_CHARACTERS");
        public final static Property IssueContent = new Property(8, String.class, "issueContent", false, "ISSUE_CONTENT");
        public final static Property RelatePeopleCount = new Property(9, String.class, "relatePeopleCount", false, "RELATE_PEOPLE_COUNT");
        public final static Property IsEmergency = new Property(10, String.class, "isEmergency", false, "IS_EMERGENCY");
        public final static Property Important = new Property(11, String.class, "important", false, "IMPORTANT");
        public final static Property Lon = new Property(12, String.class, "lon", false, "LON");
        public final static Property Lat = new Property(13, String.class, "lat", false, "LAT");
        public final static Property OccurDate = new Property(14, String.class, "occurDate", false, "OCCUR_DATE");
        public final static Property UniqueIdForMobile = new Property(15, String.class, "uniqueIdForMobile", false, "UNIQUE_ID_FOR_MOBILE");
        public final static Property Files = new Property(16, String.class, "files", false, "FILES");
        public final static Property FirstType = new Property(17, String.class, "firstType", false, "FIRST_TYPE");
        public final static Property SecondType = new Property(18, String.class, "secondType", false, "SECOND_TYPE");
        public final static Property ThirdType = new Property(19, String.class, "thirdType", false, "THIRD_TYPE");
        public final static Property ImgFileArray = new Property(20, String.class, "imgFileArray", false, "IMG_FILE_ARRAY");
        public final static Property SoundFileArray = new Property(21, String.class, "soundFileArray", false, "SOUND_FILE_ARRAY");
        public final static Property SelectOrgId = new Property(22, Long.class, "selectOrgId", false, "SELECT_ORG_ID");
        public final static Property PostState = new Property(23, Long.class, "postState", false, "POST_STATE");
        public final static Property PostErrorMsg = new Property(24, String.class, "postErrorMsg", false, "POST_ERROR_MSG");
        public final static Property SelectOrgName = new Property(25, String.class, "selectOrgName", false, "SELECT_ORG_NAME");
        public final static Property UserId = new Property(26, Long.class, "userId", false, "USER_ID");
        public final static Property MaintainStability = new Property(27, Long.class, "maintainStability", false, "MAINTAIN_STABILITY");
        public final static Property Pluralism = new Property(28, Long.class, "pluralism", false, "PLURALISM");
    }


    /**
     * Builds a DAO from the table configuration alone, without a DaoSession.
     */
    public IssueCacheEntityDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Builds a DAO that is attached to a DaoSession as well as the table configuration.
     */
    public IssueCacheEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, the statement becomes "CREATE TABLE IF NOT EXISTS ..." and does
        // nothing when the table is already there; without it, creating an existing table makes
        // SQLite raise an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id" is declared INTEGER PRIMARY KEY, so under SQLite's rules it aliases the rowid and
        // an insert with a NULL id is given a new rowid. The columns declared "Long"/"LONG" get
        // NUMERIC affinity, because those type names contain none of INT, CHAR, CLOB, TEXT, BLOB,
        // REAL, FLOA or DOUB.
        db.execSQL("CREATE TABLE " + constraint + "\"ISSUE_CACHE_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"USER_NAME\" TEXT," + // 1: userName
                "\"SUBJECT\" TEXT," + // 2: subject
                "\"OCCUR_ORG_ID\" TEXT," + // 3: occurOrgId
                "\"ISSUE_KIND_ID\" TEXT," + // 4: issueKindId
                "\"OCCUR_ORG_INTERNAL_CODE\" TEXT," + // 5: occurOrgInternalCode
                "\"OCCUR_LOCATION\" TEXT," + // 6: occurLocation
                "\"MAIN_CHARACTERS\" TEXT," + // 7: mainCharacters
                "\"ISSUE_CONTENT\" TEXT," + // 8: issueContent
                "\"RELATE_PEOPLE_COUNT\" TEXT," + // 9: relatePeopleCount
                "\"IS_EMERGENCY\" TEXT," + // 10: isEmergency
                "\"IMPORTANT\" TEXT," + // 11: important
                "\"LON\" TEXT," + // 12: lon
                "\"LAT\" TEXT," + // 13: lat
                "\"OCCUR_DATE\" TEXT," + // 14: occurDate
                "\"UNIQUE_ID_FOR_MOBILE\" TEXT," + // 15: uniqueIdForMobile
                "\"FILES\" TEXT," + // 16: files
                "\"FIRST_TYPE\" TEXT," + // 17: firstType
                "\"SECOND_TYPE\" TEXT," + // 18: secondType
                "\"THIRD_TYPE\" TEXT," + // 19: thirdType
                "\"IMG_FILE_ARRAY\" TEXT," + // 20: imgFileArray
                "\"SOUND_FILE_ARRAY\" TEXT," + // 21: soundFileArray
                "\"SELECT_ORG_ID\" Long," + // 22: selectOrgId
                "\"POST_STATE\" LONG," + // 23: postState
                "\"POST_ERROR_MSG\" TEXT," + // 24: postErrorMsg
                "\"SELECT_ORG_NAME\" TEXT," + // 25: selectOrgName
                "\"USER_ID\" Long," + // 26: userId
                "\"MAINTAIN_STABILITY\" TEXT," + // 27: maintain_stability code
                "\"PLURALISM\" TEXT" + // 28: pluralism code
                ");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists set, the statement becomes "DROP TABLE IF EXISTS ..." and does nothing
        // when there is no table; otherwise dropping a missing table raises an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ISSUE_CACHE_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, IssueCacheEntity entity) {
        // Bindings stay on a reused statement, and this method skips null fields rather than
        // binding them. Clearing first resets every parameter to NULL, so a null field here cannot
        // keep the value the previous entity bound.
        stmt.clearBindings();
 
        // The parameter index is the property ordinal plus one, since parameters count from 1; for
        // example Id is ordinal 0 and index 1. A null id leaves parameter 1 NULL, and on insert
        // SQLite then picks the rowid.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Each String field is bound only when it is non-null; a null field stays NULL in the row
        // because of the clearBindings call above.
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(2, userName);
        }
 
        String subject = entity.getSubject();
        if (subject != null) {
            stmt.bindString(3, subject);
        }
 
        String occurOrgId = entity.getOccurOrgId();
        if (occurOrgId != null) {
            stmt.bindString(4, occurOrgId);
        }
 
        String issueKindId = entity.getIssueKindId();
        if (issueKindId != null) {
            stmt.bindString(5, issueKindId);
        }
 
        String occurOrgInternalCode = entity.getOccurOrgInternalCode();
        if (occurOrgInternalCode != null) {
            stmt.bindString(6, occurOrgInternalCode);
        }
 
        String occurLocation = entity.getOccurLocation();
        if (occurLocation != null) {
            stmt.bindString(7, occurLocation);
        }
 
        String mainCharacters = entity.getMainCharacters();
        if (mainCharacters != null) {
            stmt.bindString(8, mainCharacters);
        }
 
        String issueContent = entity.getIssueContent();
        if (issueContent != null) {
            stmt.bindString(9, issueContent);
        }
 
        String relatePeopleCount = entity.getRelatePeopleCount();
        if (relatePeopleCount != null) {
            stmt.bindString(10, relatePeopleCount);
        }
 
        String isEmergency = entity.getIsEmergency();
        if (isEmergency != null) {
            stmt.bindString(11, isEmergency);
        }
 
        String important = entity.getImportant();
        if (important != null) {
            stmt.bindString(12, important);
        }
 
        String lon = entity.getLon();
        if (lon != null) {
            stmt.bindString(13, lon);
        }
 
        String lat = entity.getLat();
        if (lat != null) {
            stmt.bindString(14, lat);
        }
 
        String occurDate = entity.getOccurDate();
        if (occurDate != null) {
            stmt.bindString(15, occurDate);
        }
 
        String uniqueIdForMobile = entity.getUniqueIdForMobile();
        if (uniqueIdForMobile != null) {
            stmt.bindString(16, uniqueIdForMobile);
        }
 
        String files = entity.getFiles();
        if (files != null) {
            stmt.bindString(17, files);
        }
 
        String firstType = entity.getFirstType();
        if (firstType != null) {
            stmt.bindString(18, firstType);
        }
 
        String secondType = entity.getSecondType();
        if (secondType != null) {
            stmt.bindString(19, secondType);
        }
 
        String thirdType = entity.getThirdType();
        if (thirdType != null) {
            stmt.bindString(20, thirdType);
        }
 
        String imgFileArray = entity.getImgFileArray();
        if (imgFileArray != null) {
            stmt.bindString(21, imgFileArray);
        }
 
        String soundFileArray = entity.getSoundFileArray();
        if (soundFileArray != null) {
            stmt.bindString(22, soundFileArray);
        }
 
        // selectOrgId, postState and userId are Long fields, so they go through bindLong rather
        // than bindString, and a null value is skipped in the same way.
        Long selectOrgId = entity.getSelectOrgId();
        if (selectOrgId != null) {
            stmt.bindLong(23, selectOrgId);
        }
 
        Long postState = entity.getPostState();
        if (postState != null) {
            stmt.bindLong(24, postState);
        }
 
        String postErrorMsg = entity.getPostErrorMsg();
        if (postErrorMsg != null) {
            stmt.bindString(25, postErrorMsg);
        }

        String selectOrgName = entity.getSelectOrgName();
        if(selectOrgName != null){
            stmt.bindString(26, selectOrgName);
        }

        Long userId = entity.getUserId();
        if(userId != null) {
            stmt.bindLong(27, userId);
        }

        String maintainStability = entity.getMaintainStability();
        if(maintainStability != null) {
            stmt.bindString(28, maintainStability);
        }

        // Index 29 is the last parameter and matches the 29th column, PLURALISM (ordinal 28), so
        // the statement's placeholder count and this binding sequence must grow together.
        String pluralism = entity.getPluralism();
        if(pluralism != null) {
            stmt.bindString(29, pluralism);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, IssueCacheEntity entity) {
        // Does the same job as the DatabaseStatement overload, for a raw Android SQLiteStatement.
        // Both overloads must bind the same values to the same indexes, or rows would come out
        // different depending on which statement type greenDAO uses.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(2, userName);
        }
 
        String subject = entity.getSubject();
        if (subject != null) {
            stmt.bindString(3, subject);
        }
 
        String occurOrgId = entity.getOccurOrgId();
        if (occurOrgId != null) {
            stmt.bindString(4, occurOrgId);
        }
 
        String issueKindId = entity.getIssueKindId();
        if (issueKindId != null) {
            stmt.bindString(5, issueKindId);
        }
 
        String occurOrgInternalCode = entity.getOccurOrgInternalCode();
        if (occurOrgInternalCode != null) {
            stmt.bindString(6, occurOrgInternalCode);
        }
 
        String occurLocation = entity.getOccurLocation();
        if (occurLocation != null) {
            stmt.bindString(7, occurLocation);
        }
 
        String mainCharacters = entity.getMainCharacters();
        if (mainCharacters != null) {
            stmt.bindString(8, mainCharacters);
        }
 
        String issueContent = entity.getIssueContent();
        if (issueContent != null) {
            stmt.bindString(9, issueContent);
        }
 
        String relatePeopleCount = entity.getRelatePeopleCount();
        if (relatePeopleCount != null) {
            stmt.bindString(10, relatePeopleCount);
        }
 
        String isEmergency = entity.getIsEmergency();
        if (isEmergency != null) {
            stmt.bindString(11, isEmergency);
        }
 
        String important = entity.getImportant();
        if (important != null) {
            stmt.bindString(12, important);
        }
 
        String lon = entity.getLon();
        if (lon != null) {
            stmt.bindString(13, lon);
        }
 
        String lat = entity.getLat();
        if (lat != null) {
            stmt.bindString(14, lat);
        }
 
        String occurDate = entity.getOccurDate();
        // Writes the occurDate value to the error log on each bind; a null date shows up as the
        // text "null" because of the string concatenation.
        Log.e("occurDate", "" + occurDate);
        if (occurDate != null) {
            stmt.bindString(15, occurDate);
        }
 
        String uniqueIdForMobile = entity.getUniqueIdForMobile();
        if (uniqueIdForMobile != null) {
            stmt.bindString(16, uniqueIdForMobile);
        }
 
        String files = entity.getFiles();
        if (files != null) {
            stmt.bindString(17, files);
        }
 
        String firstType = entity.getFirstType();
        if (firstType != null) {
            stmt.bindString(18, firstType);
        }
 
        String secondType = entity.getSecondType();
        if (secondType != null) {
            stmt.bindString(19, secondType);
        }
 
        String thirdType = entity.getThirdType();
        if (thirdType != null) {
            stmt.bindString(20, thirdType);
        }
 
        String imgFileArray = entity.getImgFileArray();
        if (imgFileArray != null) {
            stmt.bindString(21, imgFileArray);
        }
 
        String soundFileArray = entity.getSoundFileArray();
        if (soundFileArray != null) {
            stmt.bindString(22, soundFileArray);
        }
 
        Long selectOrgId = entity.getSelectOrgId();
        if (selectOrgId != null) {
            stmt.bindLong(23, selectOrgId);
        }
 
        Long postState = entity.getPostState();
        if (postState != null) {
            stmt.bindLong(24, postState);
        }
 
        String postErrorMsg = entity.getPostErrorMsg();
        if (postErrorMsg != null) {
            stmt.bindString(25, postErrorMsg);
        }

        String selectOrgName = entity.getSelectOrgName();
        if(selectOrgName != null){
            stmt.bindString(26, selectOrgName);
        }

        Long userId = entity.getUserId();
        if(userId != null) {
            stmt.bindLong(27, userId);
        }

        String maintainStability = entity.getMaintainStability();
        if(maintainStability != null) {
            stmt.bindString(28, maintainStability);
        }

        String pluralism = entity.getPluralism();
        if(pluralism != null) {
            stmt.bindString(29, pluralism);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, starting at offset, and a NULL "_id" is
        // returned as null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public IssueCacheEntity readEntity(Cursor cursor, int offset) {
        // The constructor arguments must follow the Properties ordinal order, reading property k
        // from cursor column offset + k. For example, postState (ordinal 23) is read from column
        // 23 when offset is 0. If 29 other columns come first in the row, offset is 29 and it is
        // read from column 52. Each NULL column becomes a null field rather than 0 or an empty
        // string.
        IssueCacheEntity entity = new IssueCacheEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // subject
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // occurOrgId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // issueKindId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // occurOrgInternalCode
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // occurLocation
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // mainCharacters
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // issueContent
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // relatePeopleCount
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // isEmergency
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // important
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // lon
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // lat
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // occurDate
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // uniqueIdForMobile
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // files
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // firstType
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // secondType
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // thirdType
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // imgFileArray
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // soundFileArray
            cursor.isNull(offset + 22) ? null : cursor.getLong(offset + 22), // selectOrgId
            cursor.isNull(offset + 23) ? null : cursor.getLong(offset + 23), // postState
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // postErrorMsg
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // selectOrgName
            cursor.isNull(offset + 26) ? null : cursor.getLong(offset + 26), // userId
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // maintainStability
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28) // pluralism
        );
        // Each call returns a new instance built only from the cursor's current row.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, IssueCacheEntity entity, int offset) {
        // Overwrites every field of an existing instance from the current row, including setting a
        // field to null when its column is NULL, so nothing from the entity's earlier state
        // survives.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSubject(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setOccurOrgId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIssueKindId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setOccurOrgInternalCode(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setOccurLocation(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setMainCharacters(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setIssueContent(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setRelatePeopleCount(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setIsEmergency(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setImportant(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setLon(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setLat(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setOccurDate(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setUniqueIdForMobile(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setFiles(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setFirstType(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setSecondType(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setThirdType(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setImgFileArray(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setSoundFileArray(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setSelectOrgId(cursor.isNull(offset + 22) ? null : cursor.getLong(offset + 22));
        entity.setPostState(cursor.isNull(offset + 23) ? null : cursor.getLong(offset + 23));
        entity.setPostErrorMsg(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setSelectOrgName(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setUserId(cursor.isNull(offset + 26) ? null : cursor.getLong(offset + 26));
        entity.setMaintainStability(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setPluralism(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
    }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(IssueCacheEntity entity, long rowId) {
        // rowId is the id SQLite returns for the new row; since "_id" aliases the rowid, it equals
        // the stored key. Writing it back lets later updates or deletes of this object find the
        // row; for example, an entity inserted with a null id that gets rowid 7 now holds id 7.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(IssueCacheEntity entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(IssueCacheEntity entity) {
        // Unlike getKey, a null entity here throws a NullPointerException; an entity whose id is
        // null is treated as not yet having a key.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that entities of this type may be updated in place
        // through the bound update statement.
        return true;
    }
    
}
