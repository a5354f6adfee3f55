/*
 * Runnable that loops forever, taking items from its blocking queue one at a time and passing each
 * to the subclass's exc. Exceptions from exc and interruptions while taking are printed, and the
 * loop goes on to the next item.
 */
package com.aldelin.appcloud.update.sdk.log;

import java.util.concurrent.BlockingQueue;

public abstract class QueueRunner implements Runnable {
    BlockingQueue blockingQueue;

    @Override
    public void run() {
        for (; ; ) {
            try {
                Object event = take();
                try {
                    exc(event);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public QueueRunner(BlockingQueue blockingQueue) {
        this.blockingQueue = blockingQueue;
    }

    public Object take() throws InterruptedException {
        return this.blockingQueue.take();
    }

    protected abstract void exc(Object o);

}
