/*
 * Handler task that ApkScanner posts when a file passed every check it ran; it reports a not-hit
 * result with null AntiInfo.
 */
package app.scan;

import android.content.pm.PackageInfo;

/**
 * 通过全部检测的apk，未命中
 */
public class NoShotAppTask implements Runnable {
    public final ApkScanner scanner;
    public final PackageInfo packageInfo;

    public NoShotAppTask(ApkScanner scanner, PackageInfo packageInfo) {
        this.scanner = scanner;
        this.packageInfo = packageInfo;
    }

    @Override
    public void run() {
        // When the scanner was created without a callback, the result is dropped.
        if (scanner.callback != null) {
            scanner.callback.scanNoShot(packageInfo.packageName, null);
        }
    }
}
