package com.dortarex.emm.download;

import android.content.Context;

import com.dortarex.emm.model.AppStoreItem;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The app store's downloads: each app item carries its handler, state and progress. */
public class DownloadManager {
    private final List<AppStoreItem> downloadInfoList = new ArrayList<AppStoreItem>();
    private final Context mContext;

    DownloadManager(Context context) {
        mContext = context;
    }

    public int getDownloadInfoListCount() {
        return downloadInfoList.size();
    }

    public void addNewDownload(AppStoreItem item, int position, String url, String fileName, String target,
                               boolean autoResume, boolean autoRename, RequestCallBack<File> callback) throws DbException {
        item.setAppDownloadUrl(url);
        item.setFileSavePath(target);
        item.setProgress(0);
        item.setFileLength(0);
        HttpHandler<File> handler = new HttpUtils().download(url, target, autoResume, autoRename,
                new ManagerCallBack(item, callback));
        item.setHandler(handler);
        item.setState(handler.getState());
        if (!downloadInfoList.contains(item)) downloadInfoList.add(item);
    }

    public void stopDownload(AppStoreItem item) throws DbException {
        HttpHandler<File> handler = item.getHandler();
        if (handler != null && !handler.isCancelled()) handler.cancel();
        item.setState(HttpHandler.State.CANCELLED);
    }

    public void removeDownload(AppStoreItem item) throws DbException {
        stopDownload(item);
        downloadInfoList.remove(item);
    }

    public class ManagerCallBack extends RequestCallBack<File> {
        private final AppStoreItem downloadInfo;
        private RequestCallBack<File> baseCallBack;

        private ManagerCallBack(AppStoreItem downloadInfo, RequestCallBack<File> baseCallBack) {
            this.downloadInfo = downloadInfo;
            this.baseCallBack = baseCallBack;
        }

        public RequestCallBack<File> getBaseCallBack() {
            return baseCallBack;
        }

        public void setBaseCallBack(RequestCallBack<File> baseCallBack) {
            this.baseCallBack = baseCallBack;
        }

        @Override
        public Object getUserTag() {
            return baseCallBack == null ? null : baseCallBack.getUserTag();
        }

        @Override
        public void setUserTag(Object userTag) {
            if (baseCallBack != null) baseCallBack.setUserTag(userTag);
        }

        private void sync() {
            HttpHandler<File> handler = downloadInfo.getHandler();
            if (handler != null) downloadInfo.setState(handler.getState());
        }

        @Override
        public void onStart() {
            sync();
            if (baseCallBack != null) baseCallBack.onStart();
        }

        @Override
        public void onCancelled() {
            sync();
            if (baseCallBack != null) baseCallBack.onCancelled();
        }

        @Override
        public void onLoading(long total, long current, boolean isUploading) {
            sync();
            downloadInfo.setFileLength(total);
            downloadInfo.setProgress(current);
            if (baseCallBack != null) baseCallBack.onLoading(total, current, isUploading);
        }

        @Override
        public void onSuccess(ResponseInfo<File> responseInfo) {
            sync();
            if (baseCallBack != null) baseCallBack.onSuccess(responseInfo);
        }

        @Override
        public void onFailure(HttpException error, String msg) {
            sync();
            if (baseCallBack != null) baseCallBack.onFailure(error, msg);
        }
    }
}
