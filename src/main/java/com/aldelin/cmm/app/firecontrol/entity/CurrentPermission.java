/*
 * Loads the current user's permission names from the server and answers whether a given name is
 * among them. Constructing an instance fills the PermissionKey fields with their own names, so
 * those constants become the names to test. prepare alone fills the list, so checkPermission
 * returns false until a prepare call has succeeded. getInstance lazily creates and returns a
 * shared instance.
 */
package com.aldelin.cmm.app.firecontrol.entity;

import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.aldelin.cmm.app.firecontrol.api.FireApiHandle;
import com.aldelin.cmm.app.workresults.entity.CurrentUser;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class CurrentPermission {
    private static volatile CurrentPermission instance;

    private List<String> permissionEntityList = new ArrayList<String>();

    public CurrentPermission() {
        // Reflection writes each field's own name into it, so PermissionKey.upreport becomes
        // "upreport". For a static field the object argument is ignored. Names starting with $ are
        // left alone, and fields that cannot be set are skipped silently. Until a
        // CurrentPermission is constructed, these fields stay null.
        Field[] fields = PermissionKey.class.getDeclaredFields();
        for (Field field : fields) {
            field.setAccessible(true);
            try {
                if (!field.getName().startsWith("$")) {
                    field.set(PermissionKey.class, field.getName());
                }
            } catch (Exception e) {
                continue;
            }
        }
    }

    public static CurrentPermission getInstance() {
        if (instance == null) {
            synchronized ((CurrentUser.class)) {
                instance = new CurrentPermission();
            }
        }
        return instance;
    }

    public void prepare(AppCompatActivity activity, final Observer<Boolean> observer){
        FireApiHandle utilsApiHandle = new FireApiHandle(activity);
        // Only onNext is passed on to the caller's observer, as true or false. A failed request
        // arrives as onNext(false), never as onError, and onSubscribe and onComplete are not
        // passed on.
        utilsApiHandle.findPermissionList(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String result) {
                // Clearing first means each response replaces earlier permissions, and an empty
                // response leaves none. On error this method never runs, so the previous list is
                // kept.
                permissionEntityList.clear();
                if (!TextUtils.isEmpty(result)) {
                    // The body is parsed as a JSON array whose objects' ename values become the
                    // stored names; a null parse result adds nothing but still reports true.
                    List<PermissionEntity> entity = JSON.parseArray(result, PermissionEntity.class);
                    if (entity != null) {
                        for (PermissionEntity permission : entity) {
                            permissionEntityList.add(permission.ename);
                        }
                    }
                    if(observer != null) {
                        observer.onNext(true);
                    }
                }else {
                    if(observer != null) {
                        observer.onNext(false);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if(observer != null) {
                    observer.onNext(false);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * A linear, case-sensitive scan; pass a PermissionKey constant, which holds the matching name
     * once the constructor has run. A null argument throws NullPointerException when the list is
     * non-empty.
     */
    public boolean checkPermission(String permission) {
        for (String name : permissionEntityList) {
            if (permission.equals(name)) {
                return true;
            }
        }
        return false;
    }


    public static class PermissionKey {
        public static String newFlowPatrol;
        public static String fireBaseInfoManage;
        public static String fireSuperviseSysManage;

        public static String fireCompanyPublicAdd;
        public static String fireCompanyPublicEdit;

        public static String fireCompanyPublicSearch;

        public static String residentialBuildingManage;
        public static String searchResidentialBuilding;
        public static String addResidentialBuilding;
        public static String updateResidentialBuilding;
        public static String deleteResidentialBuilding;

        public static String genericUnitManage;

        public static String fireCompanyPublicManage;
        public static String searchGenericUnit;
        public static String fireCompanyPublicDelete;
        public static String addGenericUnit;
        public static String updateGenericUnit;
        public static String deleteGenericUnit;
        public static String upreport;
        public static String change;
        public static String assign;
        public static String back;
        public static String belong;
        public static String screen;
        public static String tourFieldResidentialBuilding;
        public static String logOutResidentialBuilding;

        public static String tourFieldGenericUnit;
        public static String logOutGenericUnit;

        public static String firePublicTrainingManage;
        public static String fireNoticeManage;
        public static String fireNoticeSearch;

        public static String delete;
        public static String reload;
        public static String board;

        public static String holidayFirePatrol;
    }
}
