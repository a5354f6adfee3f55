/*
 * Process-wide singleton that prepares a local signature database and answers scan and update
 * requests against it. init must succeed first: it binds the Application, copies or opens the
 * tavd_new.db file, and loads or creates the stored version, date and token. Directory,
 * installed-package and SD-card scans are queued as tasks on one single-thread executor, so they
 * and database update checks run one after another in submission order. scanFile and scanPkg run
 * on the caller's thread and return their result directly. updateServerData and getServerDelData
 * post device and database state to the update URL and write the parsed JSON reply into the
 * database.
 */
package com.dortarex.mobishield;

import app.json.JsonBase;
import app.scan.ApkScanWorker;
import app.scan.ApkScanner;
import app.scan.AntiInfoFillerA;
import app.scan.AntiInfoFillerB;
import app.scan.AntiInfoFillerC;
import app.scan.AntiInfoFillerD;
import app.scan.AntiInfoFillerE;
import app.scan.AppLog;
import app.scan.PackageScanner;
import app.scan.UpdateChecker;
import app.scan.UpdateUrls;
import app.database.DatabaseHelper;
import app.database.DbManager;
import app.model.DbInfo;
import app.resolver.DelegatingResolver;
import app.resolver.standard.DefaultValueResolver;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.dortarex.mobishield.be.AntiInfo;
import com.dortarex.mobishield.u.AppUtils;
import com.dortarex.mobishield.u.Utils;
import com.dortarex.mobishield.u.Versions;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Desc：杀毒帮助类
 */
public class ShieldHelper {
    static {
        // Catching the error keeps a missing library from failing class initialization, which
        // would otherwise make ShieldHelper unusable altogether.
        try {
            System.loadLibrary("mobishield");
        } catch (UnsatisfiedLinkError e) {
            // no native engine on this host (the JVM): the calls that need it fail
        }
    }
    public final static String TAG = Utils.comm(ShieldHelper.class);
    /**
     * volatile so that a thread which sees a non-null instance in getInstance also sees the fully
     * constructed object.
     */
    public static volatile ShieldHelper instance = null;
    public Application mContext;
    public int mDBVer;
    public String mDBDate;
    public String mToken;
    public int mIcon = 0;  //通知栏的图标
    public static final Uri QUERY_URI = MediaStore.Files.getContentUri("external");
    /**
     * A single worker thread, so queued update and scan tasks never overlap one another and start
     * in the order they were submitted.
     */
    public ExecutorService service = Executors.newSingleThreadExecutor();
    public Handler handler = new Handler(Looper.getMainLooper());
    public int uploadStatus;

    /**
     * @return 单例对象
     */
    public static  ShieldHelper getInstance() {
        // Double-checked locking: the unsynchronized test skips the lock once the instance exists,
        // and the second test inside the lock stops two racing first callers from each creating
        // one.
        if (instance == null) {
            synchronized (ShieldHelper.class) {
                if (instance == null) {
                    instance = new ShieldHelper();
                }
            }
        }
        return instance;
    }


    public int getNotificationIcon() {
        return mIcon;
    }

    /**
     * 设置通知栏的图标
     * @param iconId
     */
    public void setNotificationIcon(int iconId) {
        mIcon = iconId;
    }

