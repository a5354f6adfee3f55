package com.aldelin.cmm.lib.framework.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * The signed-in user of the new system: the OAuth token answer (access_token, user_id, user_name,
 * org_id...), then the details, organisation, notices and lock pattern the app adds. Cached by
 * XCache.
 */
public class XUser implements Serializable {
    private String access_token;
    private String token_type;
    private String refresh_token;
    private long expires_in;
    private String user_id;
    private String user_name;
    private String org_id;
    private List<String> role_ids;
    private boolean firstChangePwd;
    private boolean administrator;
    private String name;
    private String mobile;
    private String workTel;
    private String homeTel;
    private String userType;
    private String password;
    private boolean authenticated;
    private XOrganization organization;
    private List<XMessage> notices;
    private List<String> readNoticeIds;
    private List<Integer> mLockPattern;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getToken_type() {
        return token_type;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public long getExpires_in() {
        return expires_in;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getOrg_id() {
        return org_id;
    }

    public void setOrg_id(String org_id) {
        this.org_id = org_id;
    }

    public List<String> getRole_ids() {
        return role_ids;
    }

    public boolean isFirstChangePwd() {
        return firstChangePwd;
    }

    public void setFirstChangePwd(boolean firstChangePwd) {
        this.firstChangePwd = firstChangePwd;
    }

    public boolean isAdministrator() {
        return administrator;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getWorkTel() {
        return workTel;
    }

    public void setWorkTel(String workTel) {
        this.workTel = workTel;
    }

    public String getHomeTel() {
        return homeTel;
    }

    public void setHomeTel(String homeTel) {
        this.homeTel = homeTel;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public boolean isAuthenticated() {
        return authenticated;
    }

    public void setAuthenticated(boolean authenticated) {
        this.authenticated = authenticated;
    }

    public XOrganization getOrganization() {
        return organization;
    }

    public void setOrganization(XOrganization organization) {
        this.organization = organization;
    }

    public List<XMessage> getNotices() {
        return notices;
    }

    public void setNotices(List<XMessage> notices) {
        this.notices = notices;
    }

    public List<String> getReadNoticeIds() {
        return readNoticeIds;
    }

    public void setReadNoticeIds(List<String> readNoticeIds) {
        this.readNoticeIds = readNoticeIds;
    }

    public List<Integer> getmLockPattern() {
        return mLockPattern;
    }

    public void setmLockPattern(List<Integer> mLockPattern) {
        this.mLockPattern = mLockPattern;
    }

    @Override
    public String toString() {
        return "XUser{user_id=" + user_id + ", user_name=" + user_name + ", org_id=" + org_id + ", name=" + name + "}";
    }
}
