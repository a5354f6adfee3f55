/*
 * Holds one row of the selection list: its name, whether it is checked, and whether choosing it
 * must clear every other selection.
 */
package com.aldelin.cmm.lib.framework.member.propertyselect;

import com.aldelin.cmm.lib.framework.entity.BaseDomain;

public class SelectMultiBean extends BaseDomain {
    public boolean isCheck;
    private String name;
    //多选还是单选
    private boolean isSingleCheck = false;

    /**
     * Leaves isSingleCheck false. initView uses this form to seed preselected names, where only
     * the name and check state matter.
     */
    public SelectMultiBean(boolean isCheck, String name) {
        this.isCheck = isCheck;
        this.name = name;
    }
    public SelectMultiBean(boolean isCheck, String name,boolean isSingleCheck) {
        this.isCheck = isCheck;
        this.name = name;
        this.isSingleCheck = isSingleCheck;
    }

    public boolean isSingle() {
        return isSingleCheck;
    }

    public void setSingle(boolean singleCheck) {
        isSingleCheck = singleCheck;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
