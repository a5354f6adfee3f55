/*
 * Loops forever on its thread, taking items from the queue in order and passing each one to exc.
 * Exceptions from exc, and interruptions of take, are printed, and the loop continues.
 */
package com.aldelin.appcloud.plugin.sdk.log;

import java.util.concurrent.BlockingQueue;

public abstract class QueueRunner<T> implements Runnable {

  BlockingQueue blockingQueue;

  public QueueRunner(BlockingQueue blockingQueue) {
    this.blockingQueue = blockingQueue;
  }

  @Override
  public void run() {
    while (true) {
      try {
        T take = take();
        try {
          exc(take);
        } catch (Exception e) {
          e.printStackTrace();
        }
      } catch (Throwable e) {
        e.printStackTrace();
      }
    }
  }

  @SuppressWarnings("unchecked")
  public T take() throws InterruptedException {
    return (T) blockingQueue.take();
  }

  protected abstract void exc(T t);
}
