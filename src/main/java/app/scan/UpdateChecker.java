/*
 * Runs one database update pass: it posts a "check" request with device, app and database details,
 * parses the reply and, when the server is newer, pulls incremental data. It then downloads and
 * applies a new-file archive and any old-file archives, and finally fetches deletion data.
 * Progress is kept as an upload status in shared preferences: 1 after incremental data, 2 after
 * the new file, 3 after all old files. That stored status decides which parts of the reply later
 * runs use. Outcomes are reported through the callback, which may be null.
 */
package app.scan;

import app.database.DatabaseHelper;
import app.database.DbManager;
import app.resolver.DelegatingResolver;

import android.content.Context;
import android.util.Log;

import com.dortarex.mobishield.ShieldHelper;
import com.dortarex.mobishield.UpdateCallBack;
import com.dortarex.mobishield.u.AppUtils;
import com.dortarex.mobishield.u.SpUtil;
import com.dortarex.mobishield.u.Utils;
import com.dortarex.mobishield.u.Versions;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing Runnable lets the whole network and database pass run on a worker thread. Nothing
 * here is synchronized, and it writes helper.uploadStatus directly.
 */
public class UpdateChecker implements Runnable {

    public final ShieldHelper helper;
    public final UpdateCallBack callback;
    public final Context context;
    /**
     * When true, the request asks for old data and the reply's oldFileList is processed, but only
     * while the status is below 3.
     */
    public final boolean loadOld;

    public UpdateChecker(ShieldHelper helper, UpdateCallBack callback, Context context, boolean loadOld) {
        this.helper = helper;
        this.callback = callback;
        this.context = context;
        this.loadOld = loadOld;
    }

