/*
 * Maps localized module names to InformationTypeModule entries read from the raw module_config
 * resource. The map is built once, on the first lookup, and kept in a static field. getModule
 * resolves a name through it and returns null when the map could not be built, is empty, or lacks
 * the name.
 */
package com.aldelin.cmm.lib.framework.member.cache;

import android.content.Context;
import android.content.res.Resources;

import com.aldelin.cmm.lib.framework.R;
import com.aldelin.cmm.lib.framework.member.component.FunctionModule;
import com.aldelin.cmm.lib.framework.member.component.InformationTypeModule;
import com.aldelin.cmm.lib.framework.member.component.ModuleControllerCore;
import com.aldelin.lib.util.TQLogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InformationModulesCache {

    private static Map<String, InformationTypeModule> map;

    private static Map<String, InformationTypeModule> getModuleMap(Context context) {
        if (map == null) {
            initInfoModules(context);
        }
        return map;
    }

    /**
     * Each FunctionModule under "InformationModules" is cast to InformationTypeModule and keyed by
     * its name resource, resolved with the given context's Resources; a duplicate name keeps the
     * later module. Any exception, including a failed cast, is logged and leaves map null, so the
     * next lookup tries the read again.
     */
    private static void initInfoModules(Context context) {
        ModuleControllerCore moduleController = new ModuleControllerCore(context, R.raw.module_config);
        try {
            List<FunctionModule> list = moduleController.readModuleList("InformationModules");
            if (list != null) {
                Map<String, InformationTypeModule> moduleMap = new HashMap<>();
                Resources res = context.getResources();

                for (FunctionModule module : list) {
                    InformationTypeModule iModule = (InformationTypeModule) module;
                    moduleMap.put(res.getString(iModule.getModuleNameRes()), iModule);
                }
                map = moduleMap;
            }
        } catch (Exception e) {
            e.printStackTrace();
            TQLogUtils.e(e);
        }
    }


    public static InformationTypeModule getModule(Context context, String informationName) {
        Map<String, InformationTypeModule> informationModuleMap = getModuleMap(context);
        if (informationModuleMap == null || informationModuleMap.size() == 0) {
            return null;
        }
        // The second getModuleMap call returns the same static map the check above just used.
        return getModuleMap(context).get(informationName);
    }

}
