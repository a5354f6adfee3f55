/*
 * Opens the PUB_EDUCATION_CACHE_ENTITY database through greenDAO and holds its DaoMaster and
 * current DaoSession. getInstance lazily creates one shared instance through the holder class.
 */
package com.aldelin.cmm.app.newevent.provider.eventDao;

import com.aldelin.pat.common.FrameworkAppContext;

public class PublicityEducationCacheDaoManage {

    private DaoMaster mDaoMaster;    // 数据库连接实例;
    private DaoSession mDaoSession;  // 可用于创建实体数据的操作对象;

    /**
     * The JVM initialises this holder only on the first getInstance call, and class initialisation
     * runs once.
     */
    private static class SingleInstanceHolder {
        private static final PublicityEducationCacheDaoManage INSTANCE = new PublicityEducationCacheDaoManage();
    }

    public PublicityEducationCacheDaoManage() {init();}

    public static PublicityEducationCacheDaoManage getInstance() {
        return SingleInstanceHolder.INSTANCE;
    }

    private void init() {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(
                FrameworkAppContext.getContext(),"PUB_EDUCATION_CACHE_ENTITY");
        // getWritableDatabase creates or opens the file synchronously, so the first getInstance
        // call does disk work on the calling thread.
        mDaoMaster = new DaoMaster(helper.getWritableDatabase());
        mDaoSession = mDaoMaster.newSession();
    }

    public DaoMaster getmDaoMaster() {
        return mDaoMaster;
    }

    public DaoSession getDaoSession() {
        return mDaoSession;
    }

    public DaoSession getNewSession() {
        mDaoSession = mDaoMaster.newSession();
        return mDaoSession;
    }

}
