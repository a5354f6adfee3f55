package com.aldelin.appcloud.sdk.h5container;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int black = 2131099771;
        public static final int colorBase = 2131099856;
        public static final int color_base_title = 2131099893;
        public static final int white = 2131100484;
        public static final int window_background = 2131100488;

        public static final int kprogresshud_default_color = 2131100078;
        public static final int kprogresshud_grey_color = 2131100079;

        private color() {
        }
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131165267;
        public static final int activity_vertical_margin = 2131165268;
        public static final int padding_common = 2131165689;
        public static final int status_bar_height = 2131165720;
        public static final int title_font_size = 2131165743;
        public static final int title_height = 2131165744;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int color_progressbar = 2131231027;
        public static final int container_btn_background = 2131231032;
        public static final int theme_menu_btn_quit_fg_normal0 = 2131232043;
        public static final int theme_toolbar_btn_back_fg_normal0 = 2131232044;
        public static final int theme_toolbar_btn_forward_fg_normal0 = 2131232045;
        public static final int theme_toolbar_btn_home_fg_normal2 = 2131232046;
        public static final int theme_toolbar_btn_menu_fg_normal = 2131232047;

        public static final int kprogresshud_spinner = 2131231542;

        private drawable() {
        }
    }


    public static final class id {

        public static final int action_bar_host = 2131296343;
        public static final int album = 2131296386;
        public static final int app_list = 2131296404;
        public static final int background = 2131296441;
        public static final int btn_back1 = 2131296493;
        public static final int btn_check_apps = 2131296499;
        public static final int btn_exit1 = 2131296511;
        public static final int btn_forward1 = 2131296514;
        public static final int btn_home1 = 2131296518;
        public static final int btn_more = 2131296526;
        public static final int btngo1 = 2131296564;
        public static final int camera = 2131296583;
        public static final int cancel = 2131296584;

        public static final int container = 2131296704;
        public static final int content_view = 2131296709;
        public static final int crop_height = 2131296721;
        public static final int crop_width = 2131296722;
        public static final int details_label = 2131296765;
        public static final int fl_back = 2131297003;
        public static final int item_title = 2131297316;
        public static final int item_version = 2131297319;
        public static final int iv_back = 2131297353;
        public static final int iv_right = 2131297396;
        public static final int label = 2131297422;
        public static final int rl_title_bar = 2131298150;
        public static final int save = 2131298178;
        public static final int tv_title = 2131298811;
        public static final int titleBar = 2131298510;
        public static final int video_max_time = 2131298940;
        public static final int video_min_time = 2131298941;
        public static final int video_need_compression = 2131298942;
        public static final int video_screen_shot = 2131298944;
        public static final int video_height = 2131298938;
        public static final int video_width = 2131298945;
        public static final int view_status_bar = 2131298968;
        public static final int progressbar1 = 2131298002;
        public static final int webview1 = 2131298994;
        public static final int navigation1 = 2131297837;
        public static final int toolbar1 = 2131298543;
        public static final int editurl1 = 2131296886;
        public static final int logview1 = 2131297660;

        private id() {
        }
    }


    public static final class layout {
        public static final int activity_action_bar = 2131492900;
        public static final int activity_container_ability_sets = 2131492918;
        public static final int activity_container_manager = 2131492919;

        public static final int activity_take_photo = 2131492993;
        public static final int container_app_list_header = 2131493081;
        public static final int container_app_list_item = 2131493082;

        public static final int tbs_browser_activity = 2131493528;

        public static final int tq_kprogresshud_hud = 2131493546;
        public static final int tq_waiting_dialog = 2131493547;

        public static final int view_top_title = 2131493560;

        private layout() {
        }
    }


    public static final class mipmap {
        public static final int icon_back = 2131624041;
        public static final int icon_setting = 2131624101;

        private mipmap() {
        }
    }

    public static final class style {
        public static final int H5WaitingDialog = 2131951878;
        public static final int h5NoActionBar = 2131952509;
        public static final int h5NotAnimation = 2131952510;

        private style() {
        }
    }


    public static final class string {
        public static final int app_name = 2131886673;

        private string() {
        }
    }
}
