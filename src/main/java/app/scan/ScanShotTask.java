/*
 * Handler task that reports an installed app as hit to PackageScanner's callback, with the level
 * of the check that matched.
 */
package app.scan;

import android.content.pm.PackageInfo;

/**
 * 已安装应用命中检测
 */
public class ScanShotTask implements Runnable {
    public final PackageScanner owner;
    public final PackageInfo packageInfo;
    public final int level;

    public ScanShotTask(PackageScanner owner, PackageInfo packageInfo, int level) {
        this.owner = owner;
        this.packageInfo = packageInfo;
        this.level = level;
    }

    @Override
    public void run() {
        if (owner.callback != null) {
            // Installed apps carry no ApkInfo, so null is passed where ApkScanner's file results
            // pass a file name.
            owner.callback.scanShot(packageInfo.packageName, null, level);
        }
    }
}
