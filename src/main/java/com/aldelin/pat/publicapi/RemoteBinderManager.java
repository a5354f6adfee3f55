package com.aldelin.pat.publicapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.aldelin.pat.APIInterface;

/**
 * 远程binder管理类
 */
public class RemoteBinderManager {

    public boolean isServiceConnected() {
        return isServiceConnected;
    }

    private boolean isServiceConnected;

    private Context mContext;

    private static volatile RemoteBinderManager sInstance;

    private APIInterface mBinder;

    public APIInterface getBinder() {
        return mBinder;
    }

    private RemoteBinderManager(Context context) {
        this.mContext = context;
    }

    public static RemoteBinderManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (RemoteBinderManager.class) {
                if (sInstance == null) {
                    sInstance = new RemoteBinderManager(context);
                }
            }
        }
        return sInstance;
    }

    private ServiceConnection mBinderPoolConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            isServiceConnected = false;
            Log.e("RemoteBinderManager", "远程aidl服务已断开");
            if (serviceConnectListener != null) {
                serviceConnectListener.onDisConnect();
            }

        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mBinder = APIInterface.Stub.asInterface(service);
            isServiceConnected = true;
            Log.e("RemoteBinderManager", "远程aidl服务已连接");
            if (serviceConnectListener != null) {
                serviceConnectListener.onConnect();
            }
        }
    };

    ServiceConnectListener serviceConnectListener;

    public RemoteBinderManager setServiceConnectListener(ServiceConnectListener serviceConnectListener) {
        this.serviceConnectListener = serviceConnectListener;
        return this;
    }

    public void connect() {
        if (isServiceConnected == true) {
            Log.e("RemoteBinderManager", "远程aidl服务已存在");
            if (serviceConnectListener != null) {
                serviceConnectListener.onConnect();
            }
            return;
        }

        Intent intent = new Intent();
        intent.setAction("com.aldelin.pat.publicapi.service.APIService");
        intent.setPackage("com.aldelin.pat");
        mContext.bindService(intent, mBinderPoolConnection, Context.BIND_AUTO_CREATE);
    }

    public interface ServiceConnectListener {
        void onConnect();

        void onDisConnect();
    }
}
