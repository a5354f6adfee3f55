package com.aldelin.cmm.app.newtasklist.bean;

/**
 * 类型意义：
 * Verification:走访核实；
 * PoliceWork:民警任务；
 * Exceptional:异常情况；
 * Drug:吸毒人员;
 * CommunityCorrection:社区矫正人员；
 * Releases:刑释解教；
 * MentalPatient:肇事肇祸精神病人人员；
 * HiddenDanger:重点隐患；
 *
 */
public enum TaskType {
    /**
     * Declaration order fixes ordinal() and values(); reordering constants changes both.
     */
    Verification,
    PoliceWork,
    Exceptional,
    Drug,
    MentalPatient,
    CommunityCorrection,
    Releases,
    HiddenDanger;

}
