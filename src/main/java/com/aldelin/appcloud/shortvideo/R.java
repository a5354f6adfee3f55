package com.aldelin.appcloud.shortvideo;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int duration_max = 2130968953;
        public static final int duration_min = 2130968954;
        public static final int iconLeft = 2130969112;
        public static final int iconMargin = 2130969113;
        public static final int iconRight = 2130969115;
        public static final int iconSize = 2130969116;
        public static final int iconSrc = 2130969118;

        private attr() {
        }
    }

    public static final class drawable {
        public static final int ic_arrow_camera = 2131231234;
        public static final int ic_arrow_left = 2131231236;
        public static final int ic_camera = 2131231248;
        public static final int ic_camera_rotation = 2131231249;
        public static final int ic_chat_play = 2131231250;
        public static final int ic_flash_auto = 2131231272;
        public static final int ic_flash_off = 2131231273;
        public static final int ic_flash_on = 2131231274;
        public static final int ic_photo = 2131231326;

        private drawable() {
        }
    }

    public static final class id {
        public static final int capture_layout = 2131296593;
        public static final int fl = 2131297002;
        public static final int fouce_view = 2131297016;
        public static final int id_loading = 2131297181;
        public static final int image_flash = 2131297205;
        public static final int image_photo = 2131297207;
        public static final int image_switch = 2131297208;
        public static final int iv_back = 2131297353;
        public static final int iv_play = 2131297388;
        public static final int iv_thumb = 2131297401;
        public static final int jcameraview = 2131297409;
        public static final int ll_progress = 2131297598;
        public static final int text_progress = 2131298433;
        public static final int videoView = 2131298936;
        public static final int video_preview = 2131298943;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_video_capture = 2131493002;
        public static final int activity_video_preview = 2131493003;
        public static final int camera_view = 2131493073;

        private layout() {
        }
    }

    public static final class string {
        public static final int app_name = 2131886673;

        private string() {
        }
    }

    public static final class styleable {
        public static final int[] JCameraView = new int[]{2130968953, 2130968954, 2130969112, 2130969113, 2130969115, 2130969116, 2130969118};
        public static final int JCameraView_duration_max = 0;
        public static final int JCameraView_duration_min = 1;
        public static final int JCameraView_iconLeft = 2;
        public static final int JCameraView_iconMargin = 3;
        public static final int JCameraView_iconRight = 4;
        public static final int JCameraView_iconSize = 5;
        public static final int JCameraView_iconSrc = 6;

        private styleable() {
        }
    }
}
