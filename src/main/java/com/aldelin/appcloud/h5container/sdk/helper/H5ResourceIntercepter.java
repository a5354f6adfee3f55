/*
 * Decides how a WebView handles each request and link. interceptResource works through its cases
 * in order: file URLs without "h5resource" are skipped, local resource URLs are served by
 * H5LocalResourceHelper, an offline-cache hit hands a remote URL to the callback, and otherwise
 * H5Util fetches the resource only when the config interception flag is on.
 * shouldOverrideUrlLoading sends tel: and sms: links to system apps after a permission check, and
 * passes http(s) links to a callback. A null or false result leaves the request to the WebView.
 */
package com.aldelin.appcloud.h5container.sdk.helper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.aldelin.appcloud.h5container.sdk.H5ContainerConfig;
import com.aldelin.appcloud.h5container.sdk.H5ContainerManager;
import com.aldelin.appcloud.h5container.sdk.model.MyWebResourceResponse;
import com.aldelin.appcloud.h5container.sdk.permission.H5AbilityPermissionHelper;
import com.aldelin.appcloud.h5container.sdk.permission.OnPermissionRequestCallback;
import com.aldelin.appcloud.h5container.sdk.utils.H5LocalResourceHelper;
import com.aldelin.appcloud.h5container.sdk.utils.H5Util;
import com.aldelin.appcloud.lib.common.utils.ToastUtils;

/**
 * 原生资源拦截器
 */
public class H5ResourceIntercepter {
    /**
     * 拦截图片等资源
     */
    public static MyWebResourceResponse interceptResource(String url, final H5ResourceIntercepterCallBack back) {
        if (url.startsWith("file://") && !url.contains("h5resource")) {
            return null;
        }

        if (H5LocalResourceHelper.isResourceUrl(url)) {
            return H5LocalResourceHelper.getLocalResource(url);
        }

        try {
            //拉取平台离线缓存H5
            if (!H5ContainerConfig.isIsInteceptorResource()) {
                //不拦截资源时，仍支持从离线缓存拉页面
                String remoteUrlPath = Uri.parse(url).getPath();
                boolean containsKey = H5ContainerManager.getInstance().containsKey(remoteUrlPath);
                if (containsKey) {
                    String remoteUrl = H5ContainerManager.getInstance().genRemoteUrl(url);
                    if (remoteUrl != null && back != null) {
                        back.onLoadRemotUrl(remoteUrl);
                        // Returning null after the callback lets the caller load the cached remote
                        // URL itself.
                        return null;
                    }
                }
            }
        } catch (Throwable e) {
            // Any failure in the cache lookup is swallowed, and control falls through to the flag
            // check below.
            if (H5ContainerManager.IS_DEBUG) {
                e.printStackTrace();
            }
        }
        if (!H5ContainerConfig.isIsInteceptorResource()) {
            return null;
        }
        return H5Util.getWebResource(url);
    }

    /**
     * 解析url
     *
     * @return 返回TRUE 表示系统后续不需要进行其他操作。 返回FALSE 表示系统后续需要继续对当前请求进行处理。
     */
    public static boolean shouldOverrideUrlLoading(final Context context, final String webUrl, final ShouldOverrideUrlLoadingCallBack back) {
        if (webUrl == null) return false;
        //有些需要处理的地址 单独处理
        if (webUrl.startsWith("tel:")) {
            //拨打电话
            //判断是否有 打电话的权限
            H5AbilityPermissionHelper.getInstance().checkCallPhonePermissions(context, new OnPermissionRequestCallback() {
                @Override
                public void onSuccess() {
                    Uri uri = Uri.parse("tel:" + webUrl.substring(Math.max(webUrl.lastIndexOf("/"), webUrl.indexOf(":")) + 1));
                    Intent it = new Intent(Intent.ACTION_DIAL, uri);
                    // NEW_TASK is needed because the context may not be an Activity.
                    it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(it);
                }

                @Override
                public void onFailed() {
                    ToastUtils.showShortToast("打电话权限被拒绝");
                }
            });

            // Returns true whatever the permission outcome, so the WebView never tries to load the
            // tel: URL itself.
            return true;
        } else if (webUrl.startsWith("sms:")) {
            H5AbilityPermissionHelper.getInstance().checkSendSMSStatePermissions(context, new OnPermissionRequestCallback() {
                @Override
                public void onSuccess() {
                    String smsNumber = webUrl.substring(Math.max(webUrl.lastIndexOf("/"), webUrl.indexOf(":")) + 1);
                    Uri uri = Uri.parse("sms:" + smsNumber);
                    Intent it = new Intent(Intent.ACTION_SENDTO, uri);
                    it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(it);
                }

                @Override
                public void onFailed() {
                    ToastUtils.showShortToast("发短信权限被拒绝");
                }
            });
            return true;
        } else if (webUrl.startsWith("http://") || webUrl.startsWith("https://")) {
            if (back != null) {
                // The callback owns loading http(s) pages, and true stops the WebView's default
                // navigation.
                back.onShoudLoadUrl();
            }
            return true;
        } else {
            return false;
        }
    }

    public interface ShouldOverrideUrlLoadingCallBack {
        void onShoudLoadUrl();
    }

    public interface H5ResourceIntercepterCallBack {
        void onLoadRemotUrl(String url);
    }
}
