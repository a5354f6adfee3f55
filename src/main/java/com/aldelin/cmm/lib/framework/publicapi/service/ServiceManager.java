/*
 * Static registry from action name to CommonActionImpl that APIService reads. An action is visible
 * to clients only after register has run for it.
 */
package com.aldelin.cmm.lib.framework.publicapi.service;

import com.aldelin.pat.publicapi.CommonActionImpl;

import java.util.HashMap;

public class ServiceManager {
    /**
     * Registering an existing name replaces the earlier implementation.
     */
    private static HashMap<String, CommonActionImpl> maps = new HashMap<>();

    public static void register(String actionName, CommonActionImpl impl) {
        maps.put(actionName, impl);
    }

    public static CommonActionImpl get(String actionName) {
        return maps.get(actionName);
    }

}
