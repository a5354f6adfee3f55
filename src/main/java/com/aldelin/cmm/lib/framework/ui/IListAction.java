/*
 * Declares add, search, delete and refresh operations for list screens.
 */
package com.aldelin.cmm.lib.framework.ui;

public interface IListAction {
    public void add();

    public void search();

    public void delete();

    public void refresh();
}
