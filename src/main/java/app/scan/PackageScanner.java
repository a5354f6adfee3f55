/*
 * Scans every installed app by running a certificate check and then a BcRecord check against
 * DbManager. Each app's result is posted to helper.handler as a ScanShotTask or a NoShotInfoTask.
 * ScanEndListTask is posted last, carrying the app list and the danger count. System apps are
 * never reported as hits, even when a check matches.
 */
package app.scan;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import app.database.DbManager;

import com.dortarex.mobishield.CallBack;
import com.dortarex.mobishield.ShieldHelper;
import com.dortarex.mobishield.be.AntiInfo;
import com.dortarex.mobishield.u.AppUtils;
import com.dortarex.mobishield.u.Utils;

import java.util.List;

/**
 * 扫描已安装的应用
 */
public class PackageScanner implements Runnable {
    public final ShieldHelper helper;
    public final CallBack callback;

    public PackageScanner(ShieldHelper shieldHelper, CallBack callback) {
        this.helper = shieldHelper;
        this.callback = callback;

    }

    @Override
    public void run() {
        // Start time, used for the elapsed milliseconds sent to scanEnd.
        long t = System.currentTimeMillis();

        int danger = 0;
        List<PackageInfo> list = AppUtils.getAllApps(helper.mContext);
        for (PackageInfo packageInfo : list) {
            // Encoded package name and encoded first-signature MD5, the keys DbManager checks
            // against.
            String pkg = Utils.encryptPkg(packageInfo.packageName);
            String cert = Utils.encryptCert(Utils.getMD5(packageInfo.signatures[0].toByteArray()));
            // One AntiInfo per app; both database callbacks write into it, and it is forwarded
            // when the app is reported as not hit.
            AntiInfo info = new AntiInfo();
            Runnable runnable;

            int ret = DbManager.getInstance(helper.mContext).checkCert(pkg, cert, new AntiInfoFillerF(this, info));
            int level = 0;
            // Negative means a hit, zero moves on to the next check, and positive stops as not hit
            // with level left at 0.
            if (ret < 0) level = 1;
            if (ret == 0) {
                // Runs only when the certificate check returned exactly 0; a negative result here
                // sets level 2.
                ret = DbManager.getInstance(helper.mContext).checkBcRecord(pkg, new AntiInfoFillerG(this, info));
                if (ret < 0) level = 2;
            }

            // For example, a hit on a system app (FLAG_SYSTEM set) fails this test, so it goes to
            // NoShotInfoTask and danger stays unchanged.
            if (ret < 0 && (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                //命中检测 并且 此应用不是系统应用。
                danger++;
                runnable = new ScanShotTask(this, packageInfo, level);
            } else {
                runnable = new NoShotInfoTask(this, packageInfo, info);
            }
            helper.handler.post(runnable);
        }
        final long elapsed = System.currentTimeMillis() - t;
        // The whole list is passed so the end task can report its size as the number of apps
        // scanned.
        helper.handler.post(new ScanEndListTask(this, list, danger, elapsed));
    }
}
