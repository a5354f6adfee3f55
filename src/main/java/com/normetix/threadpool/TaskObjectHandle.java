/*
 * Tracks one pooled task: its state code, the worker thread running it, and the task itself, which
 * the constructor links back through setTaskObjectHandle. The pool and its workers move the state
 * forward. cancel() dispatches on that state, asking the pool to dequeue a waiting task or
 * interrupt a running one.
 */
package com.normetix.threadpool;

public class TaskObjectHandle {
	public static final int TASK_STATE_INITIALIZE = 0;
	public static final int TASK_STATE_WAITING = 1;
	public static final int TASK_STATE_RUNNING = 2;
	public static final int TASK_STATE_FINISHED = 3;
	public static final int TASK_STATE_CANCEL = 4;
	public static final int TASK_STATE_CANCELRUNNING = 5;
	private ThreadPool taskQueue = null;
	private TaskObject taskObject = null;
	private TaskThread taskThread = null;
	private int state = TASK_STATE_INITIALIZE;

	protected TaskObjectHandle(ThreadPool taskQueue, TaskObject taskObject) {
		this.taskQueue = taskQueue;
		this.taskObject = taskObject;
		taskObject.setTaskObjectHandle(this);
	}

	/**
	 * A waiting task is dequeued, and the result says whether it was still in the queue. A running
	 * task has its thread interrupted and always counts as cancelled. Every path, including states
	 * with no matching case such as FINISHED, nulls taskObject. The worker relies on this to
	 * release a task once it finishes.
	 */
	public boolean cancel() {
		boolean result = false;
		if (taskQueue == null) {
			return false;
		}
		switch (state) {
		case TASK_STATE_WAITING:
			result = taskQueue.removeTask(this);
			taskObject.onCancelTask();
			break;
		case TASK_STATE_RUNNING:
			taskQueue.terminateTaskRunning(taskThread, this);
			taskObject.onCancelTask();
			result = true;
			break;
		case TASK_STATE_CANCEL:
			result = true;
			break;
		}
		taskObject = null;
		return result;
	}

	public TaskObject getTaskObject() {
		return taskObject;
	}

	protected TaskThread getTaskThread() {
		return taskThread;
	}

	protected void setTaskThread(TaskThread taskThread) {
		this.taskThread = taskThread;
	}

	protected void setState(int state) {
		this.state = state;
	}

	public int getState() {
		return state;
	}
}
