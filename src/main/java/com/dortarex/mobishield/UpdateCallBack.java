package com.dortarex.mobishield;

/**
 * 升级病毒库的回调接口
 */

public interface UpdateCallBack {
    /**
     * Passed to the UpdateChecker task queued by ShieldHelper.updateVersion.
     */
    void checkStart();
    void complete();
    void loadingStart();
    void loadingNewEnd();
    void fail(int state, String msg);
    void loadOld(int nextOffset, int total);
    void checkResult(String updateDate, String virusVersion);
}
