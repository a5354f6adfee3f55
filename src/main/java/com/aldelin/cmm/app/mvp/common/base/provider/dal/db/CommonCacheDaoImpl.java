/*
 * Holds one CommonCacheDao, built on the framework application context, inside a lazily created
 * process-wide singleton. Most methods pass straight through to that DAO. It adds two helpers on
 * top: one parses the JSON content of every row of a type into objects with Gson, and the other
 * chooses between insert and update by cache type.
 */
package com.aldelin.cmm.app.mvp.common.base.provider.dal.db;

import com.google.gson.Gson;
import com.aldelin.cmm.lib.framework.member.util.LogUtil;
import com.aldelin.pat.common.FrameworkAppContext;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 信息缓存实现类
 */

public class CommonCacheDaoImpl {
    private static CommonCacheDaoImpl daoImpl;
    private CommonCacheDao dao;

    private CommonCacheDaoImpl() {
        dao = new CommonCacheDao(FrameworkAppContext.getContext());
    }

    public static CommonCacheDaoImpl getInstance() {
        // The first call creates the instance. The null check is repeated inside the class lock,
        // so a thread that waited on the lock reuses the instance the first thread built.
        if (daoImpl == null) {
            synchronized (CommonCacheDaoImpl.class) {
                if (daoImpl == null) {
                    daoImpl = new CommonCacheDaoImpl();
                }
            }
        }
        return daoImpl;
    }

    /**
     * 根据缓存类型查询信息
     *
     * @param type
     * @return
     */
    public List<CommonCacheBean> queryCache(int type) {
        return dao.queryCacheByType(type);
    }

    /**
     * 根据缓存类型查询信息, 并转成对象
     *
     * @param type
     * @return
     */
    public <T> List<T> queryCacheToObj(int type, Class<T> clazz) {
        List<CommonCacheBean> cacheBeans = dao.queryCacheByType(type);
        // With no rows for the type the result is null, not an empty list, so callers must check
        // for null.
        if (cacheBeans == null || cacheBeans.size() == 0) return null;
        List<T> cacheObj = new ArrayList<>();
        for (int i = 0; i < cacheBeans.size(); i++) {
            // Each row's cacheContent is parsed as JSON of clazz; content that is not valid JSON
            // for that class makes Gson throw here.
            T beanObj = new Gson().fromJson(cacheBeans.get(i).getCacheContent(),clazz);
            cacheObj.add(beanObj);
        }
        if (cacheObj.size() > 0) {
            return cacheObj;
        }
        return null;
    }

    /**
     * 插入一条信息
     *
     * @param bean
     */
    public void insertCache(CommonCacheBean bean) {
        dao.insertMessage(bean);
    }

    /**
     * 更新一条信息
     *
     * @param bean
     */
    public void updateCache(CommonCacheBean bean) {
        dao.updateConver(bean);
    }

    /**
     * 存在修改否则插入
     *
     * @param bean
     */
    public void insertOrUpdate(CommonCacheBean bean) {
        // Existence is checked by type only. The update targets the bean's id; a fresh bean (id 0)
        // takes the pk of the type's stored row first.
        boolean b = dao.queryByType(bean.getCacheType());
        if (b) {
            LogUtil.getInstance().e("修改一条缓存");
            // get(0) cannot fail here because queryByType has just found a row; if several rows
            // share the type, the first row in query order is the one updated.
            if (bean.getId() == 0) bean.setId(dao.queryCacheByType(bean.getCacheType()).get(0).getId());
            dao.updateConver(bean);
        } else {
            LogUtil.getInstance().e("插入一条缓存");
            dao.insertMessage(bean);
        }
    }

    /**
     * 根据主键删除信息
     *
     * @param pk
     */
    public void deleteCache(int pk) {
        dao.deleteCacheByPK(pk);
    }

    /**
     * 清空数据
     */
    public void clearTableData() {
        // Removes cached rows of all types, not just one.
        dao.clearMsg();
    }


}
