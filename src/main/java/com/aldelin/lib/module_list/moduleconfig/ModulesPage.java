/*
 * One titled page of modules; readMap creates it only with a non-empty item list.
 */
package com.aldelin.lib.module_list.moduleconfig;

import java.util.List;

public class ModulesPage {
    // 标题
    public String pageTitle;
    // modeItem
    public List<ModuleItem> moduleItems;

    public ModulesPage(String pageTitle, List<ModuleItem> moduleItems) {
        this.pageTitle = pageTitle;
        this.moduleItems = moduleItems;
    }
}
