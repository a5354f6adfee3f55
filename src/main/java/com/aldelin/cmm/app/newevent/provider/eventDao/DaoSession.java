/*
 * greenDAO session over one database that owns the DAOs for PublicityEducationCacheEntity and
 * NewIssueItemCacheEntity. For each DAO, the constructor copies its config and gives the copy an
 * identity scope of the requested type. It then builds the DAO on that copy and registers it by
 * entity class, so the session's generic entity methods reach the right DAO. clear() empties only
 * those identity scopes, not the tables.
 */
package com.aldelin.cmm.app.newevent.provider.eventDao;

import com.aldelin.cmm.app.newevent.provider.pojo.item.NewIssueItemCacheEntity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig publicityEducationCacheEntityDaoConfig;
    private final DaoConfig newIssueItemCacheEntityDaoConfig;

    private final PublicityEducationCacheEntityDao publicityEducationCacheEntityDao;
    private final NewIssueItemCacheEntityDao newIssueItemCacheEntityDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps the identity scope private to this session. daoConfigMap must hold an
        // entry for both DAO classes; otherwise get() returns null and clone() throws.
        publicityEducationCacheEntityDaoConfig = daoConfigMap.get(PublicityEducationCacheEntityDao.class).clone();
        publicityEducationCacheEntityDaoConfig.initIdentityScope(type);

        newIssueItemCacheEntityDaoConfig = daoConfigMap.get(NewIssueItemCacheEntityDao.class).clone();
        newIssueItemCacheEntityDaoConfig.initIdentityScope(type);

        // The DAOs are built only after their configs are scoped, because each DAO takes its
        // config when it is constructed.
        publicityEducationCacheEntityDao = new PublicityEducationCacheEntityDao(publicityEducationCacheEntityDaoConfig, this);
        newIssueItemCacheEntityDao = new NewIssueItemCacheEntityDao(newIssueItemCacheEntityDaoConfig, this);

        registerDao(PublicityEducationCacheEntity.class, publicityEducationCacheEntityDao);
        registerDao(NewIssueItemCacheEntity.class, newIssueItemCacheEntityDao);
    }
    
    public void clear() {
        publicityEducationCacheEntityDaoConfig.clearIdentityScope();
        newIssueItemCacheEntityDaoConfig.clearIdentityScope();
    }

    public PublicityEducationCacheEntityDao getPublicityEducationCacheEntityDao() {
        return publicityEducationCacheEntityDao;
    }

    public NewIssueItemCacheEntityDao getNewIssueItemCacheEntityDao() {
        return newIssueItemCacheEntityDao;
    }

}
