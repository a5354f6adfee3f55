/*
 * Worker loop for ThreadPool. It takes handles from the pool's queue, runs their tasks, and keeps
 * the pool's idle count in step: the thread counts as idle while waiting and busy while executing.
 * It exits when the pool holds more threads than maxCount, or when dispatch times out on an empty
 * queue. It also exits when interrupted while waiting, or while flagged to terminate. In every
 * case the finally block unregisters the thread from the pool.
 */
package com.normetix.threadpool;

public class TaskThread extends Thread {
	private ThreadPool threadPool = null;
	private boolean isTerminate = false;

	protected TaskThread(ThreadPool threadPool) {
		this.threadPool = threadPool;
	}

	@Override
	public void run() {
		TaskObjectHandle taskObject = null;
		// Uses the lowest Android scheduling priority (19) together with the Java minimum, so
		// pooled work runs at background priority.
		android.os.Process.setThreadPriority(19);
		setPriority(Thread.MIN_PRIORITY);
		threadPool.increaseIdleCount();
		try {
			while (true) {
				if (threadPool.getThreadCount() > threadPool.maxCount) {
					break;
				}
				taskObject = threadPool.dispatchTask(TaskThread.this);
				if (taskObject != null) {
					try {
						threadPool.decreaseIdleCount();
						TaskObject task = taskObject.getTaskObject();
						if (task != null) {
							task.executeTask();
							taskObject.setState(TaskObjectHandle.TASK_STATE_FINISHED);
							threadPool.increaseIdleCount();
							// The state is FINISHED at this point, so cancel only drops the task
							// reference.
							taskObject.cancel();
						}
					} catch (InterruptedException ie) {
						// Pool-wide shutdown sets the flag before interrupting, so the thread
						// quits. A single-task cancel clears the flag, so the worker marks itself
						// idle again and keeps serving.
						if (isTerminate()) {
							break;
						}
						threadPool.increaseIdleCount();
					} catch (RuntimeException re) {
						threadPool.increaseIdleCount();
						throw re;
					} catch (Error e) {
						threadPool.increaseIdleCount();
						throw e;
					}
				} else {
					break;
				}
			}
		} catch (InterruptedException ie) {
			// interrupted while waiting for a task: leave the loop
		} finally {
			threadPool.decreaseIdleCount();
			threadPool.deleteThread(TaskThread.this);
		}
	}

	public void setTerminate(boolean b) {
		synchronized (TaskThread.this) {
			isTerminate = b;
		}
	}

	public synchronized boolean isTerminate() {
		return isTerminate;
	}
}
