/*
 * Handler task that ends an ApkScanner run, passing the counted files, the dangerous files and the
 * elapsed milliseconds to its callback.
 */
package app.scan;

/**
 * apk文件扫描结束
 */
public class ScanEndTask implements Runnable {
    public final ApkScanner scanner;
    public final int fileCount;
    public final int dangerCount;
    public final long elapsedMillis;

    public ScanEndTask(ApkScanner scanner, int fileCount, int dangerCount, long elapsedMillis) {
        this.scanner = scanner;
        this.fileCount = fileCount;
        this.dangerCount = dangerCount;
        this.elapsedMillis = elapsedMillis;
    }

    @Override
    public void run() {
        // When the scanner was created without a callback, the totals are dropped.
        if (scanner.callback != null) {
            scanner.callback.scanEnd(fileCount, dangerCount, elapsedMillis);
        }
    }
}
