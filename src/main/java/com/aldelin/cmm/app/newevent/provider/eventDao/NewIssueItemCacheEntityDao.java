/*
 * Maps NewIssueItemCacheEntity objects to and from rows of the NEW_ISSUE_ITEM_CACHE_ENTITY SQLite
 * table through greenDAO's AbstractDao, keyed by a Long stored in the "_id" column. Properties
 * lists 40 columns with their ordinal, Java type, field name, primary-key flag and column name.
 * createTable lays out the same columns in the same order. The two bindValues overloads write
 * entity fields into 1-based statement parameters (ordinal + 1). readKey and both readEntity
 * methods read 0-based cursor columns starting at a caller-given offset. Those four orderings must
 * stay aligned column for column, or values land in the wrong fields. After an insert, the row id
 * is written back into the entity as its key.
 */
package com.aldelin.cmm.app.newevent.provider.eventDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.aldelin.cmm.app.newevent.provider.pojo.item.NewIssueItemCacheEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class NewIssueItemCacheEntityDao extends AbstractDao<NewIssueItemCacheEntity, Long> {

    /**
     * Table name used by the base class; createTable and dropTable repeat the same name as literal
     * strings rather than using this constant, so a rename must touch all three.
     */
    public static final String TABLENAME = "NEW_ISSUE_ITEM_CACHE_ENTITY";

    /**
     * Properties of entity NewIssueItemCacheEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column ordinal, which is the cursor index (plus
         * offset) in readEntity and one less than the parameter index in bindValues. The true flag
         * marks this as the primary key, stored in "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserName = new Property(1, String.class, "userName", false, "USER_NAME");
        public final static Property Content = new Property(2, String.class, "content", false, "CONTENT");
        public final static Property OccurOrgId = new Property(3, String.class, "occurOrgId", false, "OCCUR_ORG_ID");
        public final static Property IssueKindId = new Property(4, String.class, "issueKindId", false, "ISSUE_KIND_ID");
        public final static Property OccurOrgInternalCode = new Property(5, String.class, "occurOrgInternalCode", false, "OCCUR_ORG_INTERNAL_CODE");
        public final static Property OccurLocation = new Property(6, String.class, "occurLocation", false, "OCCUR_LOCATION");
        public final static Property MainCharacters = new Property(7, String.class, "mainCharacters", false, "MAIN_CHARACTERS");
        public final static Property IssueContent = new Property(8, String.class, "issueContent", false, "ISSUE_CONTENT");
        public final static Property RelatePeopleCount = new Property(9, String.class, "relatePeopleCount", false, "RELATE_PEOPLE_COUNT");
        /**
         * IsEmergency, Important and IsImportant are String properties in TEXT columns, not
         * booleans, so queries must compare them as text.
         */
        public final static Property IsEmergency = new Property(10, String.class, "isEmergency", false, "IS_EMERGENCY");
        public final static Property Important = new Property(11, String.class, "important", false, "IMPORTANT");
        /**
         * Lon and Lat are Strings in TEXT columns, so any ordering or range comparison in a query
         * is textual; for example "10" sorts before "9".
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
        public final static Property SoundFileArray = new Property(21, String.class, "soundFileArray", false, "SOUND_FILE_ARRAY");
        /**
         * SelectOrgId is a nullable Long held in an INTEGER column, bound with bindLong and read
         * with getLong, unlike the neighbouring String properties.
         */
        public final static Property SelectOrgId = new Property(22, Long.class, "selectOrgId", false, "SELECT_ORG_ID");
        public final static Property SelectOrgName = new Property(23, String.class, "selectOrgName", false, "SELECT_ORG_NAME");
        /**
         * UserId is also a nullable Long stored as INTEGER, so a query on it must compare numbers
         * rather than strings.
         */
        public final static Property UserId = new Property(24, Long.class, "userId", false, "USER_ID");
        public final static Property MaintainStability = new Property(25, String.class, "maintainStability", false, "MAINTAIN_STABILITY");
        public final static Property Pluralism = new Property(26, String.class, "pluralism", false, "PLURALISM");
        public final static Property Mp4FileArray = new Property(27, String.class, "mp4FileArray", false, "MP4_FILE_ARRAY");
        public final static Property Mp4PreviewFileArray = new Property(28, String.class, "mp4PreviewFileArray", false, "MP4_PREVIEW_FILE_ARRAY");
        public final static Property SubmitType = new Property(29, String.class, "submitType", false, "SUBMIT_TYPE");
        public final static Property IssueTagList = new Property(30, String.class, "issueTagList", false, "ISSUE_TAG_LIST");
        /**
         * IsNewIssue is the only primitive property, typed boolean.class. It maps to the only NOT
         * NULL column and is stored as 1 or 0.
         */
        public final static Property IsNewIssue = new Property(31, boolean.class, "isNewIssue", false, "IS_NEW_ISSUE");
        /**
         * PostState is a nullable Long in an INTEGER column, so an unset state reads back as null
         * rather than 0.
         */
        public final static Property PostState = new Property(32, Long.class, "postState", false, "POST_STATE");
        public final static Property PostErrorMsg = new Property(33, String.class, "postErrorMsg", false, "POST_ERROR_MSG");
        public final static Property FirstTypeName = new Property(34, String.class, "firstTypeName", false, "FIRST_TYPE_NAME");
        public final static Property SpecialPopIdList = new Property(35, String.class, "specialPopIdList", false, "SPECIAL_POP_ID_LIST");
        public final static Property IsImportant = new Property(36, String.class, "isImportant", false, "IS_IMPORTANT");
        public final static Property DeathAmount = new Property(37, String.class, "deathAmount", false, "DEATH_AMOUNT");
        public final static Property InjuryAmount = new Property(38, String.class, "injuryAmount", false, "INJURY_AMOUNT");
        /**
         * ExtendMap is the last ordinal, 39, which makes 40 columns in total. It therefore binds
         * to parameter 40 and is the last constructor argument in readEntity.
         */
        public final static Property ExtendMap = new Property(39, String.class, "extendMap", false, "EXTEND_MAP");
    }


    /**
     * Passes the table configuration to AbstractDao with no session.
     */
    public NewIssueItemCacheEntityDao(DaoConfig config) {
        super(config);
    }

    /**
     * Same as the one-argument constructor, but also hands the DaoSession to the base class.
     */
    public NewIssueItemCacheEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // The trailing space in "IF NOT EXISTS " lets it concatenate directly before the quoted
        // table name. With true the statement becomes CREATE TABLE IF NOT EXISTS
        // "NEW_ISSUE_ITEM_CACHE_ENTITY" (...), so a call on an existing table does nothing instead
        // of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order here must match the Properties ordinals. "_id" INTEGER PRIMARY KEY makes
        // _id SQLite's rowid, so inserting a NULL id gets a fresh id assigned. IS_NEW_ISSUE is the
        // only NOT NULL column; every other column accepts NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"NEW_ISSUE_ITEM_CACHE_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"USER_NAME\" TEXT," + // 1: userName
                "\"CONTENT\" TEXT," + // 2: content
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
                "\"SELECT_ORG_ID\" INTEGER," + // 22: selectOrgId
                "\"SELECT_ORG_NAME\" TEXT," + // 23: selectOrgName
                "\"USER_ID\" INTEGER," + // 24: userId
                "\"MAINTAIN_STABILITY\" TEXT," + // 25: maintainStability
                "\"PLURALISM\" TEXT," + // 26: pluralism
                "\"MP4_FILE_ARRAY\" TEXT," + // 27: mp4FileArray
                "\"MP4_PREVIEW_FILE_ARRAY\" TEXT," + // 28: mp4PreviewFileArray
                "\"SUBMIT_TYPE\" TEXT," + // 29: submitType
                "\"ISSUE_TAG_LIST\" TEXT," + // 30: issueTagList
                "\"IS_NEW_ISSUE\" INTEGER NOT NULL ," + // 31: isNewIssue
                "\"POST_STATE\" INTEGER," + // 32: postState
                "\"POST_ERROR_MSG\" TEXT," + // 33: postErrorMsg
                "\"FIRST_TYPE_NAME\" TEXT," + // 34: firstTypeName
                "\"SPECIAL_POP_ID_LIST\" TEXT," + // 35: specialPopIdList
                "\"IS_IMPORTANT\" TEXT," + // 36: isImportant
                "\"DEATH_AMOUNT\" TEXT," + // 37: deathAmount
                "\"INJURY_AMOUNT\" TEXT," + // 38: injuryAmount
                "\"EXTEND_MAP\" TEXT);"); // 39: extendMap
    }


    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true this yields DROP TABLE IF EXISTS "NEW_ISSUE_ITEM_CACHE_ENTITY", which
        // succeeds even when the table is absent. With false, dropping a missing table makes
        // execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NEW_ISSUE_ITEM_CACHE_ENTITY\"";
        db.execSQL(sql);
    }

    /**
     * Copies every entity field into a greenDAO DatabaseStatement for insert or update, using
     * parameter index ordinal + 1 because SQLite parameters are 1-based. For example, UserName
     * (ordinal 1) binds to parameter 2.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, NewIssueItemCacheEntity entity) {
        // Bindings persist on a reused statement until cleared. Null fields below are skipped
        // rather than bound, so without this call a null field would silently take the previous
        // entity's value instead of NULL.
        stmt.clearBindings();

        // A null id leaves parameter 1 as NULL, which on insert lets SQLite assign the next rowid
        // as _id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // Each nullable String follows the same pattern: bind only when non-null, otherwise leave
        // the parameter NULL after clearBindings.
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(2, userName);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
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

        // The null check comes before bindLong because the Long is auto-unboxed there, and a null
        // would throw.
        Long selectOrgId = entity.getSelectOrgId();
        if (selectOrgId != null) {
            stmt.bindLong(23, selectOrgId);
        }

        String selectOrgName = entity.getSelectOrgName();
        if (selectOrgName != null) {
            stmt.bindString(24, selectOrgName);
        }

        // Same null-then-unbox guard as selectOrgId, binding to parameter 25 for ordinal 24.
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(25, userId);
        }

        String maintainStability = entity.getMaintainStability();
        if (maintainStability != null) {
            stmt.bindString(26, maintainStability);
        }

        String pluralism = entity.getPluralism();
        if (pluralism != null) {
            stmt.bindString(27, pluralism);
        }

        String mp4FileArray = entity.getMp4FileArray();
        if (mp4FileArray != null) {
            stmt.bindString(28, mp4FileArray);
        }

        String mp4PreviewFileArray = entity.getMp4PreviewFileArray();
        if (mp4PreviewFileArray != null) {
            stmt.bindString(29, mp4PreviewFileArray);
        }

        String submitType = entity.getSubmitType();
        if (submitType != null) {
            stmt.bindString(30, submitType);
        }

        String issueTagList = entity.getIssueTagList();
        if (issueTagList != null) {
            stmt.bindString(31, issueTagList);
        }
        // Bound unconditionally because a primitive boolean is never null and the column is NOT
        // NULL: true stores 1 and false stores 0.
        stmt.bindLong(32, entity.getIsNewIssue() ? 1L : 0L);

        // postState goes to parameter 33 (ordinal 32), directly after the isNewIssue slot.
        Long postState = entity.getPostState();
        if (postState != null) {
            stmt.bindLong(33, postState);
        }

        String postErrorMsg = entity.getPostErrorMsg();
        if (postErrorMsg != null) {
            stmt.bindString(34, postErrorMsg);
        }

        String firstTypeName = entity.getFirstTypeName();
        if (firstTypeName != null) {
            stmt.bindString(35, firstTypeName);
        }

        String specialPopIdList = entity.getSpecialPopIdList();
        if (specialPopIdList != null) {
            stmt.bindString(36, specialPopIdList);
        }

        String isImportant = entity.getIsImportant();
        if (isImportant != null) {
            stmt.bindString(37, isImportant);
        }

        String deathAmount = entity.getDeathAmount();
        if (deathAmount != null) {
            stmt.bindString(38, deathAmount);
        }

        String injuryAmount = entity.getInjuryAmount();
        if (injuryAmount != null) {
            stmt.bindString(39, injuryAmount);
        }

        String extendMap = entity.getExtendMap();
        if (extendMap != null) {
            // Parameter 40 is the last. The statement the base class prepares must have exactly 40
            // placeholders in Properties order.
            stmt.bindString(40, extendMap);
        }
    }

    /**
     * Android SQLiteStatement variant required by AbstractDao alongside the DatabaseStatement one.
     * It binds the same fields to the same indexes, so any change to one overload must be copied
     * to the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, NewIssueItemCacheEntity entity) {
        // Cleared for the same reason as the other overload: skipped null fields must end up NULL,
        // not keep values from an earlier bind.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(2, userName);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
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

        // Long guarded before unboxing, parameter 23 for ordinal 22, matching the
        // DatabaseStatement overload.
        Long selectOrgId = entity.getSelectOrgId();
        if (selectOrgId != null) {
            stmt.bindLong(23, selectOrgId);
        }

        String selectOrgName = entity.getSelectOrgName();
        if (selectOrgName != null) {
            stmt.bindString(24, selectOrgName);
        }

        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(25, userId);
        }

        String maintainStability = entity.getMaintainStability();
        if (maintainStability != null) {
            stmt.bindString(26, maintainStability);
        }

        String pluralism = entity.getPluralism();
        if (pluralism != null) {
            stmt.bindString(27, pluralism);
        }

        String mp4FileArray = entity.getMp4FileArray();
        if (mp4FileArray != null) {
            stmt.bindString(28, mp4FileArray);
        }

        String mp4PreviewFileArray = entity.getMp4PreviewFileArray();
        if (mp4PreviewFileArray != null) {
            stmt.bindString(29, mp4PreviewFileArray);
        }

        String submitType = entity.getSubmitType();
        if (submitType != null) {
            stmt.bindString(30, submitType);
        }

        String issueTagList = entity.getIssueTagList();
        if (issueTagList != null) {
            stmt.bindString(31, issueTagList);
        }
        // Mirrors the other overload: always binds 1 or 0 to satisfy the NOT NULL column.
        stmt.bindLong(32, entity.getIsNewIssue() ? 1L : 0L);

        Long postState = entity.getPostState();
        if (postState != null) {
            stmt.bindLong(33, postState);
        }

        String postErrorMsg = entity.getPostErrorMsg();
        if (postErrorMsg != null) {
            stmt.bindString(34, postErrorMsg);
        }

        String firstTypeName = entity.getFirstTypeName();
        if (firstTypeName != null) {
            stmt.bindString(35, firstTypeName);
        }

        String specialPopIdList = entity.getSpecialPopIdList();
        if (specialPopIdList != null) {
            stmt.bindString(36, specialPopIdList);
        }

        String isImportant = entity.getIsImportant();
        if (isImportant != null) {
            stmt.bindString(37, isImportant);
        }

        String deathAmount = entity.getDeathAmount();
        if (deathAmount != null) {
            stmt.bindString(38, deathAmount);
        }

        String injuryAmount = entity.getInjuryAmount();
        if (injuryAmount != null) {
            stmt.bindString(39, injuryAmount);
        }

        String extendMap = entity.getExtendMap();
        if (extendMap != null) {
            // Last binding, parameter 40, kept identical to the DatabaseStatement overload.
            stmt.bindString(40, extendMap);
        }
    }

    /**
     * Reads only the primary key from the current cursor row, without building an entity.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this table's first column sits in the cursor row: 0 for a plain select,
        // larger when other columns come first. With offset 5, the key comes from column 5. A NULL
        // _id returns null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public NewIssueItemCacheEntity readEntity(Cursor cursor, int offset) {
        // Builds a new entity through its all-arguments constructor, whose parameter order must
        // equal the column order. Each nullable column is checked with isNull first so a NULL
        // yields null, not whatever getLong or getString returns for NULL. With offset 5,
        // extendMap is read from column 44.
        NewIssueItemCacheEntity entity = new NewIssueItemCacheEntity(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userName
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // content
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
                cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // selectOrgName
                cursor.isNull(offset + 24) ? null : cursor.getLong(offset + 24), // userId
                cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // maintainStability
                cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // pluralism
                cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // mp4FileArray
                cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // mp4PreviewFileArray
                cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // submitType
                cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // issueTagList
                cursor.getShort(offset + 31) != 0, // isNewIssue
                cursor.isNull(offset + 32) ? null : cursor.getLong(offset + 32), // postState
                cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // postErrorMsg
                cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // firstTypeName
                cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // specialPopIdList
                cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36), // isImportant
                cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37), // deathAmount
                cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38), // injuryAmount
                cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39) // extendMap
        );
        // Returns a fresh instance on each call; nothing is cached at this level.
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, NewIssueItemCacheEntity entity, int offset) {
        // The id is reset too, so reading a different row into this instance changes which row its
        // key refers to.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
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
        entity.setSelectOrgName(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setUserId(cursor.isNull(offset + 24) ? null : cursor.getLong(offset + 24));
        entity.setMaintainStability(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setPluralism(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setMp4FileArray(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setMp4PreviewFileArray(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setSubmitType(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setIssueTagList(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        // Read without an isNull guard because the column is NOT NULL. A stored 0 yields false and
        // anything else yields true.
        entity.setIsNewIssue(cursor.getShort(offset + 31) != 0);
        entity.setPostState(cursor.isNull(offset + 32) ? null : cursor.getLong(offset + 32));
        entity.setPostErrorMsg(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setFirstTypeName(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setSpecialPopIdList(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setIsImportant(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        entity.setDeathAmount(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
        entity.setInjuryAmount(cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38));
        // The last column, offset + 39, must stay in step with ordinal 39 and bind index 40.
        entity.setExtendMap(cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(NewIssueItemCacheEntity entity, long rowId) {
        // After an insert, writes SQLite's row id into the entity. Because _id is INTEGER PRIMARY
        // KEY, the row id is the _id value, so later updates or deletes by key hit the same row.
        // For example, inserting with a null id that receives rowId 7 sets the id to 7 and returns
        // 7.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(NewIssueItemCacheEntity entity) {
        // Returns the entity's id, which is null for an entity not yet inserted. A null entity
        // also yields null instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(NewIssueItemCacheEntity entity) {
        // true only once an id is set, either by the caller or by updateKeyAfterInsert. An entity
        // not yet inserted with a null id returns false. Unlike getKey, this reads the id without
        // checking the entity for null first.
        return entity.getId() != null;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base class that entities of this type may be updated in place
        // as well as inserted and deleted.
        return true;
    }

}
