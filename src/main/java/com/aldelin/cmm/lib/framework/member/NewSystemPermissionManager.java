/*
 * Holds a name-to-Boolean permission map in a lazily created singleton. addPermissions replaces
 * the map and persists it as JSON in the ACCESS preferences, so accessPermission can reload it
 * whenever the in-memory map is empty. addPermission only adds to memory. accessPermission takes
 * one name or names joined by | and returns true when any of them maps to true.
 */
package com.aldelin.cmm.lib.framework.member;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.aldelin.cmm.lib.framework.member.util.LogUtil;
import com.aldelin.pat.common.FrameworkAppContext;

import java.util.HashMap;
import java.util.Map;

/**
 * 数采重构后的权限处理集合类
 * 新的
 */
public class NewSystemPermissionManager {
    /**
     * A name that is absent and one mapped to false both count as denied. After a reload, this
     * field holds the map Gson built.
     */
    private Map<String, Boolean> permissionMap = new HashMap<>();
    private static NewSystemPermissionManager permissionManager;
    /**
     * Raw JSON read from preferences at most once per addPermissions call, which resets it to null
     * so the next reload reads the new value.
     */
    private String permissonStr;

    private NewSystemPermissionManager() {

    }

    public static NewSystemPermissionManager getInstance() {
        // Double-checked creation: the inner test stops two threads that both passed the outer
        // test from each building an instance.
        if (permissionManager == null) {
            synchronized (NewSystemPermissionManager.class) {
                if (permissionManager == null) {
                    permissionManager = new NewSystemPermissionManager();
                }
            }
        }
        return permissionManager;
    }

    /**
     * 添加单个权限
     */
    public void addPermission(String permission) {
        if (!TextUtils.isEmpty(permission)) {
            permissionMap.put(permission, true);
        }
    }

    /**
     * 添加一个权限集合
     * @param permissionList 权限集合
     * */
    public void addPermissions(Map<String, Boolean> permissionList) {
        // Replaces rather than merges, dropping names added earlier through addPermission.
        permissionMap.clear();
        permissionMap.putAll(permissionList);
        permissonStr = null;
        FrameworkAppContext.getContext().getSharedPreferences("ACCESS",Context.MODE_PRIVATE).edit().putString("permissionMap", new Gson().toJson(permissionList)).apply();
        LogUtil.getInstance().e("新系统权限----》" + permissionList.toString());
    }

    public boolean accessPermission(String permission) {
        boolean isHavePermission = false;
        // Only an empty in-memory map triggers the reload. The raw JSON is read from preferences
        // and cached in permissonStr until addPermissions replaces it.
        if (permissionMap == null || permissionMap.size() == 0) {
            try {
                if (permissonStr == null) {
                    permissonStr = FrameworkAppContext.getContext().getSharedPreferences("ACCESS",Context.MODE_PRIVATE).getString("permissionMap", null);
                    LogUtil.getInstance().e("权限集合1：：--》 " + permissonStr);
                }
                if (permissonStr != null) {
                    Map dmap = new Gson().fromJson(permissonStr, Map.class);
                    if (dmap != null && dmap.size() > 0) {
                        permissionMap = dmap;
                    }
                    LogUtil.getInstance().e("权限集合：：--》 " + dmap.get(permission));
                }
            } catch (Exception e) {

            }
        }
        // Any-of semantics: with {edit: true}, view|edit yields true and view|delete yields false.
        // The split pattern escapes | because split takes a regex.
        if(permission.contains("|")){
            String[] permissions=permission.split("\\|");
            for(String pp:permissions){
                if (permissionMap.get(pp) != null && permissionMap.get(pp)) {
                    isHavePermission = true;
                }
            }
        }else {
            if (permissionMap.get(permission) != null && permissionMap.get(permission)) {
                isHavePermission = true;
            }
        }
        return isHavePermission;
    }
}
