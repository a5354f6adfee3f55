package com.aldelin.appcloud.share.plugin.recognition;

public final class R {
    private R() {
    }

    public static final class attr {
        private attr() {
        }

        public static final int empty_image = 2130968964;
        public static final int empty_text = 2130968965;
    }

    public static final class color {
        private color() {
        }

        public static final int colorAccent = 2131099850;
        public static final int colorPrimary = 2131099874;
        public static final int colorPrimaryDark = 2131099875;
    }

    public static final class dimen {
        private dimen() {
        }

        public static final int activity_horizontal_margin = 2131165267;
        public static final int activity_vertical_margin = 2131165268;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int camera_back = 2131230971;
        public static final int camera_back_nomal = 2131230972;
        public static final int camera_back_pressed = 2131230973;
        public static final int common_no_content = 2131231028;
        public static final int ex_doc = 2131231102;
        public static final int ex_folder = 2131231103;
        public static final int flash_off = 2131231168;
        public static final int flash_on = 2131231169;
        public static final int folder = 2131231173;
        public static final int frame9 = 2131231175;
        public static final int ic_launcher = 2131231287;
        public static final int ic_launcher_background = 2131231288;
        public static final int ic_launcher_foreground = 2131231289;
        public static final int locker_btn = 2131231582;
        public static final int locker_btn_def = 2131231583;
        public static final int locker_btn_def01 = 2131231584;
        public static final int locker_btn_down = 2131231585;
        public static final int locker_btn_down01 = 2131231586;
        public static final int picture = 2131231774;
        public static final int spot_dection_off = 2131231966;
        public static final int spot_dection_on = 2131231967;
        public static final int strip_green = 2131231971;
        public static final int tack_pic_btn = 2131232024;
    }

    public static final class id {
        private id() {
        }

        public static final int bg_camera_doctype = 2131296452;
        public static final int image_view = 2131297209;
        public static final int imbtn_camera_back = 2131297221;
        public static final int imbtn_eject = 2131297222;
        public static final int imbtn_flash = 2131297223;
        public static final int imbtn_spot_dection = 2131297224;
        public static final int imbtn_takepic = 2131297225;
        public static final int relativeLayouttotal = 2131298089;
        public static final int rl_call_record_empty = 2131298127;
        public static final int surfaceView = 2131298329;
        public static final int text_view = 2131298437;
        public static final int tv_camera_doctype = 2131298591;
        public static final int viewfinder_view = 2131298970;
    }

    public static final class layout {
        private layout() {
        }

        public static final int activity_import_recognition = 2131492948;
        public static final int activity_take_recognition = 2131492994;
        public static final int layout_empty_view = 2131493221;
    }

    public static final class menu {
        private menu() {
        }

        public static final int main = 2131558404;
    }

    public static final class string {
        private string() {
        }

        public static final int ActivationProgram = 2131886106;
        public static final int California_driver_license = 2131886150;
        public static final int Driver_license = 2131886202;
        public static final int EPT_HK_Macau = 2131886211;
        public static final int HK_IDcard = 2131886255;
        public static final int HRPO = 2131886259;
        public static final int HRPR = 2131886260;
        public static final int IDCard_Macau = 2131886262;
        public static final int ID_card = 2131886264;
        public static final int MRTTTP = 2131886324;
        public static final int MyKad = 2131886330;
        public static final int NEEPT_HK_Macau = 2131886335;
        public static final int NTRTTTMTP = 2131886348;
        public static final int NTRTTTMTP_01 = 2131886349;
        public static final int National_health_insurance_card = 2131886350;
        public static final int New_IDCard_Macau = 2131886351;
        public static final int Singapore_IDcard = 2131886489;
        public static final int TRTTTMTP = 2131886511;
        public static final int Taiwan_IDcard_front = 2131886514;
        public static final int Taiwan_IDcard_reverse = 2131886515;
        public static final int US = 2131886531;
        public static final int action_settings = 2131886591;
        public static final int activation_success = 2131886594;
        public static final int app_name = 2131886673;
        public static final int back = 2131886698;
        public static final int backLastDir = 2131886699;
        public static final int back_confirm = 2131886700;
        public static final int cancel = 2131886744;
        public static final int china_driver = 2131886757;
        public static final int china_driving_license = 2131886758;
        public static final int chooseRecogType = 2131886760;
        public static final int chooserIdCardType = 2131886762;
        public static final int closeddetectLightspot = 2131886773;
        public static final int confirm = 2131886801;
        public static final int cut_image = 2131886822;
        public static final int detectLightspot = 2131886839;
        public static final int dialog_title = 2131886853;
        public static final int distinguish = 2131886856;
        public static final int exception = 2131886927;
        public static final int exception1 = 2131886928;
        public static final int exception2 = 2131886929;
        public static final int exception3 = 2131886930;
        public static final int exception4 = 2131886931;
        public static final int exception5 = 2131886932;
        public static final int exception6 = 2131886933;
        public static final int exception9 = 2131886934;
        public static final int exit = 2131886940;
        public static final int fileManage = 2131886965;
        public static final int importRecog = 2131887128;
        public static final int license_verification_failed = 2131887189;
        public static final int mrz = 2131887301;
        public static final int network_unused = 2131887360;
        public static final int noFoundProgram = 2131887376;
        public static final int online_activation = 2131887409;
        public static final int openCameraPermission = 2131887423;
        public static final int opendetectLightspot = 2131887430;
        public static final int passport = 2131887449;
        public static final int please_connect_network = 2131887474;
        public static final int recognized_failed = 2131887558;
        public static final int save_full_picture = 2131887595;
        public static final int takePicture = 2131887732;
        public static final int toast_autofocus_failure = 2131887771;
        public static final int unsupport_auto_focus = 2131887782;
        public static final int unsupportflash = 2131887783;
        public static final int visa = 2131887830;
    }

    public static final class styleable {
        private styleable() {
        }

        public static final int[] EmptyView = { 2130968964, 2130968965};
        public static final int EmptyView_empty_image = 0;
        public static final int EmptyView_empty_text = 1;
    }
}
