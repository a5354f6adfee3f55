/*
 * Base task for the concurrent loader. run() wraps the subclass's load() between a start message
 * and a finish message, both sent to a Handler that LoadManager.addTask attaches. Labels, error
 * text, progress share and the success flag are plain fields that LoadManager and LoadRunnable
 * read back. The getters turn null strings into empty strings and turn a progress of -1 into 0.
 */
package com.aldelin.cmm.lib.framework.member.concurrency;

import android.os.Handler;
import android.os.Message;

/**
 * 多线程的加载任务，基类
 */
public abstract class BaseLoadRunnable implements Runnable {

    /**
     * Default priority; LoadRunnable.Builder replaces it only when given a positive value.
     */
    private int priority = 100;
    private boolean isSuccess;
    private String errorMessage;
    private String loadingLabel;
    private String finishLabel;
    /**
     * Share of the overall progress this task adds when it finishes; -1 means not set, and
     * getProgress reports it as 0.
     */
    private int progress;
    private Handler handler;

    public BaseLoadRunnable() {
    }

    public BaseLoadRunnable(String loadingLabel) {
        this.loadingLabel = loadingLabel;
    }

    /**
     * 获取线程的开始监听语句。
     * Get the thread's start listening statement.
     */
    public String getLoadingLabel() {
        return this.loadingLabel == null ? "" : this.loadingLabel;
    }

    /**
     * 获取线程的结束监听语句。
     * Get thread end listening statement.
     */
    public String getFinishLabel() {
        return this.finishLabel == null ? "" : this.finishLabel;
    }

    public void setFinishLabel(String finishLabel) {
        this.finishLabel = finishLabel;
    }

    public void setLoadingLabel(String loadingLabel) {
        this.loadingLabel = loadingLabel;
    }

    public String getErrorMessage() {
        return this.errorMessage == null ? "" : this.errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public int getProgress() {
        return this.progress == -1 ? 0 : this.progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void run() {
        sendStartMessage();
        boolean isSuccess = load();
        sendFinishedMessage(isSuccess);
    }

    public abstract boolean load();

    /**
     * Package-private so that only classes in this package, such as LoadManager.addTask, can
     * attach the handler; while it is null, run() sends no messages at all.
     */
    Handler getHandler() {
        return handler;
    }

    void setHandler(Handler handler) {
        this.handler = handler;
    }


    public void sendStartMessage() {
        if (getHandler() != null) {
            Message startMsg = new Message();
            // The task itself goes in obj so that the receiving handler can tell which task
            // started.
            startMsg.obj = BaseLoadRunnable.this;
            startMsg.what = LoadMessageCode.CODE_START;
            getHandler().sendMessage(startMsg);
        }

    }

    public void sendFinishedMessage(boolean isSuccess) {
        // The flag is stored before posting so the receiver can read isSuccess(). This base
        // version posts an empty message without the task, so LoadManager counts it as finished
        // but adds no progress and makes no per-task callback.
        setSuccess(isSuccess);
        if (handler != null) {
            handler.sendEmptyMessage(LoadMessageCode.CODE_FINISH);
        }
    }
}
