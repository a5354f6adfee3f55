package com.aldelin.cmm.app.bazhong;

/**
 * Every field here is a static final int set from a literal, so each one is a compile-time
 * constant. Java copies its value into every class that reads it at compile time, so a changed
 * number reaches callers only when they are recompiled too. Because they are constants, they can
 * also be used as annotation element values and as switch case labels.
 */
public final class R2 {

    /**
     * The 290 layout entries run without gaps from 3348 to 3637. Each value is one more than the
     * entry before it, so no two layout names share a number.
     */
    public static final class layout {
        /**
         * The names are ordered by plain character code, not by dictionary order. That is why abc_
         * comes before activity_ here: the second letter 'b' sorts before 'c'.
         */
        public static final int abc_action_bar_title_item = 3348;
        public static final int abc_action_bar_up_container = 3349;
        public static final int abc_action_bar_view_list_nav_layout = 3350;
        public static final int abc_action_menu_item_layout = 3351;
        public static final int abc_action_menu_layout = 3352;
        public static final int abc_action_mode_bar = 3353;
        public static final int abc_action_mode_close_item_material = 3354;
        public static final int abc_activity_chooser_view = 3355;
        public static final int abc_activity_chooser_view_include = 3356;
        public static final int abc_activity_chooser_view_list_item = 3357;
        public static final int abc_alert_dialog_button_bar_material = 3358;
        public static final int abc_alert_dialog_material = 3359;
        public static final int abc_alert_dialog_title_material = 3360;
        public static final int abc_cascading_menu_item_layout = 3361;
        public static final int abc_dialog_title_material = 3362;
        public static final int abc_expanded_menu_layout = 3363;
        public static final int abc_list_menu_item_checkbox = 3364;
        public static final int abc_list_menu_item_icon = 3365;
        public static final int abc_list_menu_item_layout = 3366;
        public static final int abc_list_menu_item_radio = 3367;
        public static final int abc_popup_menu_header_item_layout = 3368;
        public static final int abc_popup_menu_item_layout = 3369;
        public static final int abc_screen_content_include = 3370;
        public static final int abc_screen_simple = 3371;
        public static final int abc_screen_simple_overlay_action_mode = 3372;
        public static final int abc_screen_toolbar = 3373;
        public static final int abc_search_dropdown_item_icons_2line = 3374;
        public static final int abc_search_view = 3375;
        public static final int abc_select_dialog_material = 3376;
        public static final int abc_simple_dropdown_hint = 3377;
        public static final int abc_tooltip = 3378;
        /**
         * Numbering carries straight across the change of prefix. The last abc_ entry is 3378 and
         * this first activity_ entry is 3379. Moving or adding a name in the middle would
         * therefore change every number after it.
         */
        public static final int activity_action_bar = 3379;
        public static final int activity_add_high_risk = 3380;
        public static final int activity_autoform = 3381;
        public static final int activity_base_splash = 3382;
        public static final int activity_choose_file = 3383;
        public static final int activity_container_ability_sets = 3384;
        public static final int activity_container_manager = 3385;
        public static final int activity_curr_entry = 3386;
        public static final int activity_end_remark = 3387;
        public static final int activity_evaluate_result = 3388;
        public static final int activity_family_member = 3389;
        public static final int activity_high_risk_main = 3390;
        public static final int activity_idcard_verify = 3391;
        public static final int activity_import_recognition = 3392;
        public static final int activity_inte_eva = 3393;
        public static final int activity_inter_tran = 3394;
        public static final int activity_inter_tran_eva_sheet = 3395;
        public static final int activity_manage = 3396;
        public static final int activity_post_list = 3397;
        public static final int activity_post_task = 3398;
        public static final int activity_qrscan = 3399;
        public static final int activity_second_menu = 3400;
        public static final int activity_second_menu_item = 3401;
        public static final int activity_second_menu_new = 3402;
        public static final int activity_select_org_layout = 3403;
        public static final int activity_select_orgs_rn = 3404;
        public static final int activity_sets = 3405;
        public static final int activity_situ_summarize = 3406;
        public static final int activity_take_photo = 3407;
        public static final int activity_take_recognition = 3408;
        public static final int activity_task_detail = 3409;
        public static final int activity_vertical_view_pager = 3410;
        public static final int activity_video_capture = 3411;
        public static final int activity_video_preview = 3412;
        public static final int activity_view_pager = 3413;
        public static final int activity_view_pager_delete = 3414;
        public static final int activity_visit = 3415;
        public static final int activity_visit_record = 3416;
        public static final int activity_visit_record_risk = 3417;
        public static final int album_list_item_layout = 3418;
        public static final int album_list_layout = 3419;
        public static final int alert_dialog = 3420;
        public static final int area_selector_layout = 3421;
        public static final int base_auto_list_layout = 3422;
        public static final int base_layout_activity = 3423;
        public static final int base_list = 3424;
        /**
         * The bazhong_ entries sit inside the same single sequence as the others. They follow
         * base_list at 3424 because "bas" sorts before "baz".
         */
        public static final int bazhong_activity_activity_detail = 3425;
        public static final int bazhong_activity_add_high_risk = 3426;
        public static final int bazhong_activity_basic_info_gatherctivity = 3427;
        public static final int bazhong_activity_clue_detail = 3428;
        public static final int bazhong_activity_clue_reported = 3429;
        public static final int bazhong_activity_control = 3430;
        public static final int bazhong_activity_data_count = 3431;
        public static final int bazhong_activity_dispose_record = 3432;
        public static final int bazhong_activity_info_gather = 3433;
        public static final int bazhong_activity_interview_editor = 3434;
        public static final int bazhong_activity_interview_list = 3435;
        public static final int bazhong_activity_my_task = 3436;
        public static final int bazhong_activity_new_add_dispose_record = 3437;
        public static final int bazhong_activity_new_add_record = 3438;
        public static final int bazhong_activity_propaganda = 3439;
        public static final int bazhong_activity_propaganda_editor = 3440;
        public static final int bazhong_activity_relevance_person = 3441;
        public static final int bazhong_activity_report_history = 3442;
        public static final int bazhong_activity_teenager_editor = 3443;
        public static final int bazhong_child_item_differences_layout = 3444;
        public static final int bazhong_fragment_differences_layout = 3445;
        public static final int bazhong_fragment_interview_layout = 3446;
        public static final int bazhong_fragment_mytask_layout = 3447;
        public static final int bazhong_fragment_propaganda = 3448;
        public static final int bazhong_fragment_the_clues_layout = 3449;
        public static final int bazhong_group_item_differences_layout = 3450;
        public static final int bazhong_item_child_content_differences_layout = 3451;
        public static final int bazhong_item_child_editor_differences_layout = 3452;
        public static final int bazhong_item_child_select_differences_layout = 3453;
        public static final int bazhong_item_control_layout = 3454;
        public static final int bazhong_item_data_count_content_layout = 3455;
        public static final int bazhong_item_data_count_title_layout = 3456;
        public static final int bazhong_item_dispose_record_layout = 3457;
        public static final int bazhong_item_interview_layout = 3458;
        public static final int bazhong_item_interview_smart_layout = 3459;
        public static final int bazhong_item_mytask_layout = 3460;
        public static final int bazhong_item_newadd_record_layout = 3461;
        public static final int bazhong_item_propaganda_layout = 3462;
        public static final int bazhong_item_relevance_layout = 3463;
        public static final int bazhong_item_report_history_layout = 3464;
        public static final int bazhong_population_search = 3465;
        public static final int buttonlines = 3466;
        public static final int camera_view = 3467;
        public static final int check_box_layout = 3468;
        public static final int check_group_item_layout = 3469;
        public static final int common_recycle_view_item_layout = 3470;
        public static final int commonly_used_edit_fragment_layout = 3471;
        public static final int container_app_list_header = 3472;
        public static final int container_app_list_item = 3473;
        public static final int custom_dialog = 3474;
        public static final int date_time_picker_layout = 3475;
        public static final int design_bottom_navigation_item = 3476;
        public static final int design_bottom_sheet_dialog = 3477;
        public static final int design_layout_snackbar = 3478;
        public static final int design_layout_snackbar_include = 3479;
        public static final int design_layout_tab_icon = 3480;
        public static final int design_layout_tab_text = 3481;
        public static final int design_menu_item_action_area = 3482;
        public static final int design_navigation_item = 3483;
        public static final int design_navigation_item_header = 3484;
        public static final int design_navigation_item_separator = 3485;
        public static final int design_navigation_item_subheader = 3486;
        public static final int design_navigation_menu = 3487;
        public static final int design_navigation_menu_item = 3488;
        public static final int design_text_input_password_icon = 3489;
        public static final int dialog_add_address = 3490;
        public static final int dialog_base_layout = 3491;
        public static final int dialog_family_member = 3492;
        public static final int dialog_progressbar = 3493;
        public static final int dialog_risk_category = 3494;
        public static final int dialog_search_manage = 3495;
        public static final int dialog_select_department = 3496;
        public static final int download_progress_bar = 3497;
        public static final int editlines = 3498;
        public static final int emptyview = 3499;
        public static final int event_list_item_areatimeout = 3500;
        public static final int exception_export_activity_layout = 3501;
        public static final int expandablelistview_footer = 3502;
        public static final int filedialogitem = 3503;
        public static final int fragment_dialog_wait = 3504;
        public static final int fragment_modulelist = 3505;
        public static final int fragment_msg = 3506;
        public static final int fragment_msg_7 = 3507;
        public static final int fragment_msg_8 = 3508;
        public static final int fragment_postlist = 3509;
        public static final int high_risk_gridview_item = 3510;
        public static final int home_gridview_item = 3511;
        public static final int home_house_footview = 3512;
        public static final int idcardrunner = 3513;
        public static final int image_add_grid_item = 3514;
        public static final int input_id_activity = 3515;
        public static final int issue_person_item = 3516;
        public static final int item_home_menu_grid_left = 3517;
        public static final int item_multi_options = 3518;
        public static final int item_optional = 3519;
        public static final int item_postlist = 3520;
        public static final int item_select_org_layout = 3521;
        public static final int item_single_options = 3522;
        public static final int keyboard_preview_layout = 3523;
        public static final int layout_address_search_item = 3524;
        public static final int layout_basic_toolbar = 3525;
        public static final int layout_download_progress_bar = 3526;
        public static final int layout_empty_view = 3527;
        public static final int layout_epidemic_control_type_dialog = 3528;
        public static final int layout_event_add_attach_item = 3529;
        public static final int layout_event_files = 3530;
        public static final int layout_event_files_item_file = 3531;
        public static final int layout_event_files_item_image = 3532;
        public static final int layout_event_files_item_sound = 3533;
        public static final int layout_files_view = 3534;
        public static final int layout_fill_blank = 3535;
        public static final int layout_fingerprint_dialog = 3536;
        public static final int layout_input = 3537;
        public static final int layout_item_family_member = 3538;
        public static final int layout_list_item_manage = 3539;
        public static final int layout_list_item_visit = 3540;
        public static final int layout_list_item_visit_record = 3541;
        public static final int layout_more_progress = 3542;
        public static final int layout_progress = 3543;
        public static final int layout_progress_recyclerview = 3544;
        public static final int layout_property_item = 3545;
        public static final int layout_simple_listview = 3546;
        public static final int layout_simple_select_popup_item = 3547;
        public static final int live_address_seeker = 3548;
        public static final int main_unit_item = 3549;
        public static final int material_dialog_layout = 3550;
        public static final int material_dialog_list_item_layout = 3551;
        public static final int material_dialog_listview_layout = 3552;
        public static final int material_dialog_multi_choice_item_layout = 3553;
        public static final int material_dialog_single_choice_item_layout = 3554;
        public static final int mis_activity_default = 3555;
        public static final int mis_cmp_customer_actionbar = 3556;
        public static final int mis_fragment_multi_image = 3557;
        public static final int mis_list_item_camera = 3558;
        public static final int mis_list_item_folder = 3559;
        public static final int mis_list_item_image = 3560;
        public static final int module_list_item = 3561;
        public static final int module_list_layout = 3562;
        public static final int modulelist_item_header = 3563;
        public static final int modulelist_item_layout = 3564;
        public static final int mtrl_layout_snackbar = 3565;
        public static final int mtrl_layout_snackbar_include = 3566;
        public static final int mvp_activity_common_add_address = 3567;
        public static final int mvp_activity_common_search = 3568;
        public static final int mvp_activity_idcard_verify = 3569;
        public static final int mvp_activity_video_list = 3570;
        public static final int mvp_bottom_button = 3571;
        public static final int mvp_dialog_list_layout = 3572;
        public static final int mvp_house_item_address_layout = 3573;
        public static final int mvp_item_function_layout = 3574;
        public static final int mvp_item_new_pictrue_layout = 3575;
        public static final int mvp_item_pictrue_layout = 3576;
        public static final int mvp_item_video_layout = 3577;
        public static final int mvp_pop_window_menu = 3578;
        public static final int mvp_widget_data_entry_view = 3579;
        public static final int mvp_widget_dataenter_layout = 3580;
        public static final int mvp_widget_dataenter_v_layout = 3581;
        public static final int notification_action = 3582;
        public static final int notification_action_tombstone = 3583;
        public static final int notification_media_action = 3584;
        public static final int notification_media_cancel_action = 3585;
        public static final int notification_template_big_media = 3586;
        public static final int notification_template_big_media_custom = 3587;
        public static final int notification_template_big_media_narrow = 3588;
        public static final int notification_template_big_media_narrow_custom = 3589;
        public static final int notification_template_custom_big = 3590;
        public static final int notification_template_icon_group = 3591;
        public static final int notification_template_lines_media = 3592;
        public static final int notification_template_media = 3593;
        public static final int notification_template_media_custom = 3594;
        public static final int notification_template_part_chronometer = 3595;
        public static final int notification_template_part_time = 3596;
        public static final int optionaldialog_list = 3597;
        public static final int photo_browse_item_layout = 3598;
        public static final int photo_browse_layout = 3599;
        public static final int photo_list_item_layout = 3600;
        public static final int photo_list_layout = 3601;
        public static final int post_center_float_view = 3602;
        public static final int preview_doc_activity = 3603;
        public static final int preview_images_activity = 3604;
        public static final int preview_pdf_activity = 3605;
        public static final int preview_txt_activity = 3606;
        public static final int property_select_activity_layout = 3607;
        public static final int quick_view_load_more = 3608;
        public static final int rec_item = 3609;
        public static final int refresh_headview = 3610;
        public static final int refresh_recycler_layout = 3611;
        public static final int second_menu_item_layout = 3612;
        public static final int select_dialog_item_material = 3613;
        public static final int select_dialog_multichoice_material = 3614;
        public static final int select_dialog_singlechoice_material = 3615;
        public static final int select_item_view_pager = 3616;
        public static final int select_photo_list_item_layout = 3617;
        public static final int select_photo_list_layout = 3618;
        public static final int selectphoto = 3619;
        public static final int sherlock_spinner_dropdown_item = 3620;
        public static final int sherlock_spinner_item = 3621;
        public static final int soundrecordmain = 3622;
        public static final int srl_classics_footer = 3623;
        public static final int srl_classics_header = 3624;
        public static final int support_simple_spinner_dropdown_item = 3625;
        public static final int sw_type_selector_item_layout = 3626;
        public static final int system_notice_detial_dialog_layout = 3627;
        public static final int tbs_browser_activity = 3628;
        public static final int tq_kprogresshud_hud = 3629;
        public static final int tq_waiting_dialog = 3630;
        public static final int view_pdf_page = 3631;
        public static final int view_sortlistview = 3632;
        public static final int view_sortlistview_item = 3633;
        public static final int view_top_title = 3634;
        public static final int wait_loading_layout = 3635;
        public static final int welcome = 3636;
        /**
         * 3637 is the highest layout value, and the menu block starts at 3638. The layout and menu
         * ranges are next to each other and do not overlap.
         */
        public static final int wintone_camera = 3637;
    }

