/*
 * Load step that sets static boolean flags in PermissionManager by reflection to match the current
 * user's permissions. Admins get every field set without a server call. Other users fetch
 * permissions from MemberApiHandle, and handlePermission either uses the fresh list or falls back
 * to a JSON copy cached in userPermission.txt. The cached file, update time, owning user id and
 * role ids in UserPreferences are saved together, so a later run can tell whether the cache
 * belongs to the same user.
 */
package com.aldelin.cmm.app.main.enter.loadInfo;

import com.google.gson.Gson;
import com.aldelin.cmm.lib.framework.entity.PermissionBean;
import com.aldelin.cmm.lib.framework.entity.User;
import com.aldelin.cmm.lib.framework.member.PermissionManager;
import com.aldelin.cmm.lib.framework.member.api.MemberApiHandle;
import com.aldelin.cmm.lib.framework.member.cache.Member;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.cmm.lib.framework.member.concurrency.LoadRunnable;
import com.aldelin.cmm.lib.framework.member.util.IOUtil;
import com.aldelin.cmm.lib.framework.preference.UserPreferences;
import com.aldelin.lib.util.FileUtils;
import com.aldelin.lib.util.TQPathUtils;
import com.aldelin.lib.util.Tip;
import com.aldelin.lib.util.Util;
import com.aldelin.pat.common.FrameworkAppContext;

import io.reactivex.functions.Function;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

public class UserPermissionLoad implements LoadRunnable.Builder.FinishedMessageListener,Function<String, Boolean>  {

    public final String permissionFilePath = TQPathUtils.ExternalFilesDirROOT + "userPermission.txt";

    private UserPreferences mUserPreferences;
    private MemberApiHandle memberApiHandle;

    public LoadRunnable userPermissionLoad(MemberApiHandle m) {
        mUserPreferences = new UserPreferences(FrameworkAppContext.getContext());
        this.memberApiHandle = m;
        return new LoadRunnable.Builder().setAction(this)
                .setLabel("加载权限")
                .setFinishLabel("权限加载完成")
                .setErrorMessage("权限加载失败")
                .setFinishedMessageListener(this)
                .setProgress(20)
                .build();
    }

    @Override
    public void finishedMessage(boolean bool) {
        InfoLoadState.getInstance().setLoadUserPermission(bool);
    }

    @Override
    public Boolean apply(String s) throws Exception {
        boolean flag = false;
        if (MemberCache.getInstance().userNotEmpty()) {
            User user = MemberCache.getInstance().getMember().getUser();
            if (user.isAdmin()) {
                // 管理员特殊处理，有所有权限
                Field[] findFields = PermissionManager.class.getDeclaredFields();
                for (Field field : findFields) {
                    field.setAccessible(true);
                    try {
                        if (!field.getName().startsWith("$")) {
                            field.setBoolean(PermissionManager.class, true);
                        }
                    } catch (IllegalAccessException e) {
                    }
                }
                flag = true;
                InfoLoadState.getInstance().setLoadUserPermission(flag);
            } else {
                mUserPreferences.getPermissionUpdateTime();
                Long userId = mUserPreferences.getPermissionBelongUserId();
                String roleIds = mUserPreferences.getRoleId();
                // The cached file is kept only if it was saved for this same user. Otherwise it is
                // deleted and the stored time and role ids are reset, so another user's
                // permissions cannot become the fallback.
                if (userId > 0 && user.getId().equals(userId)) {
                    FileUtils.fileExists(permissionFilePath);
                } else {
                    FileUtils.deleteFile(permissionFilePath);
                    mUserPreferences.setPermissionUpdateTime("1970-01-01");
                    roleIds = "";
                }
                // 普通用户去拿最新权限跟上次的权限对比
                PermissionBean permissionBean = memberApiHandle.getUserAllPermission(user.getId().toString(), "2018-01-01", roleIds);
                flag = handlePermission(permissionBean, permissionFilePath);
            }
        } else {
            Tip.show("缺少用户信息，无法加载权限");
            // With no cached user, a tip is shown and null is returned rather than false.
            return null;
        }
        return flag;
    }

    /**
     * Returns false for a null bean, an empty list, or a non-updated response with no cache file.
     * Otherwise it copies the list into the member, sets each matching PermissionManager field,
     * ignores names with no field, and returns true.
     */
    public boolean handlePermission(PermissionBean permissionBean, String dir) {

        if (permissionBean == null) {
            return false;
        }
        List<String> permissionEnames;
        // When the server reports no update, the previously written file is read back and parsed
        // with Gson.
        if (permissionBean.isUpdateState()) {
            permissionEnames = permissionBean.getPermissionEnames();
        } else {
            boolean permissionFileExists = FileUtils.fileExists(dir);
            if (!permissionFileExists) {
                return false;
            }
            String loaclPermissionInfo = IOUtil.read(new File(dir));
            Gson gson = new Gson();
            permissionBean = gson.fromJson(loaclPermissionInfo, PermissionBean.class);
            permissionEnames = permissionBean.getPermissionEnames();
        }
        if (Util.isEmpty(permissionEnames)) {
            return false;
        }


        Member member = MemberCache.getInstance()
                .getMember();
        member.setPermissions(permissionEnames);
        for (String permissionName : permissionEnames) {
            try {
                Field field = PermissionManager.class.getDeclaredField(permissionName);
                field.setAccessible(true);
                field.setBoolean(PermissionManager.class, true);
            } catch (NoSuchFieldException e) {
            } catch (IllegalAccessException e1) {
                e1.printStackTrace();
            }
        }
        // State is saved only when a version date is present. The role id list's string form, such
        // as "[3, 7]", has its brackets removed and is stored as "3, 7".
        if (permissionBean.getVersionDate() != null) {
            String lastTime = permissionBean.getVersionDate();
            String roleIds = permissionBean.getRoleIds().toString();
            mUserPreferences.setPermissionBelongUserId(MemberCache.getInstance().getMember().getUser().getId());
            mUserPreferences.setPermissionUpdateTime(lastTime);
            mUserPreferences.setRoleId(roleIds.substring(1, roleIds.length() - 1));
            IOUtil.write(permissionBean.toString(), new File(dir));
        }

        return true;
    }
}
