/*
 * Runs the start-up sequence after sign-in and then opens the next screen. A sign call comes
 * first. If it succeeds, device and app version info is posted. Either way, a LoadManager holding
 * four info-loading tasks then starts; its listener moves the progress bar and sets
 * isLoadInfoFinish when it stops. In parallel an H5 web page is preloaded unless that was already
 * done, and isPreloadFinish is set on finish, timeout or error. onNextPage is called from both
 * paths and navigates only once both flags are set.
 */
package com.aldelin.cmm.app.main.enter;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.aldelin.appcloud.h5container.sdk.H5ContainerManager;
import com.aldelin.appcloud.h5container.sdk.model.H5AppBaseData;
import com.aldelin.appcloud.h5container.sdk.preload.H5PreLoadHelper;
import com.aldelin.cmm.app.main.R;
import com.aldelin.cmm.app.main.enter.api.ZZHandle;
import com.aldelin.cmm.app.main.enter.loadInfo.MemberInfoLoad;
import com.aldelin.cmm.app.main.enter.loadInfo.NewSysPermissionLoad;
import com.aldelin.cmm.app.main.enter.loadInfo.OrgInfoLoad;
import com.aldelin.cmm.app.main.enter.loadInfo.SystemInfoLoad;
import com.aldelin.cmm.app.main.home.HomeActivity;
import com.aldelin.cmm.app.mvp.common.base.provider.dal.prefs.CommonPreference;
import com.aldelin.cmm.app.mvp.common.base.tools.HostManager;
import com.aldelin.cmm.lib.framework.http.newsystem.api.NewLoginApiHandle;
import com.aldelin.cmm.lib.framework.http.newsystem.api.NewPermissionHandle;
import com.aldelin.cmm.lib.framework.member.concurrency.LoadManager;
import com.aldelin.cmm.lib.framework.member.concurrency.LoadRunnable;
import com.aldelin.cmm.lib.framework.member.util.LogUtil;
import com.aldelin.cmm.lib.framework.pojo.XCache;
import com.aldelin.lib.router.TQRouter;
import com.aldelin.lib.util.TQLogUtils;
import com.aldelin.lib.util.ViewUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class LoadingActivity extends AppCompatActivity {
    private ProgressBar mProgressBar;
    private TextView mTvProgressInfo;
    private LoadManager mLoadManager;
    /**
     * Set by any preload callback, or at once in onCreate when a preload already exists. It is one
     * of the two conditions onNextPage waits for.
     */
    private boolean isPreloadFinish;
    /**
     * Set only by the LoadManager's onLoadStop. It is the other condition onNextPage waits for.
     */
    private boolean isLoadInfoFinish;
    private boolean permissionLoadFail = false;
    NewPermissionHandle newPermissionHandle;
    ZZHandle zzHandle;
    NewLoginApiHandle newLoginApiHandle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_loading);
        ViewUtil.serActivityOrientationNotAPI26(LoadingActivity.this);
        mProgressBar = (ProgressBar) findViewById(R.id.progressBar_loading);
        mTvProgressInfo = (TextView) findViewById(R.id.loading_text);
        mLoadManager = new LoadManager();
        newPermissionHandle = new NewPermissionHandle(LoadingActivity.this);
        newLoginApiHandle = new NewLoginApiHandle(LoadingActivity.this);
        // Tasks are only queued here; none runs until sign() or updateInfo() calls
        // mLoadManager.execute().
        mLoadManager.addTask(new MemberInfoLoad().systemInfoLoad(newLoginApiHandle, this));
        mLoadManager.addTask(new OrgInfoLoad().organizationInfoLoad(newPermissionHandle));
        mLoadManager.addTask(new NewSysPermissionLoad().userPermissionLoad(newPermissionHandle));
        mLoadManager.addTask(new SystemInfoLoad().systemInfoLoad(newLoginApiHandle,this));
        mLoadManager.setOnLoadingListener(new LoadManager.OnLoadingListener() {
            @Override
            public void onLoadStart() {
            }

            @Override
            public void onSonLoadStart(LoadRunnable loadRunnable, int progress) {
                LogUtil.getInstance().e("加载进度监测：" + progress + "    " + loadRunnable.getLoadingLabel());
                // Passing 0 never moves the bar, since changeProgressBar only raises it, so a
                // starting task changes only the label.
                changeProgressBar(0, loadRunnable.getLoadingLabel() + "...");
            }

            @Override
            public void onSonLoadFinish(LoadRunnable loadRunnable, int progress) {
                LogUtil.getInstance().e("加载进度监测：finish:" + progress + "    " + loadRunnable.getLoadingLabel());
                // A null label leaves the text as it was; only the bar advances, to the progress
                // reported for the finished task.
                changeProgressBar(progress, null);
            }

            @Override
            public void onLoadStop() {
                isLoadInfoFinish = true;
                onNextPage();
            }
        });
        // Sign-in starts before the preload and both then run concurrently; whichever finishes
        // last triggers navigation through onNextPage.
        sign();
        // When a preload already exists the flag is set directly, so navigation waits only on the
        // info load.
        if (!H5PreLoadHelper.isPreLoad()) {
            preloadH5Resource();
        } else {
            isPreloadFinish = true;
        }
    }

    private void preloadH5Resource() {
        H5PreLoadHelper.createPreloadX5Webview(this);
        // Finish, timeout and error callbacks all set isPreloadFinish, so navigation is never blocked
        // by the preload.
        H5PreLoadHelper.startX5PreLoadUrl(HostManager.getString(getApplicationContext(), "online_host") + "/#/", new H5PreLoadHelper.OnPreLoadCallBack() {
            @Override
            public void onPreLoadFinish() {
                isPreloadFinish = true;
                onNextPage();
            }

            @Override
            public void onProgressChanged(int newProgress) {
                //do nothing
            }

            @Override
            public void onTimeOut() {
                isPreloadFinish = true;
                onNextPage();
            }

            @Override
            public void onPreLoadError(int errorCode, String description, String failingUrl) {
                isPreloadFinish = true;
                onNextPage();
            }
        });
    }

    /**
     * Every completion callback calls this, so it returns early until both flags are true. The
     * method is synchronized so calls run one at a time. Once the first passing call has run
     * finish(), isFinishing() turns away any later call, so the next screen is opened a single
     * time.
     */
    private synchronized void onNextPage() {
        if (isLoadInfoFinish && isPreloadFinish && !isFinishing()) {
            changeProgressBar(100, "马上进入");
            // The guide is opened by router path only when gotoGuide() allows it; otherwise
            // HomeActivity starts directly.
            if (gotoGuide()) {
                TQRouter.openUri("newmain/guide", LoadingActivity.this);
            } else {
                startActivity(new Intent(LoadingActivity.this, HomeActivity.class));
            }
            finish();
        } else {
            return;
        }
    }

    /**
     * True only when GUIDE_ENABLE reads true and GUIDE_USER_CLOSE reads false.
     */
    private boolean gotoGuide() {
        return CommonPreference.getInstance().getBoolean(CommonPreference.GUIDE_ENABLE)
                && !CommonPreference.getInstance().getBoolean(CommonPreference.GUIDE_USER_CLOSE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back during loading stops any running load tasks and then ends the app's own process.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mLoadManager != null) {
                mLoadManager.shutDownNow();
            }
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Keeps the bar from moving backwards: a value at or below the current progress is ignored.
     * For example, a 0 sent by onSonLoadStart after the bar reached 40 is dropped. The label is
     * set and logged only when it is non-empty and differs from the text already shown.
     */
    private void changeProgressBar(int progress, String laber) {
        if (progress > mProgressBar.getProgress()) {
            mProgressBar.setProgress(progress);
        }
        if (!TextUtils.isEmpty(laber)) {
            if (!mTvProgressInfo.getText().equals(laber)) {
                mTvProgressInfo.setText(laber);
                TQLogUtils.d(laber);
            }
        }
    }

    /**
     * 签到
     */
    private void sign() {
        if(newLoginApiHandle == null){
            newLoginApiHandle = new NewLoginApiHandle(this);
        }
        // Progress through the sequence goes 10 at sign, 30 while posting device info, 40 after
        // it, then the LoadManager's reported values, and 100 in onNextPage.
        changeProgressBar(10, "正在签到");
        newLoginApiHandle.sign(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(String s) {
                // Only a successful sign posts the device info; updateInfo then starts the load
                // tasks itself.
                updateInfo();
            }

            @Override
            public void onError(Throwable e) {
                // A failed sign skips the device info post but still starts the load tasks, so
                // loading goes on.
                mLoadManager.execute();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private void updateInfo() {
        // Map sent to updateMobileInfo: user id, device model, app version name and code, and the
        // current time as yyyy-MM-dd HH:mm:ss. When the H5 app record exists, it also holds that
        // record's version and version code.
        Map<String, Object> mapInfo = new HashMap<>();
        try {
            PackageInfo packageInfo = LoadingActivity.this.getPackageManager()
                    .getPackageInfo(LoadingActivity.this.getPackageName(), 0);
            mapInfo.put("userId", XCache.getIt().getUser().getUser_id());
            mapInfo.put("mobileModel", Build.MODEL);
            mapInfo.put("mobileAppVersion", packageInfo.versionName);
            // versionCode is joined with "" so it is sent as a string.
            mapInfo.put("mobileAppInternalVersion", (packageInfo.versionCode + ""));
            H5AppBaseData h5Info = H5ContainerManager.getInstance().getH5Info("lego_ho_sichuan");
            // With no H5 record for that id, the two html version keys are left out of the map.
            if (h5Info != null) {
                mapInfo.put("mobileHtmlVersion", h5Info.getVersion());
                mapInfo.put("mobileHtmlInternalVersion", h5Info.getVersionCode());
            }
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            mapInfo.put("addUpdateDate", simpleDateFormat.format(new Date()));
            changeProgressBar(30, "更新登录信息..");
            // Both onNext and onError show the same label and start the load tasks, so the result
            // of this post does not change what happens next.
            newLoginApiHandle.updateMobileInfo(mapInfo, new Observer<Boolean>() {

                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(Boolean aBoolean) {
                    changeProgressBar(40, "更新登录信息成功..");
                    mLoadManager.execute();
                }

                @Override
                public void onError(Throwable e) {
                    changeProgressBar(40, "更新登录信息成功..");
                    mLoadManager.execute();
                }

                @Override
                public void onComplete() {

                }
            });
        } catch (Exception e) {
            // Any exception while building the map, such as a failed package lookup, skips the
            // post and starts the load tasks directly.
            mLoadManager.execute();
        }
    }
}
