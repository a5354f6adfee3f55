package com.aldelin.cmm.lib.framework.entity.newsys;

import java.io.Serializable;

/**
 * A menu the user may use (menu/listAppMenuByAppKey): its name, permission name (ename) and route.
 */
public class PermissionBean implements Serializable {
    private Long id;
    private Long parentId;
    private String name;
    private String ename;
    private String url;

    public Long getId() {
        return id;
    }

    public Long getParentId() {
        return parentId;
    }

    public String getName() {
        return name;
    }

    public String getEname() {
        return ename;
    }

    public String getUrl() {
        return url;
    }
}
