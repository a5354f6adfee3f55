/*
 * Plain holder for one permission record, with three public string fields and no accessors.
 */
package com.aldelin.cmm.app.firecontrol.entity;

/**
 * 模型摘要：权限的model
 */

public class PermissionEntity {
    public String ename;
    public String cname;
    public String moduleName;
}
