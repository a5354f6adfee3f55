package com.aldelin.cmm.lib.framework.greendao;

import com.aldelin.pat.common.FrameworkAppContext;

/**
 * Opens the "CONTACTER_CACHE" database of the framework's DAOs once and hands out its session.
 */
public class ContacterCacheDaoManage {
    private DaoMaster mDaoMaster;
    private DaoSession mDaoSession;

    private static class SingleInstanceHolder {
        private static final ContacterCacheDaoManage INSTANCE = new ContacterCacheDaoManage();
    }

    private ContacterCacheDaoManage() {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(FrameworkAppContext.getContext(), "CONTACTER_CACHE");
        mDaoMaster = new DaoMaster(helper.getWritableDatabase());
        mDaoSession = mDaoMaster.newSession();
    }

    public static ContacterCacheDaoManage getInstance() {
        return SingleInstanceHolder.INSTANCE;
    }

    public DaoMaster getmDaoMaster() {
        return mDaoMaster;
    }

    public DaoSession getDaoSession() {
        return mDaoSession;
    }
}
