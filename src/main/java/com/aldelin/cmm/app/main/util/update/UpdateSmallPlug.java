/*
 * Sets up a plug-in update check for the signed-in member: the constructor reads the member's full
 * organization name, opens a private preferences store and takes the app-store host from build
 * config. Only when that host is non-empty does it go on to checkUpdate. The private helpers read
 * the installed version code and turn a relative download path into a full URL against that host.
 */
package com.aldelin.cmm.app.main.util.update;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.cmm.lib.framework.update.UpdateApiHandle;
import com.aldelin.pat.common.FrameworkAppContext;
import com.aldelin.pat.common.TQBuildConfig;

public class UpdateSmallPlug {
    private final String TAG = UpdateSmallPlug.class.getSimpleName();
    private String BaseURL;
    private SharedPreferences mSp;
    private String BUNDLEPLUGTIME = "bundlePlugTime";
    private String orgName;
    private AppCompatActivity mActivity;

    public UpdateSmallPlug(AppCompatActivity appCompatActivity) {
        mActivity = appCompatActivity;
        // Every link in this getter chain must be non-null, or construction fails with a
        // NullPointerException, so a member must already be cached.
        orgName = MemberCache.getInstance().getMember().getUser().getOrganization().getFullOrgName();
        Log.e(TAG, orgName);
        mSp = FrameworkAppContext.getContext().getApplicationContext().getSharedPreferences("com.aldelin.bundle_plug", Context.MODE_PRIVATE);
        BaseURL = TQBuildConfig.APPSTORE_HOST;
        // TextUtils.isEmpty treats null as empty, so a missing host also skips the check.
        if (TextUtils.isEmpty(BaseURL)) {
            return;
        }
        checkUpdate();
    }

    private void checkUpdate() {
        UpdateApiHandle updateApiHandle = new UpdateApiHandle(mActivity);
        Log.e(TAG, BaseURL);
    }

    private void checkSmallPlug() {
        UpdateApiHandle updateApiHandle = new UpdateApiHandle(mActivity);
    }

    private int getVersionCode(Context context) {
        int versionCode = 0;
        // A null context skips the lookup and returns 0.
        if (context != null) {
            try {
                PackageManager pm = context.getPackageManager();
                PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
                versionCode = packageInfo.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                // unknown package: version stays 0
            }
        }
        return versionCode;
    }

    // Resolves a relative path against BaseURL with exactly one slash between them
    private String getRealUrl(String apkUrl) {
        // Null or empty input yields null; any path starting with "http", including https, is
        // already absolute and returned as is.
        if (TextUtils.isEmpty(apkUrl)) {
            return null;
        } else if (apkUrl.startsWith("http")) {
            return apkUrl;
        }
        // Backslash separators become forward slashes before joining, e.g. "apk\\a.apk" becomes
        // "apk/a.apk".
        apkUrl = apkUrl.replace("\\", "/");
        if (BaseURL.endsWith("/") && !apkUrl.startsWith("/")) {
            return BaseURL + apkUrl;
        } else if (!BaseURL.endsWith("/") && apkUrl.startsWith("/")) {
            return BaseURL + apkUrl;
        } else if (BaseURL.endsWith("/") && apkUrl.startsWith("/")) {
            return BaseURL + apkUrl.substring(1);
        } else {
            return BaseURL + "/" + apkUrl;
        }
    }
}
