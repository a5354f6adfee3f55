/*
 * Holds the logged-in user's cached state: the User, the child grid organizations, two ID/name
 * pair lists derived from them, and a permission name array. setChildOrgList discards the derived
 * lists. getSimpleChildOrgList rebuilds both from mChildOrgList when its own list is empty, so
 * getSimpleChildrenOrgsName has entries only after that getter has run. accessPermission grants
 * everything to an admin user and otherwise matches against the names stored by setPermissions.
 * toString returns the Gson JSON of all fields.
 */
package com.aldelin.cmm.lib.framework.member.cache;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.aldelin.cmm.lib.framework.entity.User;
import com.aldelin.lib.util.Tip;
import com.aldelin.pat.common.entity.Organization;

import java.util.ArrayList;
import java.util.List;

/**
 * 当前登录用户的缓存信息
 * 包括用户、子网格组织和权限
 */
public class Member{
    private final static String TAG = Member.class.getSimpleName();

    private User user;//当前用户信息
    private List<Organization> mChildOrgList = new ArrayList<Organization>();//当前机构的子网格组织
    /**
     * Pairs of organization ID string and display name, rebuilt by formatOrgInformation.
     */
    private List<NameValuePair> mSimpleChildOrgList = new ArrayList<NameValuePair>();//当前机构的子网格
    /**
     * Pairs of department number and the same display name, built alongside mSimpleChildOrgList.
     */
    private List<NameValuePair> mSimpleChildOrgNameList = new ArrayList<NameValuePair>();//子网格简述

    /**
     * Stays null until setPermissions gets a non-null list; while null, accessPermission denies
     * every check by a non-admin user.
     */
    private String[] permissionNames;

    /**
     * Logs and shows a tip when no user is cached, but still returns null, so callers must check
     * the result.
     */
    public User getUser() {
        if (user == null) {
            Log.e(TAG, "getUser: 当前用户信息为空");
            Tip.show("当前用户信息为空");
        }
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public List<Organization> getChildOrgList() {
        return mChildOrgList;
    }

    /**
     * Replacing the child list empties both derived lists, so the next getSimpleChildOrgList call
     * rebuilds them from the new list.
     */
    public void setChildOrgList(List<Organization> mChildOrgList) {
        this.mChildOrgList = mChildOrgList;
        this.mSimpleChildOrgList = new ArrayList<NameValuePair>();
        this.mSimpleChildOrgNameList = new ArrayList<NameValuePair>();
    }

    /**
     * Falls back to "-1" when no user or no user organization is cached.
     */
    public String getOrgId() {
        if (user != null && user.getOrganization() != null) {
            return user.getOrganization().getId().toString();
        } else {
            return "-1";
        }
    }

    /**
     * 当前网格的下一级子网格转换简单数据，包含网格ID和网格名称
     */
    public List<NameValuePair> getSimpleChildOrgList() {
        // An empty list also triggers a rebuild, so a child list that yields no pairs is
        // reformatted on every call. Exceptions while formatting are only logged, and the list
        // built so far is returned.
        if(mSimpleChildOrgList == null || mSimpleChildOrgList.size() == 0) {
            try {
                formatOrgInformation(mChildOrgList);
            }catch(Exception e) {
                Log.e("", "", e);
            }
        }
        return mSimpleChildOrgList;
    }

    /**
     * 由子网格列表生成网格ID、部门编号与名称的对应数据
     */
    private void formatOrgInformation(List<Organization> orgList) {
        // Both lists are recreated before the null check, so a null orgList leaves them empty
        // rather than holding old entries.
        mSimpleChildOrgList = new ArrayList<NameValuePair>();
        mSimpleChildOrgNameList = new ArrayList<NameValuePair>();
        if (orgList == null) {

            return;
        }

        int i = 0;
        String orgName = "";
        // The first child is labeled with the user's organization name alone, and later children
        // with that name plus their own. Example: user organization "A" and children "x" and "y"
        // give the labels "A" and "Ay".
        for (Organization org : orgList) {
            if(i==0){
                orgName = user.getOrganization().getOrgName();
            }else{
                orgName = user.getOrganization().getOrgName()+org.getOrgName();
            }
            mSimpleChildOrgList.add(new NameValuePair(String.valueOf(org.getId()), orgName));
            mSimpleChildOrgNameList.add(new NameValuePair(org.getDepartmentNo(), orgName));
            i++;
        }
    }

    /**
     * 获取子网格简述
     */
    public List<NameValuePair> getSimpleChildrenOrgsName() {
        return mSimpleChildOrgNameList;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }


    /**
     * 设置登录者的角色验证权限
     * @param permissionList
     */
    public void setPermissions(List<String> permissionList){
        // A null list leaves the previous permissions in place.
        if(permissionList!=null){
            permissionNames = new String[permissionList.size()];
            for(int i=0;i<permissionList.size();i++){
                permissionNames[i] = permissionList.get(i);
            }
        }
    }

    /**
     * 判断登录者是否具有指定角色
     * @param permission 权限字符
     * @return true/false
     */
    public boolean accessPermission(String permission){
        // An admin passes every check, even one with an empty permission name.
        if (user!=null&&user.isAdmin()) {
            return true;
        }else{
            if(permissionNames==null||TextUtils.isEmpty(permission)){
                return false;
            }
            for (String name : permissionNames) {
                if(name.equals(permission)){
                    return true;
                }
            }
            return false;
        }
    }

    public Organization getCurrentOrganization() {
        if(getUser() != null) {
            return getUser().getOrganization();
        }

        return null;
    }
}
