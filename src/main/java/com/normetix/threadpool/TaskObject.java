/*
 * Callback contract for a pooled task: run it, react to cancellation, and receive its handle.
 */
package com.normetix.threadpool;

public interface TaskObject {
	public void executeTask() throws InterruptedException;
	public void onCancelTask();
	public void setTaskObjectHandle(TaskObjectHandle taskObjectHandle);
}
