/*
 * Wraps MemberApi calls for an activity. login and getCurrentUser run through RetrofitUtil with a
 * progress dialog and report to the caller's Observer. getMemberOrganization and
 * getUserAllPermission block on execute, so they must run off the main thread.
 * getUserAllPermission keeps a JSON copy of the last permission list in a file. It falls back to
 * that copy when the server reports no update, and turns each permission name on as a static
 * boolean in PermissionManager.
 */
package com.aldelin.cmm.app.population.loadBasicInfo;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.aldelin.android.lib.kernel.network.retrofit.ApiHandle;
import com.aldelin.cmm.lib.framework.entity.MobileUserInfo;
import com.aldelin.cmm.lib.framework.entity.PermissionBean;
import com.aldelin.cmm.lib.framework.entity.User;
import com.aldelin.cmm.lib.framework.entity.UserOrganization;
import com.aldelin.cmm.lib.framework.http.retrofit.RetrofitUtil;
import com.aldelin.cmm.lib.framework.member.PermissionManager;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.cmm.lib.framework.member.util.IOUtil;
import com.aldelin.cmm.lib.framework.preference.UserPreferences;
import com.aldelin.lib.util.FileUtils;
import com.aldelin.lib.util.TQPathUtils;
import com.aldelin.lib.util.Util;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class MemberApiHandle extends ApiHandle<MemberApi> {

    /**
     * Local cache of the last permission response. Its presence decides which version date is
     * sent, and it is read back when the server reports no change.
     */
    public final String permissionFilePath = TQPathUtils.ExternalFilesDirROOT + "userPermission.txt";

    public MemberApiHandle(AppCompatActivity activity) {
        super(activity);
    }

    //登录
    public void login(String userName, String password, MobileUserInfo mobileUserInfo, Observer<String> observer) {
        HashMap<String, String> params = new HashMap<>();
        // With no device info, login sends only the user name and password, with an empty query
        // map.
        if (mobileUserInfo != null) {
            params.put("mobileVersion", mobileUserInfo.getClientVersion());
            params.put("mobileInnerVersion", mobileUserInfo.getMobileInnerVersion());
            params.put("mobileType", mobileUserInfo.getMobileModel());
            params.put("mobileSystemVersion", mobileUserInfo.getAndriodVersion());
            params.put("imei", mobileUserInfo.getMobileIMEI());
            params.put("imsi", mobileUserInfo.getMobileIMSI());
        }
        Observable<String> observable = getApi().login(userName, password, params);
        RetrofitUtil.executeWithDialog(getActivity(), observable, observer);
    }

    public void getCurrentUser(Observer<User> observer) {
        Observable<User> currentUser = getApi().getCurrentUser();
        RetrofitUtil.executeWithDialog(getActivity(), currentUser, observer);
    }

    public UserOrganization getMemberOrganization() {
        Call<UserOrganization> userOrganizationCall = getApi().findOrganizationsByParent();
        try {
            // Blocks the calling thread. body() is null for a non-2xx response, and an IO failure
            // also returns null.
            Response<UserOrganization> userOrganizationResponse = userOrganizationCall.execute();
            return userOrganizationResponse.body();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public boolean getUserAllPermission(String versionDate, String originalRoleIds, UserPreferences userPreferences) {
        User user = null;
        if (MemberCache.getInstance().userNotEmpty()) {
            user = MemberCache.getInstance().getMember().getUser();
        }
        // With no cached member or no user id, nothing is requested and the result is false.
        if (user == null || user.getId() == null) {
            return false;
        }
        String userId = user.getId().toString();
        boolean versionState;
        // Without a cache file, 1970-01-01 is sent in place of the caller's versionDate. With a
        // cache file, the stored date is sent.
        if (FileUtils.fileExists(permissionFilePath)) {
            versionState = true;
        } else {
            versionState = false;
        }
        try {
            Call<PermissionBean> userAllPermission = getApi().getUserAllPermission(userId, versionState ? versionDate : "1970-01-01", originalRoleIds);
            Response<PermissionBean> beanResponse = userAllPermission.execute();
            PermissionBean permissionBean = beanResponse.body();
            if (permissionBean == null) {
                return false;
            }
            List<String> permissionEnames;
            // When the server reports no update, the list comes from the cached file. If the file
            // is missing, there is nothing to apply, and the result is false.
            if (permissionBean.isUpdateState()) {
                permissionEnames = permissionBean.getPermissionEnames();
            } else {
                if (!FileUtils.fileExists(permissionFilePath)) {
                    return false;
                }
                File file = new File(permissionFilePath);
                String strResponse = IOUtil.read(file);
                permissionBean = new Gson().fromJson(strResponse, PermissionBean.class);
                permissionEnames = permissionBean.getPermissionEnames();
            }
            // A null or empty list returns false before any flag is touched.
            if (Util.isEmpty(permissionEnames)) {
                return false;
            }
            // 按权限名打开 PermissionManager 中同名的静态开关
            for (String permissionEname : permissionEnames) {
                Field field;
                try {
                    // Names with no matching field are skipped silently. A matching field that is
                    // not boolean makes setBoolean throw IllegalArgumentException. That exception
                    // escapes the inner catch and reaches the outer one, which returns false, and
                    // flags set before it stay true.
                    field = PermissionManager.class.getDeclaredField(permissionEname);
                    field.setAccessible(true);
                    field.setBoolean(PermissionManager.class, true);
                } catch (NoSuchFieldException e) {
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }

            // The version date, role ids and the bean are saved only when the response carries a
            // version date. The file is read back later with Gson, so it relies on
            // PermissionBean.toString producing its JSON.
            if (permissionBean.getVersionDate() != null) {
                String permissionUpdateTime = permissionBean.getVersionDate();
                String roleId = permissionBean.getRoleIds().toString();
                userPreferences.setPermissionUpdateTime(permissionUpdateTime);
                // Strips the first and last characters of the role-id text. If it prints as a list
                // such as [3, 7], the stored value is 3, 7.
                userPreferences.setRoleId(roleId.substring(1, roleId.length() - 1));
                IOUtil.write(permissionBean.toString(), new File(permissionFilePath));
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
