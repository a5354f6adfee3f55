package com.aldelin.appcloud.track;

public final class R {
    private R() {
    }
    public static final class string {
        public static final int app_name = 2131886673;
        private string() {
        }
    }
    public static final class drawable {
        public static final int ic_trace_notification = 2131231357;
        private drawable() {
        }
    }
    public static final class xml{
        public static final int lock_screen = 2132082690;
        private xml(){}
    }
    public static final class style {
        public static final int MyDialog = 2131951894;
        private style() {
        }
    }
}
