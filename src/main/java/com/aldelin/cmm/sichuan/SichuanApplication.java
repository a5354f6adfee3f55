package com.aldelin.cmm.sichuan;

import android.app.Application;

import com.aldelin.appcloud.h5container.sdk.H5ContainerManager;
import com.aldelin.cmm.h5.util.H5ContainerUtils;
import com.aldelin.cmm.app.pptp.provider.bll.observer.ImpptpLCO;
import com.aldelin.cmm.lib.framework.appcloud.UpgradeUtils;
import com.aldelin.cmm.lib.framework.observer.NewSystemBuildConfig;
import com.aldelin.cmm.lib.framework.observer.SCBuildConfig;
import com.liulishuo.okdownload.OkDownloadProvider;
import com.aldelin.cmm.app.message.provider.bll.tools.MessagePushUtils;
import com.aldelin.cmm.sichuan.observer.ImpptpInitLCO;
import com.aldelin.cmm.sichuan.observer.MvpCommonInitLCO;
import com.aldelin.cmm.sichuan.observer.PermissionLCO;
import com.aldelin.cmm.sichuan.observer.RePluginLCO;
import com.aldelin.cmm.sichuan.observer.TrackLCO;
import com.aldelin.cmm.sichuan.observer.VpnLCO;
import com.aldelin.cmm.sichuan.observer.WarningDialogLCO;
import com.aldelin.lib.router.TQRouter;
import com.aldelin.pat.common.TQBuildConfig;
import com.aldelin.postcenter.PostCenter;
import com.aldelin.postcenter.config.PostCenterConfig;
import com.aldelin.pat.common.FrameworkAppContext;
import com.aldelin.cmm.module.home.logic.di.HomeModuleKt;
import com.aldelin.cmm.app.newall.di.AllModule;
import com.dortania.app.kotlin.framework.di.FrameworkModule;
import com.dortania.cmm.lib.frame.AppGlobal;
import com.tencent.mmkv.MMKV;

import org.koin.core.context.DefaultContextExtKt;
import com.aldelin.lib.router.lifecycle.AppLCOCaller;

/**
 * The app: runs each module's start-up observer, in order, and the set-up that nothing else calls.
 */
public class SichuanApplication extends Application {

    private AppLCOCaller caller;

    @Override
    public void onCreate() {
        super.onCreate();
        TQRouter.init(this);
        // OkGo's client, which the kernel's ApiHandles share, carries the old system's session as
        // the framework's Retrofit does.
        com.lzy.okgo.OkGo.getInstance().setOkHttpClient(com.lzy.okgo.OkGo.getInstance().getOkHttpClient().newBuilder()
                .addInterceptor(com.aldelin.cmm.lib.framework.http.RetrofitServiceManager.SESSION).build());
        caller = new AppLCOCaller(this);
        // The module observers, FrameworkAppContext first: the others read what it sets.
        caller.add(new FrameworkAppContext());
        caller.add(new SCBuildConfig());
        caller.add(new NewSystemBuildConfig());
        // The app's own start-up observers (com.aldelin.cmm.sichuan.observer).
        caller.add(new WarningDialogLCO());
        caller.add(new PermissionLCO());
        caller.add(new RePluginLCO());
        caller.add(new VpnLCO());
        // location tracking (the trace service; the root URL and key are set when a trace is configured)
        caller.add(new TrackLCO());
        // the receivers of start-up after login (InitReciver), GIS layers, push messages and shared locations
        caller.add(new MvpCommonInitLCO());
        caller.add(new ImpptpInitLCO());
        // chat and calls: binds the SIP stack stand-in and registers IMPPTPReceiver (exit, clear data)
        caller.add(new ImpptpLCO());
        // the message platform that the push receiver connects to, from its host setting
        MessagePushUtils.SERVERIP = getString(R.string.msgPush_host);
        caller.onCreate();
        // the image loader's memory cache, as the supervision modules' own Applications set it up
        // (their TQWindowsUtils.init runs in UtilLibrary.init, from FrameworkAppContext)
        com.aldelin.lib.gallery.GlideImageLoader.init(this);
        // the crash log handler, installed after UtilLibrary.init as HighRiskAppContext does
        new com.aldelin.cmm.lib.framework.log.GlobalCrashHandler().init(this);
        // The Kotlin frameworks' set-up that nothing calls: MMKV, koin (with the modules of the
        // screens that ask koin for their view models) and ARouter.
        MMKV.initialize(this);
        AppGlobal.INSTANCE.initKoin();
        DefaultContextExtKt.loadKoinModules(FrameworkModule.INSTANCE.getAppModule());
        DefaultContextExtKt.loadKoinModules(AllModule.INSTANCE.getAppModule());
        // The Kotlin home's view models: its own entry (WelcomeActivity) loads them, the Java login
        // reaches it through LockSetupActivity without that entry.
        DefaultContextExtKt.loadKoinModules(HomeModuleKt.getHomeModule());
        // The environmental checks' view models (newep), which nothing else loads.
        DefaultContextExtKt.loadKoinModules(com.aldelin.cmm.app.newep.di.EPModule.INSTANCE.getAppModule());
        AppGlobal.INSTANCE.initRouter();
        // The AppCloud self-update and plug-in check, set up from its host setting (UpgradeUtils names a fixed address).
        UpgradeUtils.ALDELIN_CLOUD_BASE_URL = getString(R.string.appCloud_host);
        UpgradeUtils.initAppManager();
        UpgradeUtils.initPluginManager();
        // The post queue (offline posts, sent when the network is back), on the app's API host;
        // a post's onFail/onSuccess route opens through the router.
        PostCenter.init(new PostCenterConfig(this, TQBuildConfig.API_HOST, null,
                (context, route, postId) -> TQRouter.getIntentOfUri(route, context)
                        .putExtra(com.aldelin.postcenter.config.ITargetIntent.KEY_POST_ID, postId)));
        // The H5 container (its pages' abilities, installed H5 packages and their updates), set up
        // from the app's settings. OkDownload has the app from the okdownload AAR's provider where
        // Android starts it; this gives it the app where the provider is not started.
        if (OkDownloadProvider.context == null) {
            OkDownloadProvider.context = this;
        }
        H5ContainerUtils.initH5ContainerConfig(this);
        H5ContainerManager.getInstance().init(this, getPackageName(), null);
    }

    @Override
    public void onTerminate() {
        caller.onStop();
        AppGlobal.INSTANCE.closeKoin();
        super.onTerminate();
    }
}
