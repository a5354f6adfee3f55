/*
 * Records which of six startup data sets have been loaded, plus an error message, in one shared
 * instance that is created lazily. Loaders set the flags one at a time. isLoadAllInfo reports
 * completion only when all six are set, and getNotLoadInfo names the missing ones by their display
 * labels. clear drops the shared instance so that the next getInstance call starts over with every
 * flag false.
 */
package com.aldelin.cmm.app.population.loadBasicInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class InfoLoadState implements Serializable {
    public static final String USER_INFO = "用户信息";
    public static final String USER_PERMISSION = "用户权限";
    public static final String ISSUE_ACTION = "事件动作";
    public static final String ISSUE_TYPE = "事件类型";
    public static final String ORGANIZATION = "组织机构";
    public static final String PROPERTY_DICT = "数据字典";
    public static final String LOAD_ALL_INFO = "加载全部信息";

    private static InfoLoadState mInfoLoadState;
    private String error;
    private boolean isLoadUserInfo;
    private boolean isLoadUserPermission;
    private boolean isLoadIssueAction;
    private boolean isLoadIssueType;
    private boolean isLoadOrganization;
    private boolean isLoadPropertyDict;

    private InfoLoadState() {
    }

    /**
     * Copies the error and all six flags from another state.
     */
    private InfoLoadState(InfoLoadState infoLoadState) {
        this.error = infoLoadState.error;
        this.isLoadUserInfo = infoLoadState.isLoadUserInfo();
        this.isLoadUserPermission = infoLoadState.isLoadUserPermission;
        this.isLoadIssueAction = infoLoadState.isLoadIssueAction;
        this.isLoadIssueType = infoLoadState.isLoadIssueType;
        this.isLoadOrganization = infoLoadState.isLoadOrganization;
        this.isLoadPropertyDict = infoLoadState.isLoadPropertyDict;
    }

    /**
     * The instance is created on first use. The second null check inside the lock stops a caller
     * that waited on the lock from replacing an instance another caller has just created.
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
     * Callers that still hold the old instance keep its flags. Only later getInstance calls see a
     * fresh state with error null and every flag false.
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

    /**
     * True only when every one of the six flags is set; a single false flag, such as organization,
     * makes it false.
     */
    public boolean isLoadAllInfo() {
        return isLoadUserInfo && isLoadUserPermission && isLoadIssueAction && isLoadIssueType && isLoadOrganization && isLoadPropertyDict;
    }

    /**
     * Lists labels in a fixed order. Example: with only organization and dictionary loaded, the
     * result is user info, user permission, issue action, issue type. With everything loaded, the
     * list is empty.
     */
    public List<String> getNotLoadInfo() {
        List<String> resultList = new ArrayList<>();
        if (!isLoadUserInfo) resultList.add(USER_INFO);
        if (!isLoadUserPermission) resultList.add(USER_PERMISSION);
        if (!isLoadIssueAction) resultList.add(ISSUE_ACTION);
        if (!isLoadIssueType) resultList.add(ISSUE_TYPE);
        if (!isLoadOrganization) resultList.add(ORGANIZATION);
        if (!isLoadPropertyDict) resultList.add(PROPERTY_DICT);
        return resultList;
    }
}
