/*
 * Tracks, in one process-wide instance, which of seven kinds of startup data have finished
 * loading, plus an optional error text. Loader steps set their own flag (UserInfoLoad and
 * NewSysPermissionLoad do it from their finished callbacks). Callers then ask isLoadAllInfo for
 * the overall result, or getNotLoadInfo for the display names of what is still missing. clear
 * drops the instance, so the next getInstance starts again with every flag false and the error
 * null.
 */
package com.aldelin.cmm.app.main.enter.loadInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class InfoLoadState implements Serializable {

    /**
     * Display names that getNotLoadInfo returns, one per load flag; LOAD_ALL_INFO has no flag of
     * its own and this class never returns it.
     */
    public static final String USER_INFO = "用户信息";
    public static final String USER_PERMISSION = "用户权限";
    public static final String USER_PERMISSION_NEW = "新系统用户权限";
    public static final String ISSUE_ACTION = "事件动作";
    public static final String ISSUE_TYPE = "事件类型";
    public static final String ORGANIZATION = "组织机构";
    public static final String PROPERTY_DICT = "数据字典";
    public static final String LOAD_ALL_INFO = "加载全部信息";

    /**
     * Created lazily by getInstance and set back to null by clear.
     */
    private static InfoLoadState mInfoLoadState;

    private String error;//默认为空字段

    private boolean isLoadUserInfo;//用户信息
    private boolean isLoadUserPermission;//用户权限
    private boolean isLoadNewSysUserPermission;//新系统用户权限
    private boolean isLoadIssueAction;//事件动作
    private boolean isLoadIssueType;//事件类型
    private boolean isLoadOrganization;//组织机构
    private boolean isLoadPropertyDict;//数据字典


    private InfoLoadState() {
    }

    private InfoLoadState(InfoLoadState infoState) {
        this.error = infoState.error;
        this.isLoadUserInfo = infoState.isLoadUserInfo();
        this.isLoadUserPermission = infoState.isLoadUserPermission;
        this.isLoadNewSysUserPermission = infoState.isLoadNewSysUserPermission;
        this.isLoadIssueAction = infoState.isLoadIssueAction;
        this.isLoadIssueType = infoState.isLoadIssueType;
        this.isLoadOrganization = infoState.isLoadOrganization;
        this.isLoadPropertyDict = infoState.isLoadPropertyDict;
    }


    /**
     * Double-checked creation: the outer test skips the lock once the instance exists, and the
     * inner test stops two threads that both saw null from each building one.
     */
    public static InfoLoadState getInstance() {
        if (mInfoLoadState == null) {
            synchronized (InfoLoadState.class) {
                if (mInfoLoadState == null) {
                    mInfoLoadState = new InfoLoadState();
                }
            }
        }

        return mInfoLoadState;
    }

    /**
     * Code still holding the old reference keeps writing to that object, and those writes no
     * longer reach the instance that getInstance creates next.
     */
    public static void clear() {
        mInfoLoadState = null;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public boolean isLoadIssueAction() {
        return isLoadIssueAction;
    }

    public void setLoadIssueAction(boolean loadIssueAction) {
        isLoadIssueAction = loadIssueAction;
    }

    public boolean isLoadIssueType() {
        return isLoadIssueType;
    }

    public void setLoadIssueType(boolean loadIssueType) {
        isLoadIssueType = loadIssueType;
    }

    public boolean isLoadOrganization() {
        return isLoadOrganization;
    }

    public void setLoadOrganization(boolean loadOrganization) {
        isLoadOrganization = loadOrganization;
    }

    public boolean isLoadPropertyDict() {
        return isLoadPropertyDict;
    }

    public void setLoadPropertyDict(boolean loadPropertyDict) {
        isLoadPropertyDict = loadPropertyDict;
    }

    public boolean isLoadUserInfo() {
        return isLoadUserInfo;
    }

    public void setLoadUserInfo(boolean loadUserInfo) {
        isLoadUserInfo = loadUserInfo;
    }

    public boolean isLoadUserPermission() {
        return isLoadUserPermission;
    }

    public void setLoadUserPermission(boolean loadUserPermission) {
        isLoadUserPermission = loadUserPermission;
    }

    public boolean isLoadNewSysUserPermission() {
        return isLoadNewSysUserPermission;
    }

    public void setLoadNewSysUserPermission(boolean loadNewSysUserPermission) {
        isLoadNewSysUserPermission = loadNewSysUserPermission;
    }

    /**
     * True only when all seven flags are set; for example, if only the organization flag is false,
     * the result is false.
     */
    public boolean isLoadAllInfo() {
        if (isLoadUserInfo && isLoadUserPermission && isLoadNewSysUserPermission && isLoadIssueAction && isLoadIssueType && isLoadOrganization && isLoadPropertyDict) {
            return true;
        }

        return false;
    }

    /**
     * Builds a new list on every call, in a fixed order from user info to data dictionary, with
     * one name per unset flag. A fresh instance gives all seven names, and a fully loaded one
     * gives an empty list, matching isLoadAllInfo returning true.
     */
    public List<String> getNotLoadInfo() {
        List<String> InfoName = new ArrayList<>();

        if (!isLoadUserInfo) {
            InfoName.add(USER_INFO);
        }
        if (!isLoadUserPermission) {
            InfoName.add(USER_PERMISSION);
        }
        if (!isLoadNewSysUserPermission) {
            InfoName.add(USER_PERMISSION_NEW);
        }
        if (!isLoadIssueAction) {
            InfoName.add(ISSUE_ACTION);
        }
        if (!isLoadIssueType) {
            InfoName.add(ISSUE_TYPE);
        }
        if (!isLoadOrganization) {
            InfoName.add(ORGANIZATION);
        }
        if (!isLoadPropertyDict) {
            InfoName.add(PROPERTY_DICT);
        }
        return InfoName;
    }
}
