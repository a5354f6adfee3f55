package com.aldelin.appcloud.lib.common.store;

@SuppressWarnings("unused")
public final class R {
    private R() {
    }
}
