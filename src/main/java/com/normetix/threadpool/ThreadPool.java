/*
 * Bounded worker pool. addTask queues a handle at the tail of a FIFO list. It then either starts a
 * new TaskThread, when no worker is idle and the ceiling allows, or wakes one waiting worker.
 * Workers pull handles from the same list through dispatchTask. The tasks and threads lists are
 * each guarded by their own monitor. threadCount and idleCount are guarded by syncObject, which
 * workers update through the increase/decrease calls and deleteThread.
 */
package com.normetix.threadpool;

public class ThreadPool {

	private static ThreadPool instance;

	// 有效的工作线程共3条
	private static int workNumber = 3;

	// 有效的线程线程最大条数
	public int maxCount = 10;

	private ThreadpoolList tasks = null;

	private ThreadpoolList threads = null;

	private int threadCount = 0;

	private int idleCount = 0;

	private int maxIdleTime = 100000;

	private Object syncObject = null;

	/**
	 * The shared instance is built with a ceiling of workNumber (3), which replaces the field
	 * default of 10.
	 */
	public synchronized static ThreadPool getInstance() {
		if (instance == null) {
			instance = new ThreadPool(workNumber);
		}
		return instance;
	}

	public ThreadPool(int maxCount) {
		tasks = new ThreadpoolList();
		threads = new ThreadpoolList();
		syncObject = new Object();
		this.maxCount = maxCount;
	}

	public TaskObjectHandle addTask(TaskObject taskObject) {
		if (taskObject == null) {
			return null;
		}
		TaskObjectHandle thandle = new TaskObjectHandle(ThreadPool.this, taskObject);
		thandle.setState(TaskObjectHandle.TASK_STATE_WAITING);
		synchronized (tasks) {
			tasks.addElement(thandle);
		}
		boolean newTask = false;
		synchronized (syncObject) {
			// The thread slot is reserved under the lock before the thread starts, so concurrent
			// adds cannot exceed maxCount. Example with the singleton: on the first task,
			// idleCount and threadCount are both 0, so threadCount becomes 1 and a thread starts.
			// Once three threads exist, later tasks only notify a waiting worker and stay queued.
			if ((idleCount < 1) && (threadCount < maxCount)) {
				threadCount++;
				newTask = true;
			}
		}
		if (newTask) {
			TaskThread taskThread = new TaskThread(ThreadPool.this);
			synchronized (threads) {
				threads.addElement(taskThread);
			}
			taskThread.start();
		} else {
			synchronized (tasks) {
				tasks.notify();
			}
		}
		return thandle;
	}

	protected TaskObjectHandle dispatchTask(TaskThread taskThread)
			throws InterruptedException {
		TaskObjectHandle task = null;
		synchronized (tasks) {
			// Waits at most maxIdleTime milliseconds. A null return after the wait tells the
			// worker to exit.
			if (tasks.isEmpty()) {
				tasks.wait(maxIdleTime);
			}
			if (!tasks.isEmpty()) {
				task = (TaskObjectHandle) tasks.delFromFront();
			}
		}
		if (task != null) {
			task.setTaskThread(taskThread);
			task.setState(TaskObjectHandle.TASK_STATE_RUNNING);
		}
		return task;
	}

	public void terminateAllThread() {
		synchronized (threads) {
			// Each thread is flagged before it is interrupted, so it breaks out instead of
			// resuming. Handles still queued are then cancelled, and each one fires onCancelTask.
			TaskThread taskThread = (TaskThread) threads.firstElement();
			while (taskThread != null) {
				taskThread.setTerminate(true);
				taskThread.interrupt();
				taskThread = (TaskThread) threads.getNext();
			}
		}
		synchronized (tasks) {
			while (!tasks.isEmpty()) {
				TaskObjectHandle thandle = (TaskObjectHandle) tasks.delFromFront();
				thandle.cancel();
			}
		}
	}

	protected boolean removeTask(TaskObjectHandle thandle) {
		if (thandle == null)
			return false;
		boolean result = false;
		synchronized (tasks) {
			if (!tasks.isEmpty()) {
				result = tasks.removeElement(thandle);
			}
		}
		thandle.setState(TaskObjectHandle.TASK_STATE_CANCEL);
		return result;
	}

	protected boolean terminateTaskRunning(TaskThread taskThread,
			TaskObjectHandle thandle) {
		if (taskThread == null) {
			return false;
		}
		if (thandle != null) {
			thandle.setState(TaskObjectHandle.TASK_STATE_CANCELRUNNING);
		}
		taskThread.setTerminate(false);
		taskThread.interrupt();
		return true;
	}

	protected void deleteThread(TaskThread taskThread) {
		synchronized (syncObject) {
			threadCount--;
		}
		synchronized (threads) {
			threads.removeElement(taskThread);
		}
	}

	public void setMaxIdleTime(int sec) {
		// The value goes straight to Object.wait, which reads it as milliseconds.
		maxIdleTime = sec;
	}

	protected void increaseIdleCount() {
		synchronized (syncObject) {
			idleCount++;
		}
	}

	protected void decreaseIdleCount() {
		synchronized (syncObject) {
			idleCount--;
		}
	}

	public int getThreadCount() {
		return threadCount;
	}

	public int getIdleCount() {
		return idleCount;
	}

}
