package com.aldelin.cmm.app.mvp.common.base.provider.pojo.item;

/**
 * 一页：标题，以及页面的路由（uri）或类（aClass），有路由时用路由。
 */
public class CommonPagerBean {
    private String title;
    private String uri;
    private Class<?> aClass;

    public CommonPagerBean(String title, String uri) {
        this.title = title;
        this.uri = uri;
    }

    public CommonPagerBean(String title, Class<?> aClass) {
        this.title = title;
        this.aClass = aClass;
    }

    public String getTitle() {
        return title;
    }

    public String getUri() {
        return uri;
    }

    public Class<?> getaClass() {
        return aClass;
    }
}
