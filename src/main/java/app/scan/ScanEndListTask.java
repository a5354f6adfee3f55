/*
 * Handler task that ends an installed-app scan, reporting the size of the scanned list, the danger
 * count and the elapsed milliseconds to PackageScanner's callback.
 */
package app.scan;

import java.util.List;

/**
 * 扫描结束
 */
public class ScanEndListTask implements Runnable {
    public final PackageScanner owner;
    public final List list;
    public final int count;
    public final long elapsedMillis;

    public ScanEndListTask(PackageScanner owner, List list, int count, long elapsedMillis) {
        this.owner = owner;
        this.list = list;
        this.count = count;
        this.elapsedMillis = elapsedMillis;
    }

    @Override
    public void run() {
        if (owner.callback != null) {
            // The list size is read here, when the task runs, rather than being stored when the
            // task is built.
            owner.callback.scanEnd(list.size(), count, elapsedMillis);
        }
    }
}
