package com.aldelin.cmm.lib.framework.http.newsystem.api;

import androidx.appcompat.app.AppCompatActivity;

import com.aldelin.cmm.lib.framework.member.NewSystemPermissionManager;
import com.aldelin.cmm.lib.framework.member.PermissionManager;
import com.aldelin.cmm.lib.framework.member.cache.Member;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.cmm.lib.framework.pojo.XOrganization;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

/**
 * The start-up loads of the new system, run off the main thread: the user's organisation and the
 * user's permissions (into NewSystemPermissionManager and PermissionManager's switches).
 */
public class NewPermissionHandle extends ApiHandle<NewLoginApi> {

    public NewPermissionHandle() {
        super();
    }

    public NewPermissionHandle(AppCompatActivity activity) {
        super(activity);
    }

    /** The organisation with the id, or null when the call fails. */
    public XOrganization getOrgInfo(String orgId) throws IOException {
        Response<XOrganization> response = api.getOrgInfo(orgId).execute();
        return response.isSuccessful() ? response.body() : null;
    }

    /**
     * Loads the user's permission names and hands them to NewSystemPermissionManager, to the
     * switches of the same name in PermissionManager and to the signed-in member, whose
     * accessPermission the modules ask.
     */
    public boolean queryNewUserPermission() throws IOException {
        Response<List<String>> response = api.getUserAllPermission().execute();
        if (!response.isSuccessful() || response.body() == null) return false;
        Map<String, Boolean> permissions = new HashMap<>();
        for (String name : response.body()) permissions.put(name, true);
        NewSystemPermissionManager.getInstance().addPermissions(permissions);
        for (String permissionEname : response.body()) {
            Field field;
            try {
                field = PermissionManager.class.getDeclaredField(permissionEname);
                field.setAccessible(true);
                field.setBoolean(PermissionManager.class, true);
            } catch (NoSuchFieldException e) {
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        Member member = MemberCache.getInstance().getMember();
        if (member != null) {
            member.setPermissions(response.body());
            MemberCache.getInstance().saveMember();
        }
        return true;
    }
}
