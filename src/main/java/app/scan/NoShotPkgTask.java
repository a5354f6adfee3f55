/*
 * Handler task ApkScanner posts when a file's hash is flagged or its certificate is trusted; it
 * reports not hit with null AntiInfo.
 */
package app.scan;

import android.content.pm.PackageInfo;

/**
 * 文件摘要已标记或证书受信任的apk，按未命中上报
 */
public class NoShotPkgTask implements Runnable {
    public final ApkScanner scanner;
    public final PackageInfo packageInfo;

    public NoShotPkgTask(ApkScanner scanner, PackageInfo packageInfo) {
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
