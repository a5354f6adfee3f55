/*
 * Handler task that reports an APK as hit to the ApkScanWorker's callback, with an ApkInfo holding
 * only the file's name.
 */
package app.scan;

import android.content.pm.PackageInfo;

import com.dortarex.mobishield.be.ApkInfo;

import java.io.File;

/**
 * apk文件命中检测，附带文件名
 */
public class ApkShotTask implements Runnable {
    public final ApkScanWorker owner;
    public final File apkFile;
    public final PackageInfo packageInfo;
    public final int level;

    public ApkShotTask(ApkScanWorker owner, File apkFile, PackageInfo packageInfo, int level) {
        this.owner = owner;
        this.apkFile = apkFile;
        this.packageInfo = packageInfo;
        this.level = level;
    }

    @Override
    public void run() {
        // The ApkInfo is built only when a callback exists, so nothing is allocated when results
        // have nowhere to go.
        if (owner.callback != null) {
            ApkInfo apkInfo = new ApkInfo();
            // Only the last path segment is stored, not the full path.
            apkInfo.setFileName(apkFile.getName());
            owner.callback.scanShot(packageInfo.packageName, apkInfo, level);
        }
    }
}
