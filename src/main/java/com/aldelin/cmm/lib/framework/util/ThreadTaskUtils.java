/*
 * Static helpers for checking the main thread, building executors and posting work to the main
 * looper. The one-shot single-thread and fixed-pool helpers create a pool, submit one task and
 * shut it down at once, so that task still runs but no more can be added. The other helpers leave
 * the pool's lifetime to the caller.
 */
package com.aldelin.cmm.lib.framework.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 获得主线程、判断当前线程是否主线程
 * 单线程执行、获得单线程池
 * 指定时间间隔循环执行、延时N毫秒执行
 * 固定大小线程池、execute在线程池上执行
 * 切换当前线程到主线程
 */
public class ThreadTaskUtils {


    /**
     * 获得当前应用的主线程
     */
    public static Thread getMainThread() {
        return Looper.getMainLooper().getThread();
    }

    /**
     * 获取主线程ID
     */
    private static long getMainThreadId() {
        return getMainThread().getId();
    }
    /**
     * 判断是否在主线程环境当中
     */
    public static boolean isRunInMainThread() {
        // Compares loopers, so it returns true only on the thread that owns the main looper.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * 获得核心线程数量为1的线程池
     */
    public static ExecutorService getSingleThread() {
        ThreadFactory factory =
            Executors.defaultThreadFactory();
        // One worker with a queue of at most 1024 waiting tasks; a task submitted while the queue
        // is full is rejected by the default policy, which throws.
        ExecutorService threadPoolExecutor =
            new ThreadPoolExecutor(1,
                1,
                0L,
                TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>(1024),factory);
        return threadPoolExecutor;
    }

    /**
     * 使用单线程处理输入的Runnable
     */
    public static void executeInSingleThread(Runnable task) {
        ExecutorService singleThreadExecutor = ThreadTaskUtils.getSingleThread();
        singleThreadExecutor.execute(task);
        // 关闭线程池
        singleThreadExecutor.shutdown();
    }

    /**
     * 使用单线程处理输入的Runnable
     */
    public static void executeInSingleThread(ExecutorService executorService,Runnable task) {
        // The executor passed in is shut down too, so the caller cannot submit to it again.
        executorService.execute(task);
        // 关闭线程池
        executorService.shutdown();
    }

    /**
     * 获取精准执行的线程池
     * 自定义线程地执行任务、
     * 适用严格的场景
     */
    public static ScheduledExecutorService getScheduledThreadPool(int corePoolSize) {
        return (ScheduledExecutorService) Executors.newScheduledThreadPool(corePoolSize);
    }

    /**
     * 固定定时按频率执行
     */
    public static void scheduleAtFixedRate(ScheduledExecutorService scheduledExecutorService,Runnable task,long delay,long period){
        // Times are in milliseconds; for example, a delay of 1000 and a period of 500 runs at 1 s,
        // 1.5 s, 2 s and so on, until the executor shuts down or a run throws.
        scheduledExecutorService.scheduleAtFixedRate(task, delay , period, TimeUnit.MILLISECONDS);
    }

    /**
     * 固定定时按时间延迟执行
     */
    public static void scheduleAtDelayTime(ScheduledExecutorService scheduledExecutorService,Runnable task, long delay) {
        scheduledExecutorService.schedule(task, delay, TimeUnit.MILLISECONDS);
    }

    /**
     * 获取一个自动管理创建的固定线程池
     * 池中线程个数达到最大个数后，线程池不会扩大也不会减小
     */
    public static ExecutorService getFixedThreadPool(int nThreads) {
        return Executors.newFixedThreadPool(nThreads);
    }

    //线程池
    /**
     * execute在线程池上执行
     */
    public static void executeInFixedThread(ExecutorService executorService,Runnable task, int nThreads) {
        executorService.execute(task);
    }
    public static void executeInFixedThread(Runnable task, int nThreads) {
        // A fresh pool is built on each call, and with a single task only one of its threads is
        // ever started.
        ExecutorService fixedThreadPool = Executors.newFixedThreadPool(nThreads);
        fixedThreadPool.execute(task);
        // 关闭线程池
        fixedThreadPool.shutdown();
    }
    /**
     * 在主线程执行
     */
    public static void postOnMainThread(Runnable runnable){
        // The runnable is queued on the main looper and runs later, even when the caller is
        // already on the main thread.
        android.os.Handler mainHandler = new android.os.Handler(Looper.getMainLooper());
        mainHandler.post(runnable);
    }


}
