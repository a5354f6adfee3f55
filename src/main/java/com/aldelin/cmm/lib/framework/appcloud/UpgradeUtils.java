package com.aldelin.cmm.lib.framework.appcloud;

import android.util.Log;

import com.aldelin.appcloud.plugin.sdk.PluginConfig;
import com.aldelin.appcloud.plugin.sdk.PluginManager;
import com.aldelin.appcloud.plugin.sdk.base.PluginCheckCallback;
import com.aldelin.appcloud.update.sdk.AppUpgradeConfig;
import com.aldelin.appcloud.update.sdk.impl.AllDialogShowStrategy;
import com.aldelin.appcloud.update.sdk.impl.DefaultAppCheckwork;
import com.aldelin.appcloud.update.sdk.impl.DefaultAppUpdateChecker;
import com.aldelin.appcloud.update.sdk.impl.HttpDefaultCheckWorker;
import com.aldelin.appcloud.update.sdk.model.TqUpdate;
import com.aldelin.lib.util.Tip;
import com.aldelin.pat.common.FrameworkAppContext;

import org.garrotra.framework.updatepluginlib.impl.DefaultInstallStrategy;
import org.garrotra.framework.updatepluginlib.impl.DefaultUpdateNotifier;
import org.garrotra.framework.updatepluginlib.model.Update;

public class UpgradeUtils {

    public static String ALDELIN_CLOUD_BASE_URL = "http://10.0.213.213:8182";
    public static String APP_KEY_APPMANAGER = "YOUR_APPMANAGER_APP_KEY";
    public static String APP_KEY_GIS = "YOUR_GIS_APP_KEY";
    public static String APP_KEY_PLUGINS = "YOUR_PLUGINS_APP_KEY";

    public static void initAppManager() {
        try {
            String requestUrl = ALDELIN_CLOUD_BASE_URL + "/mobile/appcloud/api/app/dispatch";
            String report = ALDELIN_CLOUD_BASE_URL + "/mobile/appcloud/api/app/upgradeEventReport";
            AppUpgradeConfig.getInstance().setAppKey(APP_KEY_APPMANAGER)//app在天阙云注册获取的appKey
                    .setDispatchUrl(requestUrl)//升级检查请求安卓的接口
                    .setEventReportUrl(report);

            AppUpgradeConfig.createDefaultConfig(FrameworkAppContext.getContext(),
                    new DefaultAppCheckwork() {
                        @Override
                        public Update parse(String json) throws Exception {
                            Update update = super.parse(json);
                            if (update == null) {
                                update = new Update();
                            } else if (update instanceof TqUpdate) {
                                Log.d("", "mAreacode=" + ((TqUpdate) update).getAreaCode());
                            }
                            return update;
                        }

                        @Override
                        public void errorTip(String msg) {
                            Tip.show(msg);
                        }

                        @Override
                        public void noUpdate() {
                        }
                    })
                    .setCheckWorker(HttpDefaultCheckWorker.class)
                    .setCheckNotifier(new DefaultUpdateNotifier())//设置升级检查的通知者。
                    .setUpdateChecker(new DefaultAppUpdateChecker())//设置急需更新咋判断
                    .setUpdateStrategy(new AllDialogShowStrategy())////设置更新策略
                    .setDownloadCallback(new UpgradeDownloadCallback())
                    .setInstallStrategy(new DefaultInstallStrategy());//设置安装包升级的安装方式
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void initPluginManager() {
        String requestUrl = ALDELIN_CLOUD_BASE_URL + "/mobile/appcloud/api/replugin/dispatch";
        String uploadPluginLogUrl = ALDELIN_CLOUD_BASE_URL + "/mobile/appcloud/api/replugin/report";
        String plugin = ALDELIN_CLOUD_BASE_URL + "/mobile/appcloud/api/app/upgradeEventReport";
        PluginConfig.setAppKey(APP_KEY_PLUGINS);//appKey就是应用的appKey
        PluginConfig.setDispatchUrl(requestUrl, uploadPluginLogUrl);//升级检查请求service的接口,收集升级证书激活情况日志的接口
        PluginConfig.urlEventReport = plugin;//事件上报的接口
        PluginConfig.useOkDownload = true;//网络请求方式，如果检测到okdownload这个jar包有的话，请使用true
        PluginConfig.setPluginCheckCallback(new PluginCheckCallback() {
            @Override
            public void onCheckStart() {
                Log.e("PluginCheckCallback", "onCheckStart");

            }

            @Override
            public void noUpdate() {
                Log.e("PluginCheckCallback", "noUpdate");

            }

            @Override
            public void onCheckError(Throwable t) {
                Tip.show(t.getMessage());
                Log.e("PluginCheckCallback", "onCheckError" + t.getMessage());

            }
        });//检查的一个回调
        PluginManager.getInstance().init(FrameworkAppContext.getContext());//init方法将启动插件服务
        PluginManager.getInstance().startLogMonitor();//开始记录日志(可选)
    }
}
