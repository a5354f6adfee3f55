package com.aldelin.appcloud.trace;

public final class R {
    private R() {
        // private.
    }

    public static final class string {
        private string() {
        }

        public static final int app_name = 2131886673;
    }
}
