/*
 * Defines a folder module with its own name and icon, whose child modules are read from the
 * module_config list named PlaceModuleList. Each child is kept only if the member holds the
 * permission tied to its type: place, unit or important place. Modules of any other type are
 * dropped. A read failure returns whatever was collected before it.
 */
package com.aldelin.cmm.app.unitplace.common;

import android.content.Context;

import com.aldelin.cmm.app.unitplace.R;
import com.aldelin.cmm.app.unitplace.important.ImportantPlaceModule;
import com.aldelin.cmm.app.unitplace.place.PlaceModule;
import com.aldelin.cmm.app.unitplace.unit.UnitModule;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.cmm.lib.framework.member.component.FunctionModule;
import com.aldelin.cmm.lib.framework.member.component.ModuleControllerCore;
import com.aldelin.cmm.lib.framework.member.permission.PermissionKey;
import com.aldelin.cmm.lib.framework.ui.FolderModule;

import java.util.ArrayList;
import java.util.List;

public class UnitPlaceModule extends FolderModule{

    public UnitPlaceModule(Context context) {
        super(context);
        setModuleNameRes(R.string.title_module_place);
        setModuleImgRes(R.drawable.module_house);
    }

    @Override protected List<FunctionModule> getFunctionModules() {
        ModuleControllerCore moduleController = new ModuleControllerCore(mContext, R.raw.module_config);
        List<FunctionModule> modules = new ArrayList<>();
        try {
            for (FunctionModule functionModule : moduleController.readModuleList("PlaceModuleList")) {

                // && binds tighter than ||, so each type is paired with its own key. For example,
                // a UnitModule is kept when newCompanyInformation is granted, even if
                // newPlaceInformation is denied.
                if (functionModule instanceof PlaceModule
                        && MemberCache.accessPermission(PermissionKey.newPlaceInformation)
                        || (functionModule instanceof UnitModule && MemberCache.accessPermission(
                                PermissionKey.newCompanyInformation))
                        || (functionModule instanceof ImportantPlaceModule && MemberCache.accessPermission(
                                PermissionKey.newKeyCompanyPlace))) {
                    modules.add(functionModule);
                }
            }
        } catch (Exception e) {
            // The exception is printed and swallowed, so callers get a possibly empty list instead
            // of an error.
            e.printStackTrace();
        }
        return modules;
    }
}
