package com.aldelin.appcloud.sdk.msgpush;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static final int ic_launcher = 2131231287;

        private drawable() {
        }
    }
}
