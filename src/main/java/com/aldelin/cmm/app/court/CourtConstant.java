package com.aldelin.cmm.app.court;

/**
 * Codes for CourtItemBean.currentStep, 0 to 4. Keep the two lists matching.
 */
public class CourtConstant {

    //状态 0待处理 1处理中 2已处理 3打回 4撤销
    public static final int COURT_PENDING = 0; // 待处理
    public static final int COURT_BEING_PROCESSED = 1; // 处理中
    public static final int COURT_PROCESSED = 2; //已处理
    public static final int COURT_SENDBACK = 3; //打回
    public static final int COURT_REVOCATION = 4; //撤销
}
