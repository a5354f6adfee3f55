/*
 * Pyramid-selling supervision record extending ServiceListCommon with personnel text and a
 * category held as a PropertyDict, plus a permission tag constant.
 */
package com.aldelin.cmm.app.marketsupervision.entity;

import com.aldelin.cmm.lib.framework.entity.PropertyDict;

public class PyramidSale extends ServiceListCommon {

    public static final String TAG_PERMISSION = "action_fm_drugs_permission_sign";

    /**
     * 有关人员
     */
    private String personnel;

    /**
     * 传销类别
     */
    private PropertyDict pyramidCategory;

    public String getPersonnel() {
        return personnel;
    }

    public void setPersonnel(String personnel) {
        this.personnel = personnel;
    }

    /**
     * pyramidCategory is null until set, and the setter stores whatever reference it is given.
     */
    public PropertyDict getPyramidCategory() {
        return pyramidCategory;
    }

    public void setPyramidCategory(PropertyDict pyramidCategory) {
        this.pyramidCategory = pyramidCategory;
    }
}
