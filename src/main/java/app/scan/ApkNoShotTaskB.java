/*
 * Handler task that reports one APK package as not hit to the ApkScanWorker's callback, with no
 * AntiInfo attached.
 */
package app.scan;

import android.content.pm.PackageInfo;

/**
 * apk文件未命中
 */
public class ApkNoShotTaskB implements Runnable {
    public final ApkScanWorker owner;
    public final PackageInfo packageInfo;

    public ApkNoShotTaskB(ApkScanWorker owner, PackageInfo packageInfo) {
        this.owner = owner;
        this.packageInfo = packageInfo;
    }

    @Override
    public void run() {
        // The callback is optional; when it is null the result is dropped.
        if (owner.callback != null) {
            owner.callback.scanNoShot(packageInfo.packageName, null);
        }
    }
}
