package com.aldelin.appcloud.msgpush.sdk.listener;

public interface IConnectListener {
    void call(Object... args);
}
