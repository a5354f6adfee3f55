/*
 * Business-entity supervision record extending ServiceListCommon with personnel, a child-type
 * dictionary entry and involved goods, plus a permission tag constant.
 */
package com.aldelin.cmm.app.marketsupervision.entity;

import com.aldelin.cmm.lib.framework.entity.PropertyDict;

public class BusinessManage extends ServiceListCommon {

    public static final String TAG_PERMISSION = "action_fm_business_permission_sign";

    /**
     * 有关人员
     */
    private String personnel;

    /**
     * 子类型ID
     */
    private PropertyDict childType;

    /**
     * 涉及物品
     */
    private String involvedGoods;

    public String getPersonnel() {
        return personnel;
    }

    public void setPersonnel(String personnel) {
        this.personnel = personnel;
    }

    /**
     * These accessors are spelled chirldType while the field is childType, so bean-style property
     * lookups see chirldType and field-based mapping sees childType.
     */
    public PropertyDict getChirldType() {
        return childType;
    }

    public void setChirldType(PropertyDict chirldType) {
        this.childType = chirldType;
    }

    public String getInvolvedGoods() {
        return involvedGoods;
    }

    public void setInvolvedGoods(String involvedGoods) {
        this.involvedGoods = involvedGoods;
    }
}
