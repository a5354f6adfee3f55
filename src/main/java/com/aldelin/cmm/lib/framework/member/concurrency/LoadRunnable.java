/*
 * Concrete retrying task that also reports its own outcome to a per-task listener. When it
 * finishes, it notifies LoadManager's handler with itself attached, then posts a finish code and a
 * success-or-failure code to its own stateHandler. That handler's dispatchMessage calls the
 * onLoadingStateListener on the thread that created the task. The nested Builder makes an
 * anonymous subclass whose load() runs a supplied Function. That subclass also calls an optional
 * FinishedMessageListener on the worker thread before the normal finish reporting.
 */
package com.aldelin.cmm.lib.framework.member.concurrency;

import android.os.Handler;
import android.os.Message;

import io.reactivex.functions.Function;

/**
 * 线程类,支持发送UI触发事件,支持loading的显示,设置优先级,进度占比,含有Builder的建造者.
 */
public class LoadRunnable extends LoadAutoRetryRunnable {

    private onLoadingStateListener loadingStateListener;
    /**
     * Built with the no-argument Handler constructor, so it binds to the looper of the thread that
     * constructs this LoadRunnable. That thread must have a looper, and the state callbacks run on
     * it.
     */
    protected Handler stateHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {

            // The listener is called before super.dispatchMessage, and the error message and label
            // are read when the message is delivered, not when it was posted.
            if (loadingStateListener != null) {
                switch (msg.what) {
                    case LoadMessageCode.CODE_FAIL:
                        loadingStateListener.onFail(getErrorMessage());
                        break;
                    case LoadMessageCode.CODE_START:
                        loadingStateListener.onStart(getLoadingLabel());
                        break;
                    case LoadMessageCode.CODE_FINISH:
                        loadingStateListener.onFinish();
                        break;
                    case LoadMessageCode.CODE_SUCCESS:
                        loadingStateListener.onSuccess();
                        break;
                }
            }

            super.dispatchMessage(msg);
        }
    };

    public onLoadingStateListener getLoadingStateListener() {
        return loadingStateListener;
    }

    public void setLoadingStateListener(onLoadingStateListener loadingStateListener) {
        this.loadingStateListener = loadingStateListener;
    }

    public interface onLoadingStateListener {
        void onStart(String labelName);

        void onSuccess();

        void onFinish();

        void onFail(String errorMessage);
    }

    @Override
    public boolean load() {
        // Without an override, every attempt fails and the task reports failure; the Builder
        // supplies a working load().
        return false;
    }

    @Override
    public void run() {
        super.run();
    }

    @Override
    public void sendFinishedMessage(boolean isSuccess) {
        setSuccess(isSuccess);
        // Unlike the base version, this message carries the task, so LoadManager can add its
        // progress share and pass the task to onSonLoadFinish.
        if (getHandler() != null) {
            Message finishedMsg = new Message();
            finishedMsg.obj = LoadRunnable.this;
            finishedMsg.what = LoadMessageCode.CODE_FINISH;
            getHandler().sendMessage(finishedMsg);
        }
        // Both codes go to the same handler in order, so onFinish is delivered before onSuccess or
        // onFail.
        stateHandler.sendEmptyMessage(LoadMessageCode.CODE_FINISH);
        stateHandler.sendEmptyMessage(isSuccess ? LoadMessageCode.CODE_SUCCESS : LoadMessageCode.CODE_FAIL);
    }

    /**
     * 建造者模型
     */
    public static class Builder {

        String label;
        String finishLabel;
        String errorMsg;
        int priority;
        /**
         * Defaults are one attempt, progress 0 and priority 0.
         */
        int retryTime = 1;
        int progress;
        FinishedMessageListener finishedMessageListener;
        Function<String, Boolean> action;

        /**
         * 创建LoadRunnable
         */
        public LoadRunnable build() {
            // The anonymous subclass reads action and finishedMessageListener from this Builder
            // each time it needs them, so changing them on the Builder after build() also affects
            // runnables already built. Labels, retry count, progress and priority are copied here
            // once.
            LoadRunnable loadRunnable = new LoadRunnable() {
                @Override
                public boolean load() {
                    return loadOnBackground();
                }

                @Override
                public void sendFinishedMessage(boolean isSuccess) {

                    // Runs on whatever thread runs the task, before the manager's handler and the
                    // state handler are posted to.
                    if (finishedMessageListener != null)
                        finishedMessageListener.finishedMessage(isSuccess);

                    super.sendFinishedMessage(isSuccess);
                }
            };

            if (label != null) {
                loadRunnable.setLoadingLabel(label);
            }

            if (finishLabel != null) {
                loadRunnable.setFinishLabel(finishLabel);
            }

            if (errorMsg != null) {
                loadRunnable.setErrorMessage(errorMsg);
            }

            if (retryTime != -1) {
                loadRunnable.setRetryTimes(retryTime);
            }

            if (progress != -1) {
                loadRunnable.setProgress(progress);
            }

            // Only a positive value replaces the runnable's default priority of 100, so the
            // Builder's default of 0 keeps 100.
            if (priority > 0) {
                loadRunnable.setPriority(priority);
            }

            return loadRunnable;
        }

        /**
         * 设置任务是否完成的监听。
         */
        public Builder setFinishedMessageListener(FinishedMessageListener msgListener) {
            finishedMessageListener = msgListener;
            return this;
        }

        /**
         * 设置后台执行的加载动作。
         */
        public Builder setAction(Function<String, Boolean> action) {
            this.action = action;
            return this;
        }

        /**
         * 运行加载事件LoadRunnable.
         */
        private boolean loadOnBackground() {
            try {
                // The Function receives an empty string. Any exception it throws, including the
                // NullPointerException raised when no action was set, counts as a failed attempt,
                // and the retry loop moves on.
                return action.apply("");
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        /**
         * 设置线程的开始监听语句。
         */
        public Builder setLabel(String label) {
            this.label = label;
            return this;
        }

        /**
         * 设置线程的结束监听语句。
         */
        public Builder setFinishLabel(String label) {
            this.finishLabel = label;
            return this;
        }

        /**
         * 设置错误的回调语句。
         */
        public Builder setErrorMessage(String message) {
            this.errorMsg = message;
            return this;
        }

        /**
         * 设置尝试连接次数。
         */
        public Builder setRetryTime(int retryTime) {

            // Zero is accepted; with zero attempts, run() never calls load() and reports failure.
            if (retryTime < 0) {
                throw new RuntimeException("LoadRunnable 不能设置 retryTime 为小于等于0的值");
            }

            this.retryTime = retryTime;
            return this;
        }

        /**
         * 设置进度
         */
        public Builder setProgress(int progress) {
            // Only negative values are rejected, so -1 cannot reach build() through this setter; a
            // value of 0 makes a task that adds nothing to the overall progress.
            if (progress < 0) {
                throw new RuntimeException("LoadRunnable 不能设置 progress 为小于等于0的值");
            }

            this.progress = progress;
            return this;
        }

        /**
         * 设置优先级。
         */
        public Builder setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        /**
         * 任务是否完成的监听。
         */
        public interface FinishedMessageListener {
            void finishedMessage(boolean isSuccess);
        }
    }

}
