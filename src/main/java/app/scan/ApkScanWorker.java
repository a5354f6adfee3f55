/*
 * Scans the files in one directory and reports each APK as either a hit or a pass. For every
 * regular file whose path ends in "apk", it parses the package info, derives certificate, package
 * and file-hash keys, and runs them through DbManager lookups. Each file's outcome and a final
 * summary are posted as tasks to helper.handler, so listeners run on that handler's thread and the
 * summary is queued after every per-file task.
 */
package app.scan;

import android.content.pm.PackageInfo;
import android.util.Log;

import app.database.DbManager;

import com.dortarex.mobishield.CallBack;
import com.dortarex.mobishield.ShieldHelper;
import com.dortarex.mobishield.be.AntiInfo;
import com.dortarex.mobishield.u.AppUtils;
import com.dortarex.mobishield.u.Utils;

import java.io.File;

public class ApkScanWorker implements Runnable {

	public final ShieldHelper helper;
	public final File path;
	public final CallBack callback;

	public ApkScanWorker(ShieldHelper helper,File path,CallBack back) {
		this.helper = helper;
		this.path = path;
		this.callback = back;
	}

	@Override
	public void run() {
		// 获取当前扫描路径的所有文件
		File[] files = path.listFiles();
		Log.i(ShieldHelper.TAG, "listFiles:"+files.length+",===>");
		long time = System.currentTimeMillis();
		int scanCount = 0;
		int scanAbnormal = 0;

		// Only the top level of path is examined; subdirectories are not descended into.
		for (File file : files) {
			if (file.isFile()) {
				// The suffix test has no dot, so a name such as "a.xapk" also counts.
				if (file.getAbsolutePath().endsWith("apk")) {
					// scanCount also includes files that fail to parse as packages (info null),
					// and those files get no per-file task.
					scanCount++;
					PackageInfo info = AppUtils.getPkgInfo(helper.mContext,
							file.getAbsolutePath());
					if (info != null) {
						Log.e("csy","文件路径" + file.getAbsolutePath());

						String cert = Utils.encryptCert(Utils.getMD5(info.signatures[0]
								.toByteArray()));
						String pkg = Utils.encryptPkg(info.packageName);
						String md5 = Utils.getFileMD5String(file);
						Log.e("csy","文件DM5:" + md5);
						// The hash is transformed in the same way as cert and pkg before the
						// DbManager lookups below use it.
						md5 = Utils.encryptFileMD5(md5);
						AntiInfo anti = new AntiInfo();
						boolean isBlackMd5 = DbManager.getInstance(helper.mContext)
							    .isFlagged(md5);
						boolean isPass = DbManager.getInstance(helper.mContext)
								.isCertTrusted(cert);
						// If the hash is flagged or the cert is trusted, all three checks are
						// skipped and the else branch posts ApkNoShotTaskB.
						if (!isBlackMd5 && !isPass) {
							// 依次进行三级检查，result 为负表示命中，level 记录命中的级别
							int level = 0;
							int result = DbManager.getInstance(helper.mContext)
									.checkCert(pkg, cert,
											new AntiInfoFillerH(this, anti));
							if (result < 0) {
								AppLog.log(ShieldHelper.TAG, "level1:" + info.packageName);
								level = 1;
							}
							// A later check runs only while the earlier result is exactly 0, and a
							// positive result ends the chain without a hit. For example, checkCert
							// returning 0 and then checkBcRecord returning -1 gives level 2, and
							// checkEntry is skipped.
							if (result == 0) {
								result = DbManager.getInstance(helper.mContext)
										.checkBcRecord(pkg,
												new AntiInfoFillerI(this, anti));
								if (result < 0) {
									AppLog.log(ShieldHelper.TAG, "level2:" + info.packageName);
									level = 2;
								}
							}
							if (result == 0) {
								result = DbManager.getInstance(helper.mContext)
										.checkEntry(md5,
												new AntiInfoFillerJ(this, anti));
								if (result < 0) {
									AppLog.log(ShieldHelper.TAG, "level3:" + info.packageName);
									level = 3;
								}
							}

							if (result < 0) {
								scanAbnormal++;
								helper.handler.post(new ApkShotTask(this, file,
										info, level));
							} else {
								Log.d("dds_test", "不是病毒：" + file.getName()
										+ ",level:" + level + ",pkg:"
										+ info.packageName + ",md5:" + md5);
								helper.handler.post(new ApkNoShotTaskA(this,
										info));
							}
						} else {
							Log.d("dds_test", "不是病毒：" + file.getName()
									+ ",pkg:" + info.packageName + ",md5:"
									+ md5);
							helper.handler
									.post(new ApkNoShotTaskB(this, info));
						}
					}
				}
			}
		}
		// time now holds the elapsed milliseconds for the whole loop, which are passed to the end
		// task.
		time = System.currentTimeMillis() - time;

		helper.handler.post(new ApkScanEndTask(this, scanCount, scanAbnormal, time));
	}
}
