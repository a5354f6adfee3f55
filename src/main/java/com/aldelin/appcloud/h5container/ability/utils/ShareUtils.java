/*
 * Builds an ACTION_SEND intent from a ShareInfo, opens the system chooser and reports the outcome
 * through the OnMessagePostListener. The share type can pin the intent to one of two installed
 * target packages. The content type decides between sending a file as a stream URI and sending
 * plain text. On API 23 and up, the file URI comes from FileProvider using the authority held in
 * ProviderUtil.
 */
package com.aldelin.appcloud.h5container.ability.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.aldelin.appcloud.h5container.ability.OnMessagePostListener;
import com.aldelin.appcloud.h5container.ability.model.ShareInfo;

import java.io.File;
import java.util.List;

/**
 * 调用系统分享到钉钉等的工具类
 */
public class ShareUtils {

    private static final String WECHAT_PACKAGE = "com.tencent.mm";
    private static final String DINGTALK_PACKAGE = "com.alibaba.android.rimet";

    private ShareUtils() {
    }

    private static class ShareUtilsHolder {
        private static final ShareUtils INSTANCE = new ShareUtils();
    }

    public final static ShareUtils getInstance() {
        return ShareUtilsHolder.INSTANCE;
    }

    public void shareAbility(Context context, ShareInfo info, OnMessagePostListener listener) {
        if (info == null) {
            listener.onFailed("\u83b7\u53d6\u5206\u4eab\u6570\u636e\u9519\u8bef:ShareInfo is null");
            return;
        }
        Intent intent = new Intent();
        // If the requested app is not installed, or the type matches neither constant, no package
        // is set and the chooser lists every app that accepts the intent.
        if (info.shareType != null && info.shareType.length() != 0) {
            if (info.shareType.equals(ShareInfo.WECHAT_TYPE) && isAppInstall(context, WECHAT_PACKAGE)) {
                intent.setPackage(WECHAT_PACKAGE);
            } else if (info.shareType.equals(ShareInfo.DINGTALK_TYPE) && isAppInstall(context, DINGTALK_PACKAGE)) {
                intent.setPackage(DINGTALK_PACKAGE);
            }
        }
        // A null or empty content type sets neither a MIME type nor any content extras, so only
        // the subject is sent.
        if (info.contentType != null && info.contentType.length() != 0) {
            if (info.contentType.equals(ShareInfo.FILE_TYPE)) {
                File file = new File(info.path);
                if (!file.exists()) {
                    listener.onFailed("File not exist");
                    return;
                }
                Uri uri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // API 23
                    // getUriForFile throws when no provider matches the authority. This call is
                    // outside the try block below, so that exception reaches the caller rather
                    // than the listener.
                    uri = FileProvider.getUriForFile(context, ProviderUtil.getAuthorities(), file);
                } else {
                    uri = Uri.fromFile(file);
                }
                String type = context.getContentResolver().getType(uri);
                if (type == null) {
                    type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString()));
                }
                if (type == null) {
                    type = "*/*";
                }
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                intent.setType(type);
            } else {
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, info.content);
            }
        }
        intent.setAction(Intent.ACTION_SEND);
        // NEW_TASK lets the chooser start from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(Intent.EXTRA_SUBJECT, "\u5206\u4eab");
        try {
            context.startActivity(Intent.createChooser(intent, "\u5206\u4eab"));
            // Success here means only that the chooser was started, not that the user completed a
            // share.
            listener.onResult("call android share api success");
        } catch (Exception e) {
            e.printStackTrace();
            listener.onFailed(e.getMessage());
        }
    }

    private String getType(File file) {
        return file.toString();
    }

    private void simpleTextShare(Context context, String content) {
        Intent intent = new Intent();
        intent.setPackage(DINGTALK_PACKAGE);
        intent.setAction(Intent.ACTION_SEND);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(Intent.EXTRA_TEXT, content);
        intent.putExtra(Intent.EXTRA_SUBJECT, "\u5206\u4eab");
        intent.setType("text/plain");
        context.startActivity(Intent.createChooser(intent, "\u5206\u4eab"));
    }

    private boolean isAppInstall(Context context, String pac) {
        // Scans every installed package name in turn; a null list counts as not installed.
        List<PackageInfo> packs = context.getPackageManager().getInstalledPackages(0);
        if (packs != null) {
            for (int i = 0; i < packs.size(); i++) {
                if (pac.equals(packs.get(i).packageName)) {
                    return true;
                }
            }
        }
        return false;
    }
}
