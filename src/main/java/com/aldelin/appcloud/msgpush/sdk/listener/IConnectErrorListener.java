package com.aldelin.appcloud.msgpush.sdk.listener;

public interface IConnectErrorListener {
    void call(Object... args);
}
