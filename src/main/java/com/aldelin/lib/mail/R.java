package com.aldelin.lib.mail;

public final class R {

    private R() {
    }

    public static final class string {
        public static final int app_name = 2131886673;

        public static final int msg_email_sent_successfully = 2131887302;
        public static final int msg_error_sending_email = 2131887303;
        public static final int msg_sending_email = 2131887304;

        private string() {
        }
    }

}
