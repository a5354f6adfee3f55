/*
 * Handler task posted by PackageScanner for installed apps not reported as hits, passing along the
 * AntiInfo the database callbacks filled in.
 */
package app.scan;

import android.content.pm.PackageInfo;

import com.dortarex.mobishield.be.AntiInfo;

/**
 * 已安装应用未命中，附带查询到的信息
 */
public class NoShotInfoTask implements Runnable {
    public final PackageScanner owner;
    public final PackageInfo packageInfo;
    public final AntiInfo info;

    public NoShotInfoTask(PackageScanner owner, PackageInfo packageInfo, AntiInfo info) {
        this.owner = owner;
        this.packageInfo = packageInfo;
        this.info = info;
    }

    @Override
    public void run() {
        // The AntiInfo may hold matched record data even here, because system apps that hit are
        // also reported through this task.
        if (owner.callback != null) {
            owner.callback.scanNoShot(packageInfo.packageName, info);
        }
    }
}