    /**
     * 初始化，dbPath 不为空且数据库不存在时从 dbPath 拷贝数据库
     * @param context
     * @param dbPath
     * @return 0:成功 -1:失败
     */
    public int init(Context context, String dbPath) {
        // A non-Application context is replaced by its application context, so the helper never
        // keeps a reference to an Activity.
        mContext = context instanceof Application ? (Application) context : (Application)context.getApplicationContext();
        DelegatingResolver.init(new DefaultValueResolver());
        File path = mContext.getDatabasePath("tavd_new.db");
        // With no dbPath the database is opened through DatabaseHelper; with a dbPath the file is
        // copied in only when it is absent, so an existing database file is never overwritten.
        if(dbPath == null || "".equals(dbPath)) {
            DatabaseHelper.getInstance(mContext).openDatabase();
        } else {
            if (!path.exists()) {
                AppLog.info("dds_test","拷贝数据库");
                Utils.copyFile(mContext, dbPath, path);
            }
        }
        // Either branch may leave no file, and checkInit gates every scan on this same file, so
        // init reports -1 here.
        if (!path.exists()) {
            AppLog.info(TAG,"init failed!");
            return -1;
        }
        DbInfo info = DbManager.getInstance(mContext).loadInfo();
        // No stored info means first run: defaults are set and saved, so later init calls take the
        // else branch and reuse the same token.
        if (null == info) {
            mDBVer = 0;
            mDBDate = "2000-01-01 00:00:00";
            // The token is a 16-character slice of the hex MD5 of the unique Android id: with two
            // hex characters per byte the 16-byte digest gives 32 characters, and substring(8, 24)
            // keeps characters 8 through 23.
            mToken = Utils.toHexString(Utils.getMD5(AppUtils.getUniqueAndroidId(mContext).getBytes())).substring(8, 24);
            AppLog.info(TAG, "first init ");
            //首次初始化，保存当前版本、日期和token
            DbManager.getInstance(mContext).saveInfo(mDBVer, mDBDate, mToken);
        } else {
            mDBVer = info.getVersion();
            mDBDate = info.getUpdateDate();
            mToken = info.getToken();
            AppLog.info(TAG, "not first init ");
        }
        return 0;
    }

    /**
     * 设置升级服务器
     * @param ip
     * @param port
     */
    public void initServer(String ip, String port) {
        // Stored in static fields of UpdateUrls, so the setting is shared across the whole
        // process.
        UpdateUrls.host = ip;
        UpdateUrls.port = port;
    }

    /**
     * 设置debug状态   true为打开log信息，false为关闭
     * @param flag
     */
    public void setDebug(boolean flag) {
        AppLog.debug = flag;
    }

    /**
     * 升级数据库
     * @param callBack
     */
    public void updateVersion(Context context, boolean unico, final UpdateCallBack callBack) {
        // Unlike the scans there is no checkInit guard; the UpdateChecker task is queued behind
        // any task already submitted.
        service.execute(new UpdateChecker(this, callBack, context, unico));
    }

    /**
     * 扫描已安装的应用是否是病毒
     * @param callBack
     */
    public void quickScan(CallBack callBack) {
        // When not initialized the request is dropped with only a log line; the callback is never
        // invoked, so a caller waiting for scanEnd gets nothing.
        if(!checkInit()) {
            AppLog.error(TAG, "should init first!");
            return;
        }
        PackageScanner scanner = new PackageScanner(this, callBack);
        service.execute(scanner);
    }

    /**
     * Initialized means init bound a context and the database file exists; it does not check that
     * the stored info was loaded.
     */
    private boolean checkInit() {
        if(mContext == null) {
            return false;
        }
        File dbFile = mContext.getDatabasePath("tavd_new.db");
        if(!dbFile.exists()) {
            return false;
        }
        return true;
    }

    /**
     * 扫描指定目录
     * @param dirPath
     * @param callBack
     */
    public void quickScanDir(String dirPath, CallBack callBack) {
        if(!checkInit()) {
            AppLog.error(TAG, "should init first!");
            return;
        }
        File dir = new File(dirPath);
        // A missing directory also returns without calling the callback.
        if(!dir.exists()) {
            return ;
        }

        ApkScanWorker scanWorker = new ApkScanWorker(this, dir, callBack);
        service.execute(scanWorker);
    }