    @Override
    public void run() {
        if (callback != null) {
            callback.checkStart();
        }
        // Reloads the persisted stage so the later checks (below 2, below 3) skip stages finished
        // on earlier runs.
        helper.uploadStatus = SpUtil.getUploadStatus(context);
        if (helper.uploadStatus == 0)
            Log.d(ShieldHelper.TAG, "初始状态");
        if (helper.uploadStatus == 1)
            Log.d(ShieldHelper.TAG, "更新完新数据");
        if (helper.uploadStatus == 2)
            Log.d(ShieldHelper.TAG, "更新完基础数据");
        if (helper.uploadStatus == 3)
            Log.d(ShieldHelper.TAG, "更新完老数据");
        String urlStr = UpdateUrls.getDefaultUpdateUrl();

        // The device id is the MD5 of the Android id in hex, keeping characters 8 to 23, so 16 of
        // the 32 hex digits.
        String did = Utils.toHexString(Utils.getMD5(AppUtils.getUniqueAndroidId(helper.mContext).getBytes())).substring(8, 24);
        // Hex MD5 of the app's signature; it is also passed to the later server calls.
        String sign = Utils.toHexString(AppUtils.getSignMd5(context, context.getPackageName()));


        Map<String, Object> params = new HashMap<String, Object>();
        params.put("os", "android");                                //设置操作系统
        params.put("appver", Versions.name(helper.mContext));       //设置版本名称
        params.put("vercode", String.valueOf(Versions.code(helper.mContext)));//设置版本号
        params.put("dbver", String.valueOf(DatabaseHelper.getVersion())); //设置数据库版本号
        params.put("did", did); //设置设备id
        // Once old files are done (status 3), the flag is left out entirely rather than sent as
        // false.
        if (helper.uploadStatus != 3) {
            params.put("isLoadOld", loadOld); //设置是否加载老数据
        }
        params.put("req", "check");
        params.put("sign", sign);

        String ret = DelegatingResolver.getInstance().post(urlStr, params);
        // A null or empty reply is reported as a network failure with code -1.
        if (ret == null || "".equals(ret)) {
            if (callback != null) callback.fail(-1, "IOException net error");
        } else {
            JSONObject json;
            String newestDBVer = null;
            String newestDate = null;
            String newFileName = null;
            JSONArray oldFilesArray = null;

            // A parse error is only logged, and fields read before it keep their values. A reply
            // lacking dbver or udate therefore ends in the -2 branch below.
            try {
                json = new JSONObject(ret);
                newestDBVer = json.getString("dbver");
                newestDate = json.getString("udate");
                if (helper.uploadStatus < 2 && json.has("newFile")) {
                    newFileName = json.getString("newFile");
                }
                if (loadOld && helper.uploadStatus < 3 && json.has("oldFileList")) {
                    oldFilesArray = json.getJSONArray("oldFileList");
                }
            } catch (JSONException e) {
                Log.e(ShieldHelper.TAG, e.toString());
            }

            if (newestDBVer == null || newestDate == null) {
                if (callback != null) {
                    callback.fail(-2, "server data error");
                }
            } else {
                if (callback != null) {
                    callback.checkResult(newestDBVer, newestDate);
                }
                int nDBVer = Integer.parseInt(newestDBVer);
                // Either a higher server version or a later server date triggers the update. For
                // example, local 5 against server 5 with a later udate still updates.
                if (helper.mDBVer < nDBVer || Utils.Str2DateLong(helper.mDBDate) < Utils.Str2DateLong(newestDate)) {
                    if (callback != null) callback.loadingStart();
                    int n = 1;
                    // Batches of 1000 are requested until 0 comes back. A negative result aborts
                    // the whole pass, so the version info is not saved and the status is not
                    // raised.
                    while (n != 0) {
                        n = helper.updateServerData(1000, sign);  //网络更新
                        if (n < 0) {
                            if (callback != null) callback.fail(-1, "IOException net error");
                            return;
                        }
                    }
                    // This is saved only after every batch succeeds, so an interrupted run repeats
                    // the comparison next time.
                    DbManager.getInstance(helper.mContext).saveInfo(nDBVer, newestDate, null);
                    if (callback != null) callback.loadingNewEnd();
                    // The status is only raised, never lowered, so stages already recorded stay
                    // recorded.
                    if(helper.uploadStatus < 1){
                        SpUtil.setUploadStatus(helper.mContext,1);
                    }
                }

                if (newFileName != null) { //更新完基础数据
                    String url = UpdateUrls.getPatchUrl(newFileName);
                    String filename = UpdateUrls.getFilesDirPath(helper.mContext) + "/shield/" + newFileName + ".zip";
                    // The path check runs before downloading. A server name that resolves outside
                    // the shield directory, for example through "../", skips the download and
                    // reaches the -3 failure branch.
                    boolean downloaded = isInsideShieldDir(filename)
                            && DelegatingResolver.getInstance().download(url, filename);

                    File zipFile = new File(filename);
                    // The download result and the file's presence are both required before its SQL
                    // is decrypted and executed.
                    if (downloaded == true && zipFile.exists()) {
                        AppLog.d(ShieldHelper.TAG, "下载成功：" + filename);

                        Utils.decryptAndExcuseSql(helper.mContext, filename);
                        if(helper.uploadStatus < 2){
                            SpUtil.setUploadStatus(helper.mContext,2);
                        }
                    } else {
                        if (callback != null) {
                            callback.fail(-3, "download file error:" + url);
                        }
                    }
                }

                if (oldFilesArray != null && oldFilesArray.length() > 0) {
                    int len = oldFilesArray.length();
                    boolean allOldLoaded = true;
                    String oldfileName = null;
                    for (int i = 0; i < len; i++) {
                        try {
                            oldfileName = oldFilesArray.getString(i);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Null entries and the file already applied as newFile are skipped.
                        if (oldfileName == null || oldfileName.equals(newFileName)) continue;
                        String url = UpdateUrls.getPatchUrl(oldfileName);
                        String filename = UpdateUrls.getFilesDirPath(helper.mContext) + "/shield/" + oldfileName + ".zip";

                        boolean downloaded = isInsideShieldDir(filename)
                                && DelegatingResolver.getInstance().download(url, filename);
                        File zipFile = new File(filename);


                        if (downloaded == true && zipFile.exists()) {
                            AppLog.d(ShieldHelper.TAG, "下载成功：" + filename);
                            Utils.decryptAndExcuseSql(helper.mContext, filename);

                        } else {
                            AppLog.d(ShieldHelper.TAG, "下载失败：" + url);

                            if (callback != null) {
                                callback.fail(-3, "download file error:" + url);
                            }
                            // One failed archive keeps the status below 3, so a later run with
                            // loadOld asks for the old list again. The loop still tries the
                            // remaining files.
                            allOldLoaded = false;
                        }
                    }
                    if (allOldLoaded && helper.uploadStatus < 3){
                        SpUtil.setUploadStatus(helper.mContext,3);
                    }
                }

                // Runs after every download stage, even when nothing was applied, and precedes
                // complete.
                helper.getServerDelData(100,sign);
                if (callback != null)
                    callback.complete();
            }
        }
    }

    /**
     * Both paths are made canonical, so "." and ".." segments and symbolic links are resolved
     * before comparing. The trailing separator keeps a sibling such as "shield2" from matching,
     * and any IOException counts as outside.
     */
    private boolean isInsideShieldDir(String filename) {
        try {
            File dir = new File(UpdateUrls.getFilesDirPath(helper.mContext), "shield");
            String base = dir.getCanonicalPath() + File.separator;
            return new File(filename).getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }
}
