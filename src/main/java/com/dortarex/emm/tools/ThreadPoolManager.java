/*
 * Holds four process-wide executors, created when the class loads, with static submit and shutdown
 * methods for each. The fixed and custom pools both run as many threads as there are available
 * processors, and the cached pool adds threads on demand. The single-thread pool runs tasks one at
 * a time in submission order and stores each task's Future in threadPoolQueue under a name chosen
 * by the caller. A new task with the same name first cancels the previous one.
 */
package com.dortarex.emm.tools;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolManager {

	private final static int threadSystemAvailableProcessors = Runtime.getRuntime().availableProcessors();
	private static ExecutorService fixedThreadPool = Executors.newFixedThreadPool(threadSystemAvailableProcessors);
    private static ExecutorService cacheThreadPool = Executors.newCachedThreadPool();
    /**
     * Core and maximum size are equal and the LinkedBlockingDeque has no capacity limit, so extra
     * tasks wait in the queue instead of starting new threads.
     */
    private static ExecutorService mySelfThreadPool = new ThreadPoolExecutor(threadSystemAvailableProcessors,threadSystemAvailableProcessors,
    		60, TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>());//通过ThreadPoolExecutor自定义线程池大小
    private static ExecutorService singleThreadPool = Executors.newSingleThreadExecutor(); 

    public static Map<String,Future<?>> threadPoolQueue = new HashMap<String,Future<?>>();
    
    
    /**
     * 提交到固定线程池
     * @param run
     */
    public static void setThreadToFixPool(Runnable run){
    	fixedThreadPool.execute(run);
    }
    public static void stopThreadForFixPool(){
    	// After shutdown a pool accepts no new work and later submissions throw
    	// RejectedExecutionException. The static field is never reassigned here, so the pool is
    	// not recreated.
    	fixedThreadPool.shutdown();
    }
    
    /**
     * 提交到缓存线程池
     * @param run
     */
    public static void setThreadToCachePool(Runnable run){
    	cacheThreadPool.execute(run);
    }
    public static void stopThreadForCachePool(){
    	cacheThreadPool.shutdown();
    }
    
    /**
     * 自定义线程池大小
     * @param run
     */
    public static void setThreadToSelfPool(Runnable run){
    	mySelfThreadPool.execute(run);
    }
    public static void setThreadToSelfPool(){
    	// This no-argument overload shuts down the custom pool instead of submitting to it.
    	mySelfThreadPool.shutdown();
    }

    /**
     * 指定命名唯一 单线程池
     * @param taskType
     * @param run
     */
    public static void setThreadToSinglePool(String taskType,Runnable run){
        if(threadPoolQueue.containsKey(taskType)) {stopThreadToSinglePool(taskType);}
        Future<?> submit = singleThreadPool.submit(run);
        threadPoolQueue.put(taskType,submit);
    }
    public static void stopThreadToSinglePool(String taskType){
        if(threadPoolQueue.containsKey(taskType)) {
            Future<?> future = threadPoolQueue.get(taskType);
            // A task that is still queued never runs, and a running one is interrupted. The entry
            // is removed in either case.
            if(!future.isDone()){
                future.cancel(true);
            }
            threadPoolQueue.remove(taskType);
        }
    }
    public static void removeThreadPoolQueue(String taskType){
        // Removes only the stored handle; the task is not cancelled and keeps running or waiting.
        if(threadPoolQueue.containsKey(taskType)) {
            threadPoolQueue.remove(taskType);
        }
    }
    
}