    /**
     * 扫描apk文件
     * @param fileName
     * @return 是病毒时返回病毒信息，否则返回 null
     */
    public AntiInfo scanFile(String fileName) {
        // Runs synchronously on the caller's thread, doing file hashing and database lookups,
        // unlike the queued scans.
        if(!checkInit()) {
            AppLog.error(TAG, "should init first!");
            return null;
        }
        File file = new File(fileName);
        // The extension test is case-sensitive and only checks the ending, so "a.APK" is rejected
        // while "a.xapk" passes on to the package parse below.
        if (!file.isFile() || !file.getAbsolutePath().endsWith("apk")) {
            return null;
        }
        PackageInfo info = AppUtils.getPkgInfo(mContext, file.getAbsolutePath());
        if (info == null) {
            return null;
        }
        //拿到这个apk文件的信息，挨个加密，在白名单和md5中寻找
        String cert = Utils.encryptCert(Utils.getMD5(info.signatures[0].toByteArray()));
        String pkg = Utils.encryptPkg(info.packageName);
        String md5 = Utils.encryptFileMD5(Utils.getFileMD5String(file));
        AntiInfo antiInfo = new AntiInfo();
        boolean b = DbManager.getInstance(mContext).isFlagged(md5);
        boolean trusted = DbManager.getInstance(mContext).isCertTrusted(cert);

        // A file whose MD5 is flagged or whose certificate is trusted skips every check below and
        // yields null.
        if (! b && ! trusted) {
            // The checks cascade: each later stage runs only while rtn is still 0, and a negative
            // result marks a virus. Example: checkCert returns 0 and checkBcRecord returns -1, so
            // level becomes 2, checkEntry is skipped and antiInfo is returned. A positive rtn also
            // stops the cascade but ends in null.
            int rtn = DbManager.getInstance(mContext).checkCert(pkg, cert, new AntiInfoFillerC(this, antiInfo));
            // level is used only for logging and is not returned.
            int level = 0;
            if (rtn < 0) {
                level = 1;
                AppLog.error(TAG, "level1:" + info.packageName);
            }
            if (rtn == 0) {
                rtn = DbManager.getInstance(mContext).checkBcRecord(pkg, new AntiInfoFillerD(this, antiInfo));
                if (rtn < 0) {
                    level = 2;
                    AppLog.error(TAG, "level2:" + info.packageName);
                }
            }
            if (rtn == 0) {
                rtn = DbManager.getInstance(mContext).checkEntry(md5, new AntiInfoFillerE(this, antiInfo));
                if (rtn < 0) {
                    level = 3;
                    AppLog.error(TAG, "level3:" + info.packageName);
                }
            }
            //扫描出来是病毒，则返回信息
            if (rtn < 0) {
                return antiInfo;
            }
            Log.d("dds_test","不是病毒：" + file.getName() + ",level:" + level + ",pkg:" + info.packageName + ",md5:" + md5);
        }
        return null;
    }

    /**
     * 扫描指定android应用
     * @param context
     * @param pkg
     * @return 是病毒时返回病毒信息，否则返回 null
     */
    public AntiInfo scanPkg(Context context, String pkg) {
        if(!checkInit()) {
            AppLog.error(TAG, "should init first!");
            return null;
        }
        // Lighter than scanFile: no file MD5 lookup, only the trusted-certificate test and the
        // certificate and bc-record stages. The signature is read through the passed context while
        // the database is reached through mContext.
        String pkgName = Utils.encryptPkg(pkg);
        String cert = Utils.encryptCert(AppUtils.getSignMd5(context, pkg));
        AntiInfo antiInfo = new AntiInfo();
        if (DbManager.getInstance(mContext).isCertTrusted(cert)) {
            return null;
        }

        int rtn = DbManager.getInstance(mContext).checkCert(pkgName, cert, new AntiInfoFillerA(this, antiInfo));
        if (rtn == 0) {
            rtn = DbManager.getInstance(mContext).checkBcRecord(pkgName, new AntiInfoFillerB(this, antiInfo));
        }
        // A positive rtn from checkCert skips checkBcRecord and, not being negative, gives null.
        return rtn < 0 ? antiInfo : null;
    }

    /**
     * 扫描SD卡目录
     * @param context
     */
    public void scanSDDir(Context context, CallBack callBack) {
        if(!checkInit()) {
            AppLog.error(TAG, "should init first!");
            return;
        }
        ApkScanner sdDir = new ApkScanner(this,context,callBack);
        service.execute(sdDir);
    }

