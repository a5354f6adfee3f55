/*
 * Task that calls load() until it returns true or the attempt count runs out, then reports the
 * final result once.
 */
package com.aldelin.cmm.lib.framework.member.concurrency;

/**
 * 自动重试型,多线程的加载任务
 */
public abstract class LoadAutoRetryRunnable extends BaseLoadRunnable {

    private int retryTimes = 1;

    /**
     * 获取尝试加载次数。
     * get the Number of attempts.
     */
    public int getRetryTimes() {
        return retryTimes;
    }

    /**
     * 设置尝试加载次数。
     * set the Number of attempts.
     */
    public void setRetryTimes(int retryTimes) {
        this.retryTimes = retryTimes;
    }

    @Override
    public void run() {
        sendStartMessage();
        boolean isSuccess = false;
        // Example: with retryTimes 3 and load returning false and then true, load runs twice. With
        // 0 or a negative count, load never runs and false is reported.
        for (int i = 0; i < getRetryTimes(); i++) {
            if (isSuccess) {
                break;
            }
            isSuccess = load();
        }

        sendFinishedMessage(isSuccess);
    }
}
