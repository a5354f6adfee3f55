/*
 * Callback interface that receives the ModuleItem a user clicked.
 */
package com.aldelin.lib.module_list.listener;

import com.aldelin.lib.module_list.moduleconfig.ModuleItem;

public interface OnItemClickListener {
    void onItemClickListener(ModuleItem item);
}
