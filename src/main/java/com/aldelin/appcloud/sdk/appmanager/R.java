package com.aldelin.appcloud.sdk.appmanager;

public final class R {
    private R() {}

    public static final class string {
        public static final int app_name = 0x7f120251;

        private string() {}
    }
}
