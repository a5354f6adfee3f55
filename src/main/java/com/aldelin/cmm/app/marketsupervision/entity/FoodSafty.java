/*
 * Food-safety supervision record extending ServiceListCommon with a declaration value and
 * personnel text, plus a permission tag constant.
 */
package com.aldelin.cmm.app.marketsupervision.entity;

public class FoodSafty extends ServiceListCommon {

    public static final String TAG_PERMISSION = "action_fm_food_permission_sign";

    /**
     * 申报情况
     */
    private Integer declaration;

    /**
     * 有关人员
     */
    private String personnel;

    /**
     * declaration is a boxed Integer, so it is null when unset, and unboxing it to int then throws
     * NullPointerException.
     */
    public Integer getDeclaration() {
        return declaration;
    }

    public void setDeclaration(Integer declaration) {
        this.declaration = declaration;
    }

    public String getPersonnel() {
        return personnel;
    }

    public void setPersonnel(String personnel) {
        this.personnel = personnel;
    }

}
