package com.aldelin.cmm.app.newtasklist.bean;

import com.aldelin.cmm.lib.framework.entity.BaseDomain;

/**
 * A hidden-danger record of the daily task list; isHandle is 0 until it is signed, then 1.
 */
public class HiddenDanger extends BaseDomain {
    private int isHandle;

    public int getIsHandle() {
        return isHandle;
    }
}
