package com.aldelin.cmm.app.zigong.http;

import java.util.HashMap;
import java.util.Map;

/**
 * The workbench plug-in's server calls: sign-in, the signed-in user, permissions, organisations,
 * the system notice and the work counters. Each answers the JSON text {"body": ...}.
 */
public class ZigongWorkApiHandle {

    public static void login(String account, String password, HttpClientUtils.OnRequestCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("userName", account);
        params.put("password", password);
        HttpClientUtils.post("/mobile/sessionManageMobileManage/login.action", params, callBack);
    }

    public static void getCurrentUserInfo(HttpClientUtils.OnRequestCallBack callBack) {
        HttpClientUtils.post("/mobile/userMobileManage/getCurrentLoginUser.action", null, callBack);
    }

    public static void getUserPermission(String userId, String versionDate, String originalRoleIds,
                                         HttpClientUtils.OnRequestCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("user.id", userId);
        params.put("versionDate", versionDate);
        params.put("originalRoleIds", originalRoleIds);
        HttpClientUtils.post("/mobile/userPermissionEnameList/findUserAllPermissionMobileByUserId.action", params, callBack);
    }

    public static void getOrganzation(HttpClientUtils.OnRequestCallBack callBack) {
        HttpClientUtils.post("/mobile/organizationMobileManage/findOrganizationsByParent.action", null, callBack);
    }

    public static void getSystemMessage(HttpClientUtils.OnRequestCallBack callBack) {
        HttpClientUtils.post("/mobile/proclamationManage/findProclamationForMobile.action", null, callBack);
    }

    public static void getUserWorkMessage(HttpClientUtils.OnRequestCallBack callBack) {
        HttpClientUtils.post("/mobile/userMessageManage/getUserWorkIngMessageByUserOrg.action", null, callBack);
    }
}
