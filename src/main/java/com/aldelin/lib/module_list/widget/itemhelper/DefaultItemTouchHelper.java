/*
 * ItemTouchHelper subclass that only passes the given Callback to the base class.
 */
package com.aldelin.lib.module_list.widget.itemhelper;

import androidx.recyclerview.widget.ItemTouchHelper;

public class DefaultItemTouchHelper extends ItemTouchHelper {
    public DefaultItemTouchHelper(Callback callback) {
        super(callback);
    }
}
