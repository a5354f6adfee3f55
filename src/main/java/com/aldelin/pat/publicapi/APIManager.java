package com.aldelin.pat.publicapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.aldelin.pat.AsyncDataListener;

import java.util.HashMap;

public class APIManager {

    private Context mContext;
    private static volatile APIManager sInstance;
    private static final String TAG = "APIManager";

    private APIManager(Context context) {
        this.mContext = context;
    }

    public static APIManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (APIManager.class) {
                if (sInstance == null) {
                    sInstance = new APIManager(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * 执行相关任务，不需要返回值
     *
     * @param action 执行的操作名
     * @param map    传参
     */
    public void doWork(final String action, HashMap<String, String> map) {
        try {
            if (!RemoteBinderManager.getInstance(mContext).isServiceConnected()) {
                Log.e(TAG, "插件未连接到APIService!");
                return;
            }
            RemoteBinderManager.getInstance(mContext).getBinder().doWork(action, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取数据
     *
     * @param action 执行的操作名
     * @param map    传参
     * @return 返回数据
     */
    public String getData(final String action, HashMap<String, String> map) {
        try {
            if (!RemoteBinderManager.getInstance(mContext).isServiceConnected()) {
                Log.e(TAG, "插件未连接到APIService!");
                return null;
            }
            return RemoteBinderManager.getInstance(mContext).getBinder().getData(action, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void getDataAsync(final String action, HashMap<String, String> map, ApiListener apiListener) {
        try {
            if (!RemoteBinderManager.getInstance(mContext).isServiceConnected()) {
                Log.e(TAG, "插件未连接到APIService!");
                callBackOnMainThread(ResponseCode.FAIL, "插件未连接到APIService!", apiListener);
                return;
            }
            RemoteBinderManager.getInstance(mContext).getBinder().getDataAsync(action, map, new AsyncDataListener.Stub() {
                @Override
                public void onResult(int code, String result) {
                    callBackOnMainThread(code, result, apiListener);
                }
            });
        } catch (Exception e) {
            callBackOnMainThread(ResponseCode.FAIL, e.getMessage(), apiListener);
            e.printStackTrace();
        }
    }

    /**
     * 切换至主线程回调
     */
    private void callBackOnMainThread(int code, String result, ApiListener apiListener) {
        new Handler(Looper.getMainLooper()).post(() -> apiListener.onResult(code, result));
    }
}
