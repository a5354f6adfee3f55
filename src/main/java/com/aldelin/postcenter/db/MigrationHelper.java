/*
 * Upgrades tables to a new greenDAO schema while keeping their rows. For each DAO class it renames
 * the existing table to name_TEMP, creates the table fresh from the DAO's static createTable,
 * copies the columns that still exist back from the temp table, and then drops the temp table. The
 * three steps must run in this order, because createTable needs the original name to be free and
 * restoreData needs both the temp table and the new table to exist.
 */
package com.aldelin.postcenter.db;

import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.QueryBuilder;

public class MigrationHelper {
  /**
   * 数据库升级
   *
   * @param db 数据库信息
   * @param daoClasses dao的class
   */
  public static void migrate(Database db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
    // Renaming first frees the original table names for createAllTables.
    generateTempTables(db, daoClasses);
    // Passes false, so the tables are created without IF NOT EXISTS; the rename has already freed
    // the names.
    createAllTables(db, false, daoClasses);
    // Copies rows from the temp tables and drops them.
    restoreData(db, daoClasses);
  }

  private static void generateTempTables(Database db,
      Class<? extends AbstractDao<?, ?>>... daoClasses) {
    for (int i = 0; i < daoClasses.length; i++) {
      DaoConfig daoConfig = new DaoConfig(db, daoClasses[i]);
      String tableName = daoConfig.tablename;
      // A table missing from the old database is not renamed, so restoreData finds no temp table
      // for it and skips it.
      if (checkTable(db, tableName)) {// 如果表存在
        //改名后缀为"_TEMP"
        String sql = "alter table " + tableName + " rename to " + daoConfig.tablename.concat(
            "_TEMP") + ";";
        db.execSQL(sql);
      }
    }
  }

  /**
   * 检测表是否存在
   *
   * @param db 数据库信息
   * @param tableName 表名
   */
  private static Boolean checkTable(Database db, String tableName) {
    boolean flag = false;
    // Counts sqlite_master rows of type table with this name; a count above zero means the table
    // exists.
    Cursor cursor = db.rawQuery("SELECT count(*) FROM sqlite_master " +
        "WHERE type='table' AND name='" + tableName + "'", null);
    try {
      if (cursor.moveToNext() && cursor.getInt(0) > 0) {
        flag = true;
      }
    } finally {
      cursor.close();
    }
    return flag;
  }

  /**
   * 删除所有表
   */
  private static void dropAllTables(Database db, boolean ifExists,
      Class<? extends AbstractDao<?, ?>>... daoClasses) {
    reflectMethod(db, "dropTable", ifExists, daoClasses);
  }

  /**
   * 创建所有表
   */
  private static void createAllTables(Database db, boolean ifNotExists,
      Class<? extends AbstractDao<?, ?>>... daoClasses) {
    // Calls the static createTable(Database, boolean) that each DAO class declares.
    reflectMethod(db, "createTable", ifNotExists, daoClasses);
  }

  /**
   * dao对应的方法反射
   */
  private static void reflectMethod(Database db, String methodName, boolean
      isExists,
      Class<? extends AbstractDao<?, ?>>... daoClasses) {
    // An empty class list does nothing.
    if (daoClasses.length < 1) {
      return;
    }
    try {
      for (Class cls : daoClasses) {
        // The method is static, so it is invoked with a null receiver. Because the try block wraps
        // the whole loop, the first failure prints its stack trace and skips all remaining
        // classes.
        Method method = cls.getDeclaredMethod(methodName, Database.class, boolean.class);
        method.invoke(null, db, isExists);
      }
    } catch (NoSuchMethodException e) {
      e.printStackTrace();
    } catch (InvocationTargetException e) {
      e.printStackTrace();
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    }
  }

  /**
   * 数据还原
   */
  private static void restoreData(Database db,
      Class<? extends AbstractDao<?, ?>>... daoClasses) {
    for (int i = 0; i < daoClasses.length; i++) {
      DaoConfig daoConfig = new DaoConfig(db, daoClasses[i]);
      String tableName = daoConfig.tablename;
      String tempTableName = daoConfig.tablename.concat("_TEMP");
      if (!checkTable(db, tempTableName))    // 如果表不存在
      {
        continue;
      }

      // Maps each new column name to its SELECT expression: the same column name when the temp
      // table has that column, or the literal 0.
      LinkedHashMap<String, String> properties = new LinkedHashMap<>();
      List<String> newColumns = getColumns(db, tempTableName);

      for (int j = 0; j < daoConfig.properties.length; j++) {
        Property property = daoConfig.properties[j];
        String columnName = property.columnName;
        // Temp-table columns missing from the new schema are not copied. New primitive int or long
        // columns get 0; other new columns, including boxed Integer or Long, are left out of the
        // INSERT and take the column default.
        if (newColumns.contains(columnName)) {
          //当前字段在旧表中存在，则移动数据
          properties.put(columnName, columnName);
        } else if (property.type.equals(int.class) || property.type.equals(long.class)) {
          //当前是整型，不存在的话给个默认值0，暂时没处理日期类型
          properties.put(columnName, "0");
        }
      }
      // Example: new columns _id, TITLE, COUNT(int) with temp columns _id, TITLE gives INSERT INTO
      // T (_id,TITLE,COUNT) SELECT _id,TITLE,0 FROM T_TEMP. If nothing maps, no rows are copied,
      // but the temp table is still dropped below.
      if (properties.size() > 0) {
        //这段代码的意思是把旧表的数据移动到新表中
        String selectfield = TextUtils.join(",", properties.keySet());
        String selectValue = TextUtils.join(",", properties.values());
        StringBuilder insertTableSql = new StringBuilder();
        insertTableSql.append("INSERT INTO ").append(tableName).append(" (");
        insertTableSql.append(selectfield).append(") ");
        insertTableSql.append("SELECT ").append(selectValue);
        insertTableSql.append(" FROM ").append(tempTableName).append(";");
        if (QueryBuilder.LOG_SQL) {
          Log.i("test", insertTableSql.toString());
        }
        db.execSQL(insertTableSql.toString());
      }
      //最后删除临时表
      db.execSQL("DROP TABLE " + tempTableName);
    }
  }

  /**
   * 获取列名
   */
  private static List<String> getColumns(Database db, String tableName) {
    List<String> columns;
    Cursor cursor = null;
    try {
      // LIMIT 0 returns no rows but still reports the column names; any failure gives an empty
      // list, so no old column is treated as present.
      cursor = db.rawQuery("SELECT * FROM " + tableName + " limit 0", null);
      if (null != cursor && cursor.getColumnCount() > 0) {
        columns = Arrays.asList(cursor.getColumnNames());
      } else {
        columns = new ArrayList<>();
      }
    } catch (Exception e) {
      e.printStackTrace();
      columns = new ArrayList<>();
    } finally {
      if (null != cursor) {
        cursor.close();
      }
    }
    return columns;
  }
}
