/*
 * A greenDAO session that owns the single DAO for LoginkeyEntity. The constructor clones that
 * DAO's config from the shared map, gives the clone an identity scope of the requested type, and
 * registers the DAO under the entity class so the base session can route entity calls to it. clear
 * empties that identity scope.
 */
package com.cydelor.youtushop.data.dao;

import com.cydelor.youtushop.data.dao.entitys.LoginkeyEntity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    public final DaoConfig loginkeyEntityDaoConfig;

    public final LoginkeyEntityDao loginkeyEntityDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
    daoConfigMap) {
        super(db);

        // The config is cloned so this session's identity scope is its own and is not the one in
        // the shared map.
        loginkeyEntityDaoConfig = daoConfigMap.get(LoginkeyEntityDao.class).clone();
        loginkeyEntityDaoConfig.initIdentityScope(type);

        loginkeyEntityDao = new LoginkeyEntityDao(loginkeyEntityDaoConfig, this);

        registerDao(LoginkeyEntity.class, loginkeyEntityDao);
    }

    public void clear() {
        loginkeyEntityDaoConfig.clearIdentityScope();
    }

    public LoginkeyEntityDao getLoginkeyEntityDao() {
        return loginkeyEntityDao;
    }

}
