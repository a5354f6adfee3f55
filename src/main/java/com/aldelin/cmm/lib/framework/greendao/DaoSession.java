/*
 * greenDAO session that owns one DAO per registered entity class and the per-DAO configuration
 * each one uses. The constructor clones each DAO's template DaoConfig from the supplied map and
 * sets up its identity scope for the requested scope type. It then builds each DAO on that clone
 * with this session and registers the DAO under its entity class, so that AbstractDaoSession's
 * generic entity calls can find it. The seven configs and DAOs are final and last as long as the
 * session, and clear() resets the entity caches held on the configs.
 */
package com.aldelin.cmm.lib.framework.greendao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Master of DAO: knows all DAOs.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the template configs; each DAO works through its copy, and clear()
     * empties the identity scope kept on it.
     */
    private final DaoConfig intelligenceCacheEntityDaoConfig;
    private final DaoConfig issueCacheEntityDaoConfig;
    private final DaoConfig propertyDictEntityDaoConfig;
    private final DaoConfig railwayCacheEntityDaoConfig;
    private final DaoConfig shortNoteDaoConfig;
    private final DaoConfig updateLogEntityDaoConfig;
    private final DaoConfig contacterCacheEntityDaoConfig;

    private final IntelligenceCacheEntityDao intelligenceCacheEntityDao;
    private final IssueCacheEntityDao issueCacheEntityDao;
    private final PropertyDictEntityDao propertyDictEntityDao;
    private final RailwayCacheEntityDao railwayCacheEntityDao;
    private final ShortNoteDao shortNoteDao;
    private final UpdateLogEntityDao updateLogEntityDao;
    private final ContacterCacheEntityDao contacterCacheEntityDao;

    /**
     * Every one of the seven DAO classes needs an entry in daoConfigMap; a missing key makes get
     * return null, and the clone call then throws NullPointerException before any DAO is created.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning first means initIdentityScope builds the scope on this session's own copy rather
        // than on the shared config in the map.
        intelligenceCacheEntityDaoConfig = daoConfigMap.get(IntelligenceCacheEntityDao.class).clone();
        intelligenceCacheEntityDaoConfig.initIdentityScope(type);

        issueCacheEntityDaoConfig = daoConfigMap.get(IssueCacheEntityDao.class).clone();
        issueCacheEntityDaoConfig.initIdentityScope(type);

        propertyDictEntityDaoConfig = daoConfigMap.get(PropertyDictEntityDao.class).clone();
        propertyDictEntityDaoConfig.initIdentityScope(type);

        railwayCacheEntityDaoConfig = daoConfigMap.get(RailwayCacheEntityDao.class).clone();
        railwayCacheEntityDaoConfig.initIdentityScope(type);

        shortNoteDaoConfig = daoConfigMap.get(ShortNoteDao.class).clone();
        shortNoteDaoConfig.initIdentityScope(type);
        updateLogEntityDaoConfig = daoConfigMap.get(UpdateLogEntityDao.class).clone();
        updateLogEntityDaoConfig.initIdentityScope(type);
        contacterCacheEntityDaoConfig = daoConfigMap.get(ContacterCacheEntityDao.class).clone();
        contacterCacheEntityDaoConfig.initIdentityScope(type);

        // DAOs are created only after every config has been cloned and scoped, because each DAO is
        // handed its config and this session when it is constructed.
        intelligenceCacheEntityDao = new IntelligenceCacheEntityDao(intelligenceCacheEntityDaoConfig, this);
        issueCacheEntityDao = new IssueCacheEntityDao(issueCacheEntityDaoConfig, this);
        propertyDictEntityDao = new PropertyDictEntityDao(propertyDictEntityDaoConfig, this);
        railwayCacheEntityDao = new RailwayCacheEntityDao(railwayCacheEntityDaoConfig, this);
        shortNoteDao = new ShortNoteDao(shortNoteDaoConfig, this);
        updateLogEntityDao = new UpdateLogEntityDao(updateLogEntityDaoConfig, this);
        contacterCacheEntityDao = new ContacterCacheEntityDao(contacterCacheEntityDaoConfig, this);

        // Registration keys each DAO by its entity class, so a generic session call given, for
        // example, a ShortNote instance is routed to shortNoteDao; an entity class not registered
        // here has no DAO to use.
        registerDao(IntelligenceCacheEntity.class, intelligenceCacheEntityDao);
        registerDao(IssueCacheEntity.class, issueCacheEntityDao);
        registerDao(PropertyDictEntity.class, propertyDictEntityDao);
        registerDao(RailwayCacheEntity.class, railwayCacheEntityDao);
        registerDao(ShortNote.class, shortNoteDao);
        registerDao(UpdateLogEntity.class, updateLogEntityDao);
        registerDao(ContacterCacheEntity.class, contacterCacheEntityDao);
    }
    
    /**
     * Empties the identity scope on all seven configs, so later loads read rows from the database
     * instead of returning cached objects; greenDAO skips a config whose scope type left it with
     * no scope.
     */
    public void clear() {
        intelligenceCacheEntityDaoConfig.clearIdentityScope();
        issueCacheEntityDaoConfig.clearIdentityScope();
        propertyDictEntityDaoConfig.clearIdentityScope();
        railwayCacheEntityDaoConfig.clearIdentityScope();
        shortNoteDaoConfig.clearIdentityScope();
        updateLogEntityDaoConfig.clearIdentityScope();
        contacterCacheEntityDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the single DAO instance created in the constructor, the same one for the
     * whole life of the session.
     */
    public IntelligenceCacheEntityDao getIntelligenceCacheEntityDao() {
        return intelligenceCacheEntityDao;
    }

    public IssueCacheEntityDao getIssueCacheEntityDao() {
        return issueCacheEntityDao;
    }

    public PropertyDictEntityDao getPropertyDictEntityDao() {
        return propertyDictEntityDao;
    }

    public RailwayCacheEntityDao getRailwayCacheEntityDao() {
        return railwayCacheEntityDao;
    }

    public ShortNoteDao getShortNoteDao() {
        return shortNoteDao;
    }

    public UpdateLogEntityDao getUpdateLogEntityDao() {
        return updateLogEntityDao;
    }

    public ContacterCacheEntityDao getContacterCacheEntityDao() {
        return contacterCacheEntityDao;
    }

}
