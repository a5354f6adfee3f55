/*
 * Other-situation record that adds only a permission tag to ServiceListCommon.
 */
package com.aldelin.cmm.app.marketsupervision.entity;

public class OtherSituation extends ServiceListCommon {

    public static final String TAG_PERMISSION = "action_fm_drugs_permission_sign";
}
