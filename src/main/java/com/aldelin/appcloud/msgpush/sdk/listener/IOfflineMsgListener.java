package com.aldelin.appcloud.msgpush.sdk.listener;

import com.aldelin.messagecenter.api.SimpleMsgInfo;

import java.util.List;

public interface IOfflineMsgListener {
    /**
     * The offline messages oldest first, or null when the server answered no list.
     */
    void call(List<SimpleMsgInfo> list);
}
