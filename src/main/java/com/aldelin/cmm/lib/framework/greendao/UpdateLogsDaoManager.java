package com.aldelin.cmm.lib.framework.greendao;

import com.aldelin.pat.common.FrameworkAppContext;

/**
 * Opens the "UPDATE_LOGS" database of the framework's DAOs once and hands out its session.
 */
public class UpdateLogsDaoManager {
    private DaoMaster mDaoMaster;
    private DaoSession mDaoSession;

    private static class SingleInstanceHolder {
        private static final UpdateLogsDaoManager INSTANCE = new UpdateLogsDaoManager();
    }

    private UpdateLogsDaoManager() {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(FrameworkAppContext.getContext(), "UPDATE_LOGS");
        mDaoMaster = new DaoMaster(helper.getWritableDatabase());
        mDaoSession = mDaoMaster.newSession();
    }

    public static UpdateLogsDaoManager getInstance() {
        return SingleInstanceHolder.INSTANCE;
    }

    public DaoMaster getmDaoMaster() {
        return mDaoMaster;
    }

    public DaoSession getDaoSession() {
        return mDaoSession;
    }
}
