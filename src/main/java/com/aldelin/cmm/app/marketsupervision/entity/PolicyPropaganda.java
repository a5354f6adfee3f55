/*
 * Policy-publicity record that adds only a permission tag to ServiceListCommon.
 */
package com.aldelin.cmm.app.marketsupervision.entity;

public class PolicyPropaganda extends ServiceListCommon {

    public static final String TAG_PERMISSION = "action_fm_policy_permission_sign";
}
