/*
 * Carries greenDAO tables across a schema change, keeping data in columns that both the old and
 * new layouts share. For each DAO class, generateTempTables copies the shared columns into a
 * NAME_TEMP table. The IMyDaoMaster then drops and recreates all tables. restoreData copies the
 * shared columns back and drops each temp table. DaoConfig supplies each table name and its
 * property list, and DatabaseUtil.getColumns supplies the columns that exist on disk.
 */
package com.aldelin.appcloud.lib.common.database;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.List;

public class MigrationHelper {
    private static MigrationHelper instance;
    /**
     * Prefix of the message getTypeByClass throws, which appends the class, e.g. " - Class: class
     * java.lang.Double".
     */
    private final String CONVERSION_CLASS_NOT_FOUND_EXCEPTION = "MIGRATION HELPER - CLASS DOESN'T MATCH WITH THE CURRENT PARAMETERS";

    public MigrationHelper() {
    }

    /**
     * Lazily creates one shared instance with no locking; the public constructor still allows
     * separate instances.
     */
    public static MigrationHelper getInstance() {
        if (instance == null) {
            instance = new MigrationHelper();
        }
        return instance;
    }

    /**
     * The order is required. Temp tables must be filled before the drop, or the data is lost.
     * restoreData must run after the create, because it writes into the recreated tables.
     */
    public void migrate(SQLiteDatabase db, IMyDaoMaster master, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        // 获取数据库name
        String dbName = master.getDbName();

        // 生成新表，并将就表和新表的相同字段的数据迁移
        generateTempTables(db, dbName, daoClasses);

        // 更新表结构。会将原有表删除，请一定将数据迁移到新表中再调用该方法。
        master.myDropAllTables(db, true);
        // A class skipped in generateTempTables has no temp table, so restoreData skips it as well
        // and its recreated table stays empty.
        master.myCreateAllTables(db, false);

        // 将临时表中的数据迁移到正式表中，并删除临时表
        restoreData(db, dbName, daoClasses);
    }

