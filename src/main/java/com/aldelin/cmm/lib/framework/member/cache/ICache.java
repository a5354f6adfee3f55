package com.aldelin.cmm.lib.framework.member.cache;

/**
 * 缓存接口
 */
public interface ICache<T> {
    /**
     * 读取缓存
     */
    T readCache();

    /**
     * 保存缓存
     *
     * @param data
     */
    void saveCache(T data);
}
