/*
 * Handler task that passes an APK scan's final totals, the files examined, the dangerous files and
 * the elapsed milliseconds, to the ApkScanWorker's callback.
 */
package app.scan;

/**
 * 扫描apk目录结束
 */
public class ApkScanEndTask implements Runnable {
    public final ApkScanWorker owner;
    public final int fileCount;
    public final int dangerCount;
    public final long elapsedMillis;

    public ApkScanEndTask(ApkScanWorker owner, int fileCount, int dangerCount, long elapsedMillis) {
        this.owner = owner;
        this.fileCount = fileCount;
        this.dangerCount = dangerCount;
        this.elapsedMillis = elapsedMillis;
    }

    @Override
    public void run() {
        // When no callback is registered, the totals are discarded.
        if (owner.callback != null) {
            owner.callback.scanEnd(fileCount, dangerCount, elapsedMillis);
        }
    }
}
