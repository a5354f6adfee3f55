/*
 * Scans APK files listed in the media store, newest first, and classifies each one through up to
 * three database checks run in sequence. For every readable, non-empty file, it loads the package
 * info and derives an encoded certificate MD5, an encoded package name and an encoded file hash. A
 * file hash already flagged or a trusted certificate skips the checks. Each per-file result is
 * posted as a task to helper.handler, and a final ScanEndTask with the totals is posted after the
 * loop.
 */
package app.scan;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import app.database.DbManager;

import com.dortarex.mobishield.CallBack;
import com.dortarex.mobishield.ShieldHelper;
import com.dortarex.mobishield.be.AntiInfo;
import com.dortarex.mobishield.u.AppUtils;
import com.dortarex.mobishield.u.Utils;

import java.io.File;

/**
 * 扫描媒体库中的apk文件
 */

public class ApkScanner implements Runnable {
    public final ShieldHelper helper;
    public final Context context;
    public final CallBack callback;

    public ApkScanner(ShieldHelper shieldHelper, Context context, CallBack callback) {
        this.helper = shieldHelper;
        this.context = context;
        this.callback = callback;
    }
    @Override
    public void run() {
        // Start time, used for the elapsed milliseconds sent to scanEnd.
        long t = System.currentTimeMillis();
        Cursor cursor = null;
        int danger = 0;
        int fileCount = 0;
        // A row matches if its MIME type is the one mapped to "apk" or its path ends in ".apk",
        // and only rows with a size above zero are returned.
        String selection = "(mime_type = ? OR _data LIKE ? ) AND _size>0";
        AppLog.d("dds_test", selection);

        MimeTypeMap mime = MimeTypeMap.getSingleton();
        // Only the DATA column (the file path) is requested, ordered by DATE_MODIFIED descending
        // so the newest files are scanned first.
        cursor = context.getContentResolver().query(
                ShieldHelper.QUERY_URI,
                new String[]{MediaStore.Files.FileColumns.DATA},
                selection,
                new String[]{mime.getMimeTypeFromExtension("apk"), "%.apk"},
                MediaStore.Files.FileColumns.DATE_MODIFIED
                        + " DESC");

        // When the query returns null, the loop is skipped and scanEnd is still posted, with zero
        // files and zero dangers.
        if (cursor != null) {
            try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(cursor
                        .getColumnIndex(MediaStore.Files.FileColumns.DATA));
                File file = new File(path);

                // The media store row can outlive the file, so each path is checked on disk before
                // it is read.
                if (!file.exists()) //判断文件是否存在
                    continue;

                if (!file.isFile()) //非文件
                    continue;

                if (!file.canRead()) //文件读权限
                    continue;

                if (file.length() <= 0) //非空文件
                    continue;

                // A file is counted once it passes the disk checks, even if it then fails to parse
                // as a package.
                fileCount++;

                PackageInfo packageInfo = AppUtils.getPkgInfo(helper.mContext, file.getAbsolutePath());
                // Files the package parser cannot read are skipped without any per-file report.
                if (packageInfo == null)
                    continue;

                // Only the first signature is used; its MD5 is encoded by encryptCert, which is
                // the same form used for the trust lookup and checkCert.
                String signMD5 = Utils.encryptCert(Utils.getMD5(packageInfo.signatures[0].toByteArray()));
                String pkgEnc = Utils.encryptPkg(packageInfo.packageName);
                String fileMd5 = Utils.getFileMD5String(file);
                // The hex file MD5 is turned back into bytes and encoded like the certificate,
                // giving the key for isFlagged and checkEntry.
                String hashString = Utils.encryptCert(Utils.hexToBytes(fileMd5));

                AntiInfo info = new AntiInfo();
                Runnable runnable = null;

                boolean isFlagFile = DbManager.getInstance(helper.mContext).isFlagged(hashString);
                boolean isTrusCert = DbManager.getInstance(helper.mContext).isCertTrusted(signMD5);
                // Either condition reports the file as not hit and skips all three checks below.
                if (isFlagFile || isTrusCert) {
                    //文件摘要已标记或证书受信任，不再检查
                    runnable = new NoShotPkgTask(this, packageInfo);
                } else {
                    // A negative result from a check counts as a hit, zero moves on to the next
                    // check, and a positive result stops the chain as not hit.
                    int ret = DbManager.getInstance(helper.mContext)
                            .checkCert(pkgEnc, signMD5, new LevelResultA(this, info));

                    // Level records which check hit first: 1 for certificate, 2 for BcRecord, 3
                    // for file hash; it stays 0 when nothing hit.
                    int level = 0;
                    if (ret < 0) {
                        AppLog.i(ShieldHelper.TAG, "level1:" + pkgEnc);
                        level = 1;
                    }
                    // For example, checkCert returns 0 and checkBcRecord returns -1: level becomes
                    // 2, checkEntry is skipped, and the file counts as dangerous.
                    if (ret == 0) {
                        ret = DbManager.getInstance(helper.mContext).
                                checkBcRecord(pkgEnc, new LevelResultB(this, info));
                        if (ret < 0) {
                            AppLog.i(ShieldHelper.TAG, "level2:" + pkgEnc);
                            level = 2;
                        }
                    }
                    // Runs only when the first two checks both returned exactly 0.
                    if (ret == 0) {
                        ret = DbManager.getInstance(helper.mContext).checkEntry(hashString, new LevelResultC(this, info));
                        if (ret < 0) {
                            AppLog.i(ShieldHelper.TAG, "level3:" + pkgEnc);
                            level = 3;
                        }
                    }
                    // Any negative result from the chain increments danger and reports the file
                    // with its level through ScanShotTask2.
                    if (ret < 0) {
                        danger++;
                        runnable = new ScanShotTask2(this, file, packageInfo, level);
                        //判断为不安全应用
                        helper.handler.post(runnable);
                        // The task was already posted, so continue prevents the shared post below
                        // from sending it a second time.
                        continue;
                    } else {
                        runnable = new NoShotAppTask(this, packageInfo);
                    }
                }
                // Posts the not-hit result for files that were trusted, flagged, or stopped by a
                // positive check result.
                helper.handler.post(runnable);
            }
            } finally {
            // Closes the cursor even if a check or file read throws part way through the loop.
            cursor.close();
            }
        }
        final long elapsed = System.currentTimeMillis() - t;
        // Posted after every per-file task, so on the same handler queue the totals arrive after
        // all individual results.
        helper.handler.post(new ScanEndTask(this, fileCount, danger, elapsed));
    }
}
