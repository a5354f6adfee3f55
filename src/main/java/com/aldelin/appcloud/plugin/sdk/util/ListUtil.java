package com.aldelin.appcloud.plugin.sdk.util;

import com.aldelin.appcloud.plugin.sdk.model.Plugin;

import java.util.ArrayList;
import java.util.List;

public class ListUtil {
    /**
     * A new list of copies, so callbacks can't change the plug-ins being downloaded.
     */
    public static List<Plugin> deepCopy(List<Plugin> src) {
        if (src == null) {
            return null;
        }
        List<Plugin> copy = new ArrayList<>(src.size());
        for (Plugin p : src) {
            copy.add(p == null ? null : p.clone());
        }
        return copy;
    }
}
