package com.aldelin.appcloud.msgpush.sdk.listener;

public interface ILoginListener {
    void call(Object... args);
}
