/*
 * Maps rows of the INTELLIGENCE_CACHE_ENTITY SQLite table to IntelligenceCacheEntity objects and
 * back for the greenDAO AbstractDao base class, which drives every method here. Properties fixes
 * each field's ordinal, Java type and column name, and createTable and dropTable manage the
 * schema. The two bindValues overloads copy an entity into an insert or update statement, while
 * readKey and the two readEntity methods rebuild objects from a cursor. updateKeyAfterInsert,
 * getKey and hasKey manage the Long primary key. Column order must agree across Properties, the
 * CREATE statement, the bind indices (one higher) and the cursor offsets, or values land in the
 * wrong fields.
 */
package com.aldelin.cmm.lib.framework.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "INTELLIGENCE_CACHE_ENTITY".
*/
public class IntelligenceCacheEntityDao extends AbstractDao<IntelligenceCacheEntity, Long> {

    /**
     * Shared table name, matching the quoted name written directly into createTable and dropTable;
     * changing one without the others would point queries and schema at different tables.
     */
    public static final String TABLENAME = "INTELLIGENCE_CACHE_ENTITY";

    /**
     * Properties of entity IntelligenceCacheEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Property arguments are ordinal, Java type, field name, primary-key flag and column name.
         * The ordinal equals the cursor column index used in readEntity, so Id at 0 is read from
         * offset + 0 and bound at statement index 1. It is the only property flagged as primary
         * key, and its column is _id rather than an upper-case name.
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
        /**
         * Coordinates are stored as TEXT, so QueryBuilder comparisons on Lon or Lat compare
         * strings, where "10.5" sorts before "9.1".
         */
        public final static Property Lon = new Property(12, String.class, "lon", false, "LON");
        public final static Property Lat = new Property(13, String.class, "lat", false, "LAT");
        public final static Property OccurDate = new Property(14, String.class, "occurDate", false, "OCCUR_DATE");
        public final static Property UniqueIdForMobile = new Property(15, String.class, "uniqueIdForMobile", false, "UNIQUE_ID_FOR_MOBILE");
        public final static Property Files = new Property(16, String.class, "files", false, "FILES");
        public final static Property FirstType = new Property(17, String.class, "firstType", false, "FIRST_TYPE");
        public final static Property SecondType = new Property(18, String.class, "secondType", false, "SECOND_TYPE");
        public final static Property ThirdType = new Property(19, String.class, "thirdType", false, "THIRD_TYPE");
        public final static Property ImgFileArray = new Property(20, String.class, "imgFileArray", false, "IMG_FILE_ARRAY");
        /**
         * SoundFileArray, ordinal 21, is the last column. A new property would need ordinal 22, a
         * new column at the end of createTable, bind index 23 in both bindValues overloads, and
         * cursor offset + 22 in both readEntity methods.
         */
        public final static Property SoundFileArray = new Property(21, String.class, "soundFileArray", false, "SOUND_FILE_ARRAY");
    }


    /**
     * Both constructors hand their arguments straight to AbstractDao; the DaoConfig carries the
     * database and column metadata, and the second also passes the owning DaoSession.
     */
    public IntelligenceCacheEntityDao(DaoConfig config) {
        super(config);
    }
    
    public IntelligenceCacheEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY, which in SQLite makes it an alias for the rowid: inserting
        // with no id bound lets SQLite assign one, and updateKeyAfterInsert copies it back. Every
        // other column is unconstrained nullable TEXT, so empty or duplicate values are accepted.
        db.execSQL("CREATE TABLE " + constraint + "\"INTELLIGENCE_CACHE_ENTITY\" (" + //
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
                "\"SOUND_FILE_ARRAY\" TEXT);"); // 21: soundFileArray
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping an absent table makes execSQL throw; with either flag
        // every row stored in the table is lost.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"INTELLIGENCE_CACHE_ENTITY\"";
        db.execSQL(sql);
    }

    /**
     * Binds one entity into a greenDAO DatabaseStatement for insert or update. Statement
     * parameters are 1-based, so each bind index is the property ordinal plus one: lat, ordinal
     * 13, goes to index 14. The SQLiteStatement overload below must keep exactly the same indices.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, IntelligenceCacheEntity entity) {
        // Compiled statements are reused for many entities, so earlier bindings are cleared first;
        // without this a field that is null now would keep the previous entity's value instead of
        // becoming NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id is left unbound, so the column receives NULL and SQLite assigns a fresh rowid
        // on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Null strings are skipped the same way and stored as SQL NULL, which readEntity turns
        // back into null. An empty string is bound as is and comes back empty.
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
    }

    /**
     * Same mapping as the overload above, but for Android's SQLiteStatement. Any change to one
     * overload must be mirrored in the other, or the result depends on which statement type is in
     * use.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, IntelligenceCacheEntity entity) {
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
    }

    /**
     * Reads only the primary key from the column at offset, without building the whole entity; a
     * NULL _id yields null.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public IntelligenceCacheEntity readEntity(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor, and column offset + i
        // holds the property with ordinal i. Arguments follow the entity constructor's parameter
        // order. Each NULL becomes null rather than 0 or an empty string.
        IntelligenceCacheEntity entity = new IntelligenceCacheEntity( //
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
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21) // soundFileArray
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, IntelligenceCacheEntity entity, int offset) {
        // Refreshes an existing instance in place from the same column layout. Every field is
        // overwritten, the id included, so NULL columns clear values the object held before.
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
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(IntelligenceCacheEntity entity, long rowId) {
        // rowId is the value SQLite returned for the insert. Because _id aliases the rowid,
        // storing it on the entity makes later updates and deletes reach the right row. For
        // example, an entity with a null id inserted into an empty table gets id 1.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(IntelligenceCacheEntity entity) {
        // Returns null both for a null entity and for one that has no id yet, so the result alone
        // does not tell these two cases apart.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(IntelligenceCacheEntity entity) {
        // Unlike getKey, this dereferences entity directly, so it needs a non-null argument. An
        // entity whose id was never set and never filled in by an insert reports false.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class run update operations for this entity type, which
        // find the row by its id.
        return true;
    }
    
}
