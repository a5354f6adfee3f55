/*
 * Opens the NEW_ISSUE_CACHE_ENTITY database through greenDAO and keeps one DaoMaster and a current
 * DaoSession for it. getInstance returns a shared instance that is created on first use.
 */
package com.aldelin.cmm.app.newevent.provider.eventDao;

import com.aldelin.pat.common.FrameworkAppContext;

public class NewIssueItemCacheDaoManage {

    private DaoMaster mDaoMaster;    // 数据库连接实例;
    private DaoSession mDaoSession;  // 可用于创建实体数据的操作对象;

    private static class SingleInstanceHolder{
        private static final NewIssueItemCacheDaoManage INSTANCE = new NewIssueItemCacheDaoManage();
    }

    /**
     * Every construction, including the holder's, opens the database immediately through init().
     */
    public NewIssueItemCacheDaoManage() {init();}

    public static NewIssueItemCacheDaoManage getInstance() {
        return SingleInstanceHolder.INSTANCE;
    }

    private void init() {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(
                FrameworkAppContext.getContext(),"NEW_ISSUE_CACHE_ENTITY");
        mDaoMaster = new DaoMaster(helper.getWritableDatabase());
        mDaoSession = mDaoMaster.newSession();
    }

    public DaoMaster getmDaoMaster() {
        return mDaoMaster;
    }

    public DaoSession getDaoSession() {
        return mDaoSession;
    }

    /**
     * Replaces the stored session, so later getDaoSession calls return the new one, whose identity
     * scopes start empty.
     */
    public DaoSession getNewSession() {
        mDaoSession = mDaoMaster.newSession();
        return mDaoSession;
    }

}
