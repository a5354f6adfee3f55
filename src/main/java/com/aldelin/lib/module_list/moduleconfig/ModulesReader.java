/*
 * Static entry points that resolve a raw resource by its name and pass it to ModuleXmlReader; read
 * returns a flat item list and readMap returns a list of pages.
 */
package com.aldelin.lib.module_list.moduleconfig;

import android.content.Context;

import java.util.List;

public class ModulesReader {
    public static List<ModuleItem> read(Context context, String rawId, String nodeName) {
        //通过资源名称获取raw文件中的资源标识符
        int xmlId = context.getResources().getIdentifier(rawId, "raw", context.getPackageName());
        ModuleXmlReader mModuleXmlReader = new ModuleXmlReader(context, xmlId,nodeName);
        return mModuleXmlReader.read();
    }

    public static List<ModulesPage> readMap(Context context, String rawId, String nodeName) {
        //通过资源名称获取raw文件中的资源标识符
        int xmlId = context.getResources().getIdentifier(rawId, "raw", context.getPackageName());
        ModuleXmlReader mModuleXmlReader = new ModuleXmlReader(context, xmlId,nodeName);
        return mModuleXmlReader.readMap();
    }
}