    /**
     * Records each table's current highest id in the public max fields and sends them, with count
     * as the batch size, to the update URL. Returns -1 when the post gives null; otherwise 1 if
     * any of the six inserts stored at least count rows, else 0. Example: count 200, insertPa
     * returns 50, insertBc returns 200, the rest fewer: rtn becomes 1 at the bc step and stays 1.
     */
    public final int updateServerData(int count, String token) {
        maxPa = DbManager.getInstance(mContext).getMaxId("pa");
        maxBc = DbManager.getInstance(mContext).getMaxId("bc");
        maxBn = DbManager.getInstance(mContext).getMaxId("bn");
        maxBm = DbManager.getInstance(mContext).getMaxId("bm");
        maxVn = DbManager.getInstance(mContext).getMaxId("vn");
        maxT = DbManager.getInstance(mContext).getMaxId("t");

        String url = UpdateUrls.getDefaultUpdateUrl();
        // Derived exactly like the first-run token in init.
        String deviceId = Utils.toHexString(Utils.getMD5(AppUtils.getUniqueAndroidId(mContext).getBytes())).substring(8, 24);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("os", "android");
        params.put("appver", Versions.name(mContext));
        params.put("vercode", String.valueOf(Versions.code(mContext)));
        params.put("dbver", String.valueOf(DatabaseHelper.getVersion()));
        params.put("did", deviceId);
        params.put("req", "getdata");
        // sign carries the token argument, not mToken.
        params.put("sign", token);
        params.put("max", count);
        params.put("bm", maxBm);
        params.put("bn", maxBn);
        params.put("bc", maxBc);
        params.put("vn", maxVn);
        params.put("pa", maxPa);
        params.put("t", maxT);
        Log.e(TAG, "网络请求获取数据");
        String respString = DelegatingResolver.getInstance().post(url, params);
        if (null != respString) {
            Map resp = JsonBase.parse(respString, Map.class);

            // 任意一类插入数量达到 count 即返回 1
            int rtn = DbManager.getInstance(mContext).insertPa(resp) >= count ? 1 : 0;
            rtn = DbManager.getInstance(mContext).insertBc(resp) >= count ? 1 : rtn;
            rtn = DbManager.getInstance(mContext).insertBn(resp) >= count ? 1 : rtn;
            rtn = DbManager.getInstance(mContext).insertBm(resp) >= count ? 1 : rtn;
            rtn = DbManager.getInstance(mContext).insertVn(resp) >= count ? 1 : rtn;
            return DbManager.getInstance(mContext).insertT(resp) < count ? rtn : 1;
        }
        Log.e(TAG, "插入完成");
        return -1;
    }

    public final void getServerDelData(int count, String token) {
        // The delete request sends the current record count as delindex rather than a max id.
        int maxDel = DbManager.getInstance(mContext).getRecordCount();
        String url = UpdateUrls.getDefaultUpdateUrl();
        String deviceId = Utils.toHexString(Utils.getMD5(AppUtils.getUniqueAndroidId(mContext).getBytes())).substring(8, 24);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("os", "android");
        params.put("appver", Versions.name(mContext));
        params.put("vercode", String.valueOf(Versions.code(mContext)));
        params.put("dbver", String.valueOf(DatabaseHelper.getVersion()));
        params.put("did", deviceId);
        params.put("req", "getdel");
        params.put("max", count);
        params.put("sign", token);
        params.put("delindex", maxDel);
        String respString = DelegatingResolver.getInstance().post(url, params);
        // An empty reply or a bare {} counts as failure and is only logged; the method returns
        // nothing, so callers cannot tell success from failure.
        if (!TextUtils.isEmpty(respString) && !respString.equals("{}")) {
            Map resp = JsonBase.parse(respString, Map.class);
            DbManager.getInstance(mContext).deleteData(resp);
        } else {
            Log.e(TAG, "getServerDelData failed!");
        }
    }

    public static native void b();

    public static native String c(int balance);

    /**
     * Overwritten at the start of every updateServerData call; between calls they hold the ids
     * last sent to the server.
     */
    public int maxPa;
    public int maxBc;
    public int maxBn;
    public int maxBm;
    public int maxVn;
    public int maxT;
}