    /**
     * The 12 menu entries run from 3638 to 3649, continuing straight on from the layout block. A
     * number alone therefore tells which of these two classes it belongs to. This class is named
     * string in lower case, which Java keeps apart from java.lang.String because names are
     * case-sensitive.
     */
    public static final class menu {
        public static final int highrisk_menu_submit = 3638;
        /**
         * Plain main sits between highrisk_menu_submit and menu_add purely by character order. Its
         * value, 3639, carries no link to any layout entry.
         */
        public static final int main = 3639;
        public static final int menu_add = 3640;
        public static final int menu_add_comment = 3641;
        public static final int menu_add_search = 3642;
        public static final int menu_add_search_refresh = 3643;
        public static final int menu_cannel_submit = 3644;
        public static final int menu_edit_submit = 3645;
        public static final int menu_reply = 3646;
        public static final int menu_sign = 3647;
        public static final int menu_submit = 3648;
        /**
         * 3649 is the last menu value. The string block does not continue from here: it starts at
         * 4164, so the numbers 3650 to 4163 appear in none of these three classes.
         */
        public static final int menu_take_picture_add_delete_confirm = 3649;
    }

    /**
     * The 138 string entries run without gaps from 4164 to 4301. This range does not overlap the
     * layout or menu ranges, so a value from one class can never equal a value from another.
     */
    public static final class string {
        public static final int ps_idcard_un_legal = 4164;
        public static final int ps_native = 4165;
        public static final int ps_reviews = 4166;
        public static final int ps_validate_illegal = 4167;
        public static final int pwd_empty_error = 4168;
        public static final int pyramidsale_type = 4169;
        public static final int really_house_title = 4170;
        public static final int really_population_title = 4171;
        public static final int recognized_failed = 4172;
        public static final int recording_stopped = 4173;
        public static final int refresh = 4174;
        public static final int relation = 4175;
        public static final int remark = 4176;
        public static final int remember_accunts = 4177;
        public static final int replay = 4178;
        public static final int reportment = 4179;
        public static final int save = 4180;
        public static final int save_full_picture = 4181;
        /**
         * Upper-case letters have lower character codes than lower-case ones. So schoolName (4182,
         * 'N' is 78) comes before schooling (4183, 'i' is 105), even though a dictionary would put
         * them the other way round.
         */
        public static final int schoolName = 4182;
        public static final int schooling = 4183;
        public static final int search = 4184;
        public static final int search_menu_title = 4185;
        public static final int select_org = 4186;
        public static final int server_response_illegal = 4187;
        public static final int service_detail_joiners = 4188;
        public static final int setting_gesture_password = 4189;
        public static final int setting_gesture_password_again = 4190;
        public static final int setting_gesture_password_second = 4191;
        public static final int sign = 4192;
        public static final int sign_date = 4193;
        public static final int sign_description = 4194;
        public static final int sign_person = 4195;
        /**
         * specialCharacterIllegal is ordered by its lower-case second letter 'p', which places it
         * before the srl_ entries. The capital C later in the name has no effect on its position.
         */
        public static final int specialCharacterIllegal = 4196;
        public static final int srl_component_falsify = 4197;
        public static final int srl_content_empty = 4198;
        public static final int srl_footer_failed = 4199;
        public static final int srl_footer_finish = 4200;
        public static final int srl_footer_loading = 4201;
        public static final int srl_footer_nothing = 4202;
        public static final int srl_footer_pulling = 4203;
        public static final int srl_footer_refreshing = 4204;
        public static final int srl_footer_release = 4205;
        public static final int srl_header_failed = 4206;
        public static final int srl_header_finish = 4207;
        public static final int srl_header_loading = 4208;
        public static final int srl_header_pulling = 4209;
        public static final int srl_header_refreshing = 4210;
        public static final int srl_header_release = 4211;
        public static final int srl_header_secondary = 4212;
        public static final int srl_header_update = 4213;
        public static final int ss_connection_mobile = 4214;
        public static final int ss_error_connection_mobile = 4215;
        public static final int ss_error_content = 4216;
        public static final int ss_error_invalid_operation = 4217;
        public static final int ss_error_logoutreason = 4218;
        public static final int ss_error_select_action_type = 4219;
        public static final int ss_error_undertake_person = 4220;
        public static final int ss_supervision = 4221;
        public static final int ss_title = 4222;
        public static final int stature = 4223;
        /**
         * An upper-case letter also sorts before an underscore. statusNow gets 4224, ahead of
         * status_bar_notification_info_overflow at 4225, because 'N' (78) is lower than '_' (95).
         */
        public static final int statusNow = 4224;
        public static final int status_bar_notification_info_overflow = 4225;
        public static final int str_logout = 4226;
        public static final int str_permission_not_all_pass = 4227;
        public static final int str_url_error = 4228;
        public static final int str_vpn_login_failed = 4229;
        public static final int str_vpn_offline = 4230;
        public static final int str_vpn_online = 4231;
        public static final int str_vpn_reconnected = 4232;
        public static final int str_waiting = 4233;
        public static final int street = 4234;
        public static final int submit = 4235;
        public static final int sw_cd = 4236;
        public static final int sw_error_no_departments = 4237;
        public static final int sw_person_id = 4238;
        public static final int sw_service_code = 4239;
        public static final int sw_service_title = 4240;
        public static final int switch_login = 4241;
        public static final int system_message = 4242;
        /**
         * takePicture (4243) comes before take_photo (4244) for the same reason: 'P' (80) is lower
         * than '_' (95). The two names differ only in that character and in what follows it.
         */
        public static final int takePicture = 4243;
        public static final int take_photo = 4244;
        public static final int task_add = 4245;
        public static final int task_added = 4246;
        public static final int teenager_type = 4247;
        public static final int tenementmanage_title = 4248;
        public static final int testname = 4249;
        public static final int text_length_warning_less_msg = 4250;
        public static final int text_length_warning_more_msg = 4251;
        public static final int timer_format = 4252;
        public static final int tip_address_add = 4253;
        public static final int tip_new_app_version = 4254;
        public static final int tip_new_app_version_compel = 4255;
        public static final int tip_new_grade_version = 4256;
        public static final int tip_new_grade_version_compel = 4257;
        public static final int tip_no_app_version = 4258;
        public static final int toast_autofocus_failure = 4259;
        public static final int type = 4260;
        public static final int type_choice = 4261;
        public static final int unitName = 4262;
        public static final int unsupport_auto_focus = 4263;
        public static final int unsupportflash = 4264;
        public static final int update_on_running = 4265;
        public static final int uploading_title = 4266;
        public static final int usedName = 4267;
        public static final int username_empty_error = 4268;
        public static final int validate_required_fields = 4269;
        public static final int visa = 4270;
        public static final int visit_date = 4271;
        /**
         * The numbered visit_help entries are ordered as text, not as numbers. visit_help1 is
         * 4272, and then visit_help10, visit_help11 and visit_help12 take 4273 to 4275 before
         * visit_help2 is reached. Code that steps through helps 1 to 12 by adding to visit_help1
         * would land on the wrong entries.
         */
        public static final int visit_help1 = 4272;
        public static final int visit_help10 = 4273;
        public static final int visit_help11 = 4274;
        public static final int visit_help12 = 4275;
        /**
         * visit_help2 is 4276, not 4273. visit_help3 to visit_help9 then follow one by one up to
         * 4283. To get the n-th help, use its name rather than working it out from visit_help1.
         */
        public static final int visit_help2 = 4276;
        public static final int visit_help3 = 4277;
        public static final int visit_help4 = 4278;
        public static final int visit_help5 = 4279;
        public static final int visit_help6 = 4280;
        public static final int visit_help7 = 4281;
        public static final int visit_help8 = 4282;
        public static final int visit_help9 = 4283;
        public static final int visit_submit_failed = 4284;
        public static final int visit_submit_successfully = 4285;
        public static final int visit_submiting = 4286;
        public static final int visit_type = 4287;
        public static final int vpn_address = 4288;
        public static final int vpn_address_title = 4289;
        public static final int vpn_duankou = 4290;
        public static final int vpn_duankou_title = 4291;
        public static final int vpn_name_cdma = 4292;
        public static final int vpn_pwd_tile = 4293;
        public static final int vpn_use = 4294;
        public static final int vpn_user_name_title = 4295;
        public static final int web_error = 4296;
        /**
         * workUnit (4297) and work_unit (4298) are two separate constants with different values.
         * Here too the capital U (85) sorts before the underscore (95). Swapping one name for the
         * other in a caller changes which value is passed.
         */
        public static final int workUnit = 4297;
        public static final int work_unit = 4298;
        public static final int worktelephone = 4299;
        public static final int year_after_error = 4300;
        /**
         * 4301 is the highest value in this class. With the layout count of 290, the menu count of
         * 12 and the string count of 138, there are 440 distinct constants in all.
         */
        public static final int yhh = 4301;
    }
}
