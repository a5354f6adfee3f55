/*
 * Runs a batch of LoadRunnable tasks on a fixed thread pool and turns their messages into listener
 * callbacks on the main thread. addTask configures each task and attaches the manager's
 * main-thread Handler. execute() posts a start message and hands every task to the pool, and each
 * task posts its own start and finish messages back. handleMessage adds up the tasks' progress
 * shares and counts finishes until every added task is done. Every message is handled on the main
 * looper, so the counters change on that one thread only.
 */
package com.aldelin.cmm.lib.framework.member.concurrency;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 多线程加载管理器。
 * <p>
 * 注意点：
 * 1.只能在主线程初始化时实例化
 * 2.执行完{@link #execute()}后再次执行会爆出异常
 */
public class LoadManager {

    public interface OnLoadingListener {
        /**
         * 总任务开始加载。
         * Total Task begins loading.
         */
        void onLoadStart();

        /**
         * 子任务线程开始加载。
         * Subtask thread begins loading.
         *
         * @param runnable 线程任务
         */
        void onSonLoadStart(LoadRunnable runnable, int progress);

        /**
         * 总任务加载完毕。
         * Total Task loading is complete.
         */
        void onLoadStop();

        /**
         * 子任务加载完毕。
         * Subtask loading is complete.
         */
        void onSonLoadFinish(LoadRunnable runnable, int progress);
    }

    protected OnLoadingListener onLoadingListener;
    private ExecutorService fixedThreadPool;
    /**
     * Finish messages received since execute(); onLoadStop fires when this count equals the number
     * of added tasks.
     */
    private int finishedRunnableNumber;
    private boolean isExecute = false;
    private List<BaseLoadRunnable> runnables = new ArrayList<>();
    //线程池默认大小
    private int ThreadPoolSize = 3;
    /**
     * Running sum of the finished tasks' progress shares, capped at 100.
     */
    private int finishProgress;
    protected Handler handler;

    public void handleMessage(Message msg) {
        switch (msg.what) {
            // This case receives both the manager's own start message, which has no obj, and each
            // task's start message, whose obj is the task, so onLoadStart runs for both kinds.
            case LoadMessageCode.CODE_START:
                if (onLoadingListener != null) {
                    onLoadingListener.onLoadStart();
                }

                if (msg.obj != null && onLoadingListener != null) {
                    LoadRunnable loadRunnable = (LoadRunnable) msg.obj;
                    onLoadingListener.onSonLoadStart(loadRunnable, finishProgress);
                }

                break;
            case LoadMessageCode.CODE_FINISH:

                if (msg.obj != null && onLoadingListener != null) {
                    LoadRunnable loadRunnable = (LoadRunnable) msg.obj;
                    // Example: three tasks with progress 40 each give 40, then 80, then 120 capped
                    // to 100.
                    finishProgress += loadRunnable.getProgress();

                    if (finishProgress > 100) {
                        finishProgress = 100;
                    }

                    onLoadingListener.onSonLoadFinish(loadRunnable, finishProgress);
                }

                // Counted even when the message carries no task, as with BaseLoadRunnable's empty
                // finish message.
                finishedRunnableNumber++;
                if (finishedRunnableNumber == runnables.size() && onLoadingListener != null) {
                    onLoadingListener.onLoadStop();
                }
                break;
            // Posted by shutDownNow; it reports the end of the whole load without waiting for the
            // remaining finishes.
            case LoadMessageCode.CODE_UN_SUPPORT_FAIL:
                if (onLoadingListener != null) {
                    onLoadingListener.onLoadStop();
                }
                break;
        }
    }

    /**
     * Every overload passes null or -1 for the settings it leaves out and ends in the six-argument
     * version, which leaves those settings on the task unchanged.
     */
    public void addTask(LoadRunnable runnable) {
        addTask(null, runnable);
    }

    public void addTask(int defaultProgress, LoadRunnable runnable) {
        addTask(null, null, defaultProgress, runnable);
    }

    public void addTask(String startLabel, LoadRunnable runnable) {
        addTask(startLabel, null, runnable);
    }

    public void addTask(String startLabel, String finishLabel, LoadRunnable runnable) {
        addTask(startLabel, finishLabel, null, runnable);
    }

    public void addTask(String startLable, String finishLabel, int deaultProgress, LoadRunnable runnable) {
        addTask(startLable, finishLabel, null, -1, deaultProgress, runnable);
    }

    public void addTask(String startLabel, String finishLabel, String errorMessage, LoadRunnable runnable) {
        addTask(startLabel, finishLabel, errorMessage, -1, runnable);
    }

    public void addTask(String startLabel, String finishLabel, String errorMessage, int defaultProgress, LoadRunnable runnable) {
        addTask(startLabel, finishLabel, errorMessage, -1, defaultProgress, runnable);
    }

    /**
     * Call this before execute(), which submits the task list as it stands at that moment.
     */
    public void addTask(String loadStartedLabel, String loadFinishLabel, String errorMessage, int retryTimes, int deaultProgress, LoadRunnable runnable) {

        if (loadStartedLabel != null) {
            runnable.setLoadingLabel(loadStartedLabel);
        }

        if (loadFinishLabel != null) {
            runnable.setFinishLabel(loadFinishLabel);
        }

        if (errorMessage != null) {
            runnable.setErrorMessage(errorMessage);
        }

        if (retryTimes != -1) {
            runnable.setRetryTimes(retryTimes);
        }

        if (deaultProgress != -1) {
            runnable.setProgress(deaultProgress);
        }

        // This is the main-thread handler built in the constructor, so messages are delivered on
        // the main thread no matter which pool thread sends them.
        runnable.setHandler(handler);

        runnables.add(runnable);
    }

    public void execute() {
        // A second call without clearAllTask() in between throws.
        if (isExecute) {
            throw new RuntimeException("LoadManager 已执行任务，无法重新执行");
        }

        finishedRunnableNumber = 0;
        finishProgress = 0;
        isExecute = true;
        // Posted without obj, so only onLoadStart runs for it.
        handler.sendEmptyMessage(LoadMessageCode.CODE_START);

        // A new pool is built for each execution using the size set at that moment; later calls to
        // setThreadPoolSize do not affect the running batch.
        fixedThreadPool = Executors.newFixedThreadPool(ThreadPoolSize);
        run(fixedThreadPool);
    }

    private void run(ExecutorService fixedThreadPool) {
        for (int i = 0; i < runnables.size(); i++) {
            fixedThreadPool.execute(runnables.get(i));
        }

        // shutdown() lets the queued tasks run to completion but refuses new submissions, so the
        // pool threads end once the batch is done.
        fixedThreadPool.shutdown();
    }

    /**
     * Empties the task list and allows execute() to run again; it does not stop tasks that are
     * already running.
     */
    public void clearAllTask() {
        runnables.clear();
        isExecute = false;
    }

    public void shutDownNow() {
        // shutdownNow() interrupts running tasks and drops queued ones; whether an interrupted
        // load() actually stops depends on its own code.
        if (fixedThreadPool != null) {
            fixedThreadPool.shutdownNow();
        }

        // The listener gets onLoadStop even though not every task has finished; finish messages
        // that tasks have posted still reach handleMessage.
        handler.sendEmptyMessage(LoadMessageCode.CODE_UN_SUPPORT_FAIL);
    }


    public LoadManager() {

        // The no-argument Handler binds to the looper of the constructing thread, so this check
        // makes every callback run on the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new RuntimeException("LoadManager 只允许在主线程调用");
        }
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                LoadManager.this.handleMessage(msg);
            }
        };
    }

    public int getThreadPoolSize() {
        return ThreadPoolSize;
    }

    public void setThreadPoolSize(int threadPoolSize) {
        ThreadPoolSize = threadPoolSize;
    }

    public OnLoadingListener getOnLoadingListener() {
        return onLoadingListener;
    }

    public void setOnLoadingListener(OnLoadingListener onLoadingListener) {
        this.onLoadingListener = onLoadingListener;
    }
}
