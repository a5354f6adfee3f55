package com.aldelin.cmm.app.mvp.common.base.provider.dal.db;

/**
 * 一条草稿：主键 pk（id）、类型 cacheType、内容 cacheContent（表单的 JSON）。
 */
public class CommonCacheBean {
    private int id;
    private int cacheType;
    private String cacheContent;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCacheType() {
        return cacheType;
    }

    public void setCacheType(int cacheType) {
        this.cacheType = cacheType;
    }

    public String getCacheContent() {
        return cacheContent;
    }

    public void setCacheContent(String cacheContent) {
        this.cacheContent = cacheContent;
    }
}
