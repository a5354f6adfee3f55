package com.aldelin.appcloud.msgpush.sdk.listener;

public interface IMsgListener {
    void call(Object... args);
}