    private void generateTempTables(SQLiteDatabase db, String dbName, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        for (int i = 0; i < daoClasses.length; i++) {
            DaoConfig daoConfig = new DaoConfig(db, daoClasses[i]);
            // 原表名称
            String tableName = daoConfig.tablename;
            // 临时表名
            String tempTableName = daoConfig.tablename.concat("_TEMP");
            // 需要将两张表相同字段名的数据重新添加到临时表中
            ArrayList<String> properties = new ArrayList();
            // 原数据表所有字段
            List<String> originalTableColumns = DatabaseUtil.getColumns(db, dbName, tableName);
            // No columns means the table is missing or could not be read; that class is skipped
            // and no temp table is made.
            if (originalTableColumns == null || originalTableColumns.size() == 0) {
                continue;
            }
            // 建表sql
            StringBuilder createTableStringBuilder = new StringBuilder();
            createTableStringBuilder.append("CREATE TABLE ");
            createTableStringBuilder.append(tempTableName);
            createTableStringBuilder.append(" (");
            String sep = "";
            for (int j = 0; j < daoConfig.properties.length; j++) {
                // 新结构表字段在原数据表中存在，则将该字段加入到创建临时表sql中。
                String columnName = daoConfig.properties[j].columnName;
                // Only columns present both in the entity and on disk are kept, so data in columns
                // removed from the entity is not carried over.
                if (originalTableColumns.contains(columnName)) {
                    // 记录临时表中创建字段名，用于后面复制数据时的写sql
                    properties.add(columnName);
                    // 类似并拼接建表语句
                    String type = null;
                    try {
                        type = getTypeByClass(daoConfig.properties[j].type);
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                    createTableStringBuilder.append(sep).append(columnName).append(" ").append(type);

                    if (daoConfig.properties[j].primaryKey) {
                        createTableStringBuilder.append(" PRIMARY KEY");
                    }
                    sep = ",";
                }
            }
            // Example: old columns _id, NAME, AGE and properties _id (Long, primary key), NAME
            // (String), EMAIL (String) give CREATE TABLE T_TEMP (_id INTEGER PRIMARY KEY,NAME
            // TEXT); then INSERT INTO T_TEMP (_id,NAME) SELECT _id,NAME FROM T;.
            createTableStringBuilder.append(");");
            // If no column matched, the create statement has an empty column list, SQLite rejects
            // it, and the rethrow below ends the migration.
            StringBuilder insertTableStringBuilder = new StringBuilder();

            try {
                // A failure here is logged and rethrown, so migrate stops before the tables are
                // dropped.
                db.execSQL(createTableStringBuilder.toString());
                // 将原数据表中数据复制到临时表中
                insertTableStringBuilder.append("INSERT INTO ").append(tempTableName);
                insertTableStringBuilder.append(" (").append(TextUtils.join(",", properties)).append(")");
                insertTableStringBuilder.append(" SELECT ").append(TextUtils.join(",", properties)).append(" FROM ").append(tableName).append(";");
                db.execSQL(insertTableStringBuilder.toString());
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("", "createTableStringBuilder=" + createTableStringBuilder.toString() + "\n" + "insertTableStringBuilder=" + insertTableStringBuilder.toString());
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * 将临时表数据复制到正式表中并删除临时表。 <br/>
     * 注意：实例一定得在更新完新结构表之后才能获得，否则新结构表将找不到。
     *
     * @param db         数据库对象。
     * @param dbName
     * @param daoClasses 需要更新的表对应的实体类对象。 如Test.class
     */
    private void restoreData(SQLiteDatabase db, String dbName, Class<? extends AbstractDao<?, ?>>... daoClasses) {

        for (int i = 0; i < daoClasses.length; i++) {
            // Built after the tables are recreated, so its properties describe the new schema that
            // receives the data.
            DaoConfig daoConfig = new DaoConfig(db, daoClasses[i]);
            // 原表名称
            String tableName = daoConfig.tablename;
            // 临时表名
            String tempTableName = daoConfig.tablename.concat("_TEMP");
            // 需要从临时表迁移到正式表的字段
            ArrayList<String> properties = new ArrayList();
            // 临时表所有字段
            List<String> originalTableColumns = DatabaseUtil.getColumns(db, dbName, tempTableName);
            if (originalTableColumns == null || originalTableColumns.size() == 0) {
                continue;
            }
            // 新结构表字段在临时表中存在，则表示需要迁移数据
            for (int j = 0; j < daoConfig.properties.length; j++) {
                String columnName = daoConfig.properties[j].columnName;
                if (originalTableColumns.contains(columnName)) {
                    // 记录字段名，用于后面复制数据时的写sql
                    properties.add(columnName);
                }
            }

            StringBuilder insertTableStringBuilder = new StringBuilder();

            try {
                // 将临时表数据复制到新结构表中
                insertTableStringBuilder.append("INSERT INTO ").append(tableName);
                insertTableStringBuilder.append(" (").append(TextUtils.join(",", properties)).append(")");
                insertTableStringBuilder.append(" SELECT ").append(TextUtils.join(",", properties)).append(" FROM ").append(tempTableName).append(";");
                // New columns left out of the list take their declared default or NULL. If this
                // insert fails, the error is only logged, the DROP is skipped so the temp table
                // and its rows remain, and the loop moves on.
                db.execSQL(insertTableStringBuilder.toString());
                // 删除临时表
                db.execSQL("DROP TABLE " + tempTableName);

            } catch (Exception e) {
                e.printStackTrace();
                Log.e("", "insertTableStringBuilder=" + insertTableStringBuilder.toString());
            }
        }
    }

    /**
     * 根据类类型获取数据库类型字符
     *
     * @param type
     * @return
     */
    private String getTypeByClass(Class<?> type) throws Exception {
        // Maps String to TEXT, Long, Integer and long to INTEGER, and Boolean to BOOLEAN. Any
        // other class, such as Double, prints and throws an exception, which generateTempTables
        // catches and prints.
        if (type.equals(String.class)) {
            return "TEXT";
        }
        if (type.equals(Long.class) ||
                type.equals(Integer.class) ||
                type.equals(long.class)) {
            return "INTEGER";
        }
        if (type.equals(Boolean.class)) {
            return "BOOLEAN";
        }

        Exception exception = new Exception(CONVERSION_CLASS_NOT_FOUND_EXCEPTION.concat(" - Class: ").concat(type.toString()));
        exception.printStackTrace();
        throw exception;
    }

    /**
     * Implemented by the app's DAO master; migrate takes the database name from it and has it drop
     * every table with true and recreate them with false.
     */
    public interface IMyDaoMaster {
        void myCreateAllTables(SQLiteDatabase db, boolean temp);

        void myDropAllTables(SQLiteDatabase db, boolean temp);

        /**
         * your dao master 子类提供数据库名
         * @return
         */
        String getDbName();
    }
}
