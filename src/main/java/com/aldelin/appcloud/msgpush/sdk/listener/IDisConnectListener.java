package com.aldelin.appcloud.msgpush.sdk.listener;

public interface IDisConnectListener {
    void call(Object... args);
}
