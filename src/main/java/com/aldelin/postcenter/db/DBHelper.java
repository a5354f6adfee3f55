/*
 * Lazily built singleton that opens "post_center.db" through greenDAO and exposes its DaoSession
 * and a PostModel wrapping PostDao. The database is opened with ContextHolder's context, so
 * ContextHolder.init must have run before the first getInstance. Schema upgrades go through
 * ProductionOpenHelper, which keeps existing rows by way of MigrationHelper.
 */
package com.aldelin.postcenter.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.aldelin.postcenter.db.dao.DaoMaster;
import com.aldelin.postcenter.db.dao.DaoSession;
import com.aldelin.postcenter.db.dao.PostDao;
import com.aldelin.postcenter.db.model.PostModel;
import com.aldelin.postcenter.util.ContextHolder;
import com.aldelin.postcenter.util.LogUtils;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.query.QueryBuilder;

public class DBHelper {
  private DaoMaster daoMaster;
  private DaoSession daoSession;
  private PostModel mPostModel;
  private static DBHelper mDBHelper;
  private static volatile boolean initFlag = false;

  public static boolean isInit() {
    return initFlag;
  }

  /**
   * Double-checked creation: once the volatile initFlag is true, callers return without locking;
   * the null check inside the lock stops two threads from both constructing.
   */
  public static DBHelper getInstance() {
    if (!initFlag) {
      synchronized (DBHelper.class) {
        if (mDBHelper == null) {
          mDBHelper = new DBHelper(ContextHolder.getContext());
          initFlag = true;
        }
      }
    }
    return mDBHelper;
  }

  private DBHelper(Context context) {
    // Turns on greenDAO SQL and value logging globally; MigrationHelper checks LOG_SQL before
    // logging its INSERT statements.
    QueryBuilder.LOG_SQL = true;
    QueryBuilder.LOG_VALUES = true;
    if (daoMaster == null) {
      DaoMaster.OpenHelper helper = new ProductionOpenHelper(context, "post_center.db", null);
      // getWritableDatabase creates or opens the file and, if the stored schema version is older,
      // calls onUpgrade, so migrations finish inside this constructor before the session is
      // created.
      daoMaster = new DaoMaster(helper.getWritableDatabase());
    }
    if (daoSession == null) {
      daoSession = daoMaster.newSession();
    }
    if (mPostModel == null) {
      mPostModel = new PostModel(daoSession.getPostDao());
    }
  }

  public DaoSession getDaoSession() {
    return daoSession;
  }

  public PostModel getPostModel() {
    return mPostModel;
  }

  public static class ProductionOpenHelper extends DaoMaster.OpenHelper {

    public ProductionOpenHelper(Context context, String name) {
      super(context, name);
    }

    public ProductionOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
      super(context, name, factory);
    }

    /**
     * Instead of dropping tables, migrates the post table so that rows survive a schema version
     * bump.
     */
    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
      LogUtils.d("greenDAO Upgrading schema from version " + oldVersion
          + " to " + newVersion + " by dropping all tables");
      MigrationHelper.migrate(db, PostDao.class);
    }
  }
}
