package com.aldelin.cmm.app.pptp;

/**
 * Holds only int constants grouped in nested classes. Every field is static final with a literal
 * initializer, so each one is a compile-time constant. The compiler copies such values into every
 * class that reads them, so changing a number here does not reach already compiled callers until
 * they are rebuilt as well.
 */
public final class R2 {
    /**
     * Menu ids run from 3410 to 3420 with no gaps, eleven entries in all, and sit just below the
     * string range that starts at 3421. Because the values are constants they can serve as case
     * labels, and a switch that mixes ids from both classes compiles only while no value repeats
     * across the two classes.
     */
    public static final class menu {

        /**
         * Entries are listed in name order and each value is one more than the one before, so main
         * gets the lowest id, 3410. Adding a name in the middle either breaks that order or shifts
         * every later value up by one, and those shifted values are also the ones inlined
         * elsewhere.
         */
        public static final int main=3410;
        public static final int menu_add=3411;
        public static final int menu_add_comment=3412;
        public static final int menu_add_search=3413;
        public static final int menu_add_search_refresh=3414;
        public static final int menu_cannel_submit=3415;
        public static final int menu_edit_submit=3416;
        public static final int menu_reply=3417;
        public static final int menu_sign=3418;
        public static final int menu_submit=3419;
        /**
         * Last menu id, 3420. The next number, 3421, already belongs to ACCEPT_CODE in string, so
         * a new menu entry cannot take it without renumbering the whole string block.
         */
        public static final int menu_take_picture_add_delete_confirm=3420;
    }

    /**
     * String ids cover 3421 through 3928: 508 entries, one per name, with no gaps. Names are
     * sorted by plain character code, so upper-case names come before all lower-case ones. An
     * upper-case letter also sorts before an underscore, which sorts before a lower-case letter.
     * For example, IDCard_Macau is 3429, ID_Type is 3430 and ID_card is 3431.
     */
    public static final class string {

        /**
         * First string id, one above the last menu id, so the two classes together form a single
         * run from 3410 to 3928.
         */
        public static final int ACCEPT_CODE=3421;
        public static final int ActivationProgram=3422;
        public static final int California_driver_license=3423;
        public static final int Driver_license=3424;
        public static final int EPT_HK_Macau=3425;
        public static final int HK_IDcard=3426;
        public static final int HRPO=3427;
        public static final int HRPR=3428;
        public static final int IDCard_Macau=3429;
        public static final int ID_Type=3430;
        public static final int ID_card=3431;
        public static final int LOADING=3432;
        public static final int MRTTTP=3433;
        public static final int MyKad=3434;
        public static final int NEEPT_HK_Macau=3435;
        public static final int NTRTTTMTP=3436;
        /**
         * A separate constant from NTRTTTMTP just above it; the suffix gives it its own value,
         * 3437 against 3436.
         */
        public static final int NTRTTTMTP_01=3437;
        public static final int National_health_insurance_card=3438;
        public static final int New_IDCard_Macau=3439;
        public static final int Singapore_IDcard=3440;
        public static final int TRTTTMTP=3441;
        public static final int Taiwan_IDcard_front=3442;
        public static final int Taiwan_IDcard_reverse=3443;
        public static final int US=3444;
        /**
         * The abc_ names form one unbroken run from 3445 to 3485. Their numbers stay put only
         * while no name that sorts before abc_ is added or removed, because any such change shifts
         * the whole run.
         */
        public static final int abc_action_bar_home_description=3445;
        public static final int abc_action_bar_home_description_format=3446;
        public static final int abc_action_bar_home_subtitle_description_format=3447;
        public static final int abc_action_bar_up_description=3448;
        public static final int abc_action_menu_overflow_description=3449;
        public static final int abc_action_mode_done=3450;
        public static final int abc_activity_chooser_view_see_all=3451;
        public static final int abc_activitychooserview_choose_application=3452;
        public static final int abc_capital_off=3453;
        public static final int abc_capital_on=3454;
        public static final int abc_font_family_body_1_material=3455;
        public static final int abc_font_family_body_2_material=3456;
        public static final int abc_font_family_button_material=3457;
        public static final int abc_font_family_caption_material=3458;
        public static final int abc_font_family_display_1_material=3459;
        public static final int abc_font_family_display_2_material=3460;
        public static final int abc_font_family_display_3_material=3461;
        public static final int abc_font_family_display_4_material=3462;
        public static final int abc_font_family_headline_material=3463;
        public static final int abc_font_family_menu_material=3464;
        public static final int abc_font_family_subhead_material=3465;
        public static final int abc_font_family_title_material=3466;
        public static final int abc_menu_alt_shortcut_label=3467;
        public static final int abc_menu_ctrl_shortcut_label=3468;
        public static final int abc_menu_delete_shortcut_label=3469;
        public static final int abc_menu_enter_shortcut_label=3470;
        public static final int abc_menu_function_shortcut_label=3471;
        public static final int abc_menu_meta_shortcut_label=3472;
        public static final int abc_menu_shift_shortcut_label=3473;
        public static final int abc_menu_space_shortcut_label=3474;
        public static final int abc_menu_sym_shortcut_label=3475;
        public static final int abc_prepend_shortcut_label=3476;
        public static final int abc_search_hint=3477;
        public static final int abc_searchview_description_clear=3478;
        public static final int abc_searchview_description_query=3479;
        public static final int abc_searchview_description_search=3480;
        public static final int abc_searchview_description_submit=3481;
        public static final int abc_searchview_description_voice=3482;
        public static final int abc_shareactionprovider_share_with=3483;
        public static final int abc_shareactionprovider_share_with_application=3484;
        public static final int abc_toolbar_collapse_description=3485;
        public static final int action=3486;
        public static final int action_failed=3487;
        public static final int action_settings=3488;
        public static final int action_sign_in_register=3489;
        public static final int action_sign_in_short=3490;
        public static final int activation_success=3491;
        public static final int add=3492;
        public static final int add_audios=3493;
        public static final int add_photos=3494;
        public static final int after_error=3495;
        public static final int after_today=3496;
        public static final int all_search=3497;
        public static final int ap_age=3498;
        public static final int ap_floating_title=3499;
        public static final int ap_householdstaff_title=3500;
        public static final int app_name=3501;
        public static final int appbar_scrolling_view_behavior=3502;
        public static final int attachment_download_failed=3503;
        public static final int attachment_download_too_bigger=3504;
        public static final int attachment_not_exist=3505;
        public static final int attachment_too_bigger=3506;
        public static final int attachment_too_bigger1=3507;
        public static final int attachment_update_downloaded=3508;
        public static final int attachment_upload_too_bigger=3509;
        public static final int audio_db_album_name=3510;
        public static final int audio_db_artist_name=3511;
        public static final int audio_db_playlist_name=3512;
        public static final int audio_db_title_format=3513;
        public static final int back=3514;
        public static final int backLastDir=3515;
        public static final int back_confirm=3516;
        /**
         * Java names are case-sensitive and the underscore counts as a character, so basicInfo
         * (3517) and basic_info (3518) are two distinct constants with adjacent values.
         */
        public static final int basicInfo=3517;
        public static final int basic_info=3518;
        public static final int before_error=3519;
        public static final int before_today=3520;
        public static final int belong_input_hint=3521;
        public static final int bi_name=3522;
        public static final int biometric_dialog_cancel=3523;
        public static final int biometric_dialog_state_error=3524;
        public static final int biometric_dialog_state_error_enable_process=3525;
        public static final int biometric_dialog_state_failed=3526;
        public static final int biometric_dialog_state_normal=3527;
        public static final int biometric_dialog_state_succeeded=3528;
        public static final int biometric_dialog_subtitle=3529;
        public static final int biometric_dialog_title=3530;
        public static final int biometric_dialog_use_password=3531;
        public static final int bloodType=3532;
        public static final int bottom_sheet_behavior=3533;
        public static final int business_error=3534;
        public static final int business_license_illegal=3535;
        public static final int button_ok=3536;
        public static final int calendar=3537;
        public static final int calendar_end_date=3538;
        public static final int calendar_start_date=3539;
        public static final int camera_info=3540;
        public static final int cancel=3541;
        public static final int category_type=3542;
        public static final int cellphone=3543;
        public static final int certificateNot_error=3544;
        public static final int character_counter_content_description=3545;
        public static final int character_counter_pattern=3546;
        public static final int check_update_fail=3547;
        public static final int china_driver=3548;
        public static final int china_driving_license=3549;
        public static final int chooseRecogType=3550;
        public static final int chooserIdCardType=3551;
        public static final int city=3552;
        public static final int close=3553;
        public static final int closeddetectLightspot=3554;
        public static final int common_used=3555;
        public static final int config=3556;
        public static final int confirm=3557;
        public static final int contact_remark=3558;
        public static final int country=3559;
        public static final int cut_image=3560;
        public static final int dataPopulationCollect_title=3561;
        public static final int data_submited=3562;
        public static final int date_in_error=3563;
        public static final int day_after_error=3564;
        public static final int day_before_error=3565;
        public static final int delete=3566;
        public static final int detectLightspot=3567;
        public static final int dialog_cancel=3568;
        public static final int dialog_default_title=3569;
        public static final int dialog_ok=3570;
        public static final int dialog_title=3571;
        public static final int distinguish=3572;
        public static final int draw_unlock=3573;
        public static final int e_idvalidate_result_null=3574;
        public static final int e_quickclick=3575;
        public static final int e_select_org_first=3576;
        public static final int edit=3577;
        public static final int email=3578;
        public static final int english_error=3579;
        public static final int error_action_failure=3580;
        public static final int error_app_internal=3581;
        public static final int error_attachements_url_empty=3582;
        public static final int error_download=3583;
        public static final int error_download_all_fail=3584;
        public static final int error_email=3585;
        public static final int error_field_required=3586;
        public static final int error_idNoChange=3587;
        public static final int error_idRepeate=3588;
        public static final int error_invalid_password=3589;
        public static final int error_lock_counts=3590;
        public static final int error_mediadb_new_record=3591;
        public static final int error_money=3592;
        public static final int error_msg_invalid=3593;
        public static final int error_net_closed=3594;
        public static final int error_number=3595;
        public static final int error_number_2=3596;
        public static final int error_number_3=3597;
        public static final int error_number_house=3598;
        public static final int error_org=3599;
        public static final int error_request_connect_to_failed=3600;
        public static final int error_sdcard_access=3601;
        public static final int error_sdcard_without=3602;
        public static final int error_teenager=3603;
        public static final int error_telephone_number=3604;
        public static final int error_unknown=3605;
        public static final int error_vpn_pwd=3606;
        public static final int error_vpn_username=3607;
        public static final int evaluateType=3608;
        public static final int exception=3609;
        public static final int exception1=3610;
        public static final int exception2=3611;
        public static final int exception3=3612;
        public static final int exception4=3613;
        public static final int exception5=3614;
        public static final int exception6=3615;
        /**
         * Digits in these names do not track the values. The plain exception is 3609, exception6
         * is 3615, and exception9 is the very next value, 3616.
         */
        public static final int exception9=3616;
        public static final int exit=3617;
        public static final int fab_transformation_scrim_behavior=3618;
        public static final int fab_transformation_sheet_behavior=3619;
        public static final int faith=3620;
        public static final int familytelephone=3621;
        public static final int fgh_mask_bottom=3622;
        public static final int fgh_mask_top_pull=3623;
        public static final int fgh_mask_top_release=3624;
        public static final int fgh_text_game_over=3625;
        public static final int fgh_text_loading=3626;
        public static final int fgh_text_loading_failed=3627;
        public static final int fgh_text_loading_finish=3628;
        public static final int fileManage=3629;
        public static final int forget_gesture_password=3630;
        public static final int gender=3631;
        public static final int grade_update_late=3632;
        public static final int grade_update_now=3633;
        public static final int grade_update_success_tip=3634;
        public static final int grade_update_success_tip_compel=3635;
        public static final int grade_update_zero=3636;
        public static final int head=3637;
        public static final int hide_bottom_view_on_scroll_behavior=3638;
        public static final int homePhone=3639;
        public static final int home_adress=3640;
        public static final int home_number=3641;
        public static final int home_page=3642;
        public static final int home_search=3643;
        public static final int house_fnumber=3644;
        public static final int house_title=3645;
        public static final int householdaddress=3646;
        public static final int householdheadname=3647;
        public static final int icard_number=3648;
        public static final int idCardNo=3649;
        public static final int id_No=3650;
        public static final int id_hint=3651;
        public static final int id_input_hint=3652;
        public static final int id_number=3653;
        public static final int idcard=3654;
        public static final int idcard_has=3655;
        public static final int idcard_scanner=3656;
        public static final int idcard_unavailable=3657;
        public static final int ignore=3658;
        public static final int importRecog=3659;
        public static final int indicator=3660;
        public static final int info=3661;
        public static final int info_household_register=3662;
        public static final int info_population_self=3663;
        public static final int info_real_estate=3664;
        public static final int input_card=3665;
        public static final int install=3666;
        public static final int isHaveAddr=3667;
        public static final int iss_search=3668;
        public static final int issue_date=3669;
        public static final int issue_status=3670;
        public static final int land_proof=3671;
        public static final int land_rights_number=3672;
        public static final int land_title=3673;
        public static final int las_no_data=3674;
        public static final int las_no_data2=3675;
        public static final int las_validate_first=3676;
        public static final int last_use=3677;
        public static final int legalPersonTelephone=3678;
        public static final int license_verification_failed=3679;
        public static final int load_end=3680;
        public static final int load_failed=3681;
        /**
         * A different constant from LOADING, which is 3432. Names that differ only by case still
         * map to separate values, 3682 and 3432 here, so picking the wrong spelling compiles
         * without complaint but yields a different id.
         */
        public static final int loading=3682;
        public static final int localDictsTime=3683;
        public static final int lock_pattern=3684;
        public static final int lockpattern_error_confirmation=3685;
        public static final int lockpattern_recording_incorrect_too_short=3686;
        public static final int lockscreen_access_pattern_cell_added=3687;
        public static final int lockscreen_access_pattern_cleared=3688;
        public static final int lockscreen_access_pattern_detected=3689;
        public static final int lockscreen_access_pattern_start=3690;
        public static final int login_menu_check_update=3691;
        public static final int logs=3692;
        public static final int look_info=3693;
        public static final int mabye_info=3694;
        public static final int maritalState=3695;
        public static final int mis_action_button_string=3696;
        public static final int mis_action_done=3697;
        public static final int mis_error_image_not_exist=3698;
        public static final int mis_error_no_permission=3699;
        public static final int mis_folder_all=3700;
        public static final int mis_msg_amount_limit=3701;
        public static final int mis_msg_no_camera=3702;
        public static final int mis_permission_dialog_cancel=3703;
        public static final int mis_permission_dialog_ok=3704;
        public static final int mis_permission_dialog_title=3705;
        public static final int mis_permission_rationale=3706;
        public static final int mis_permission_rationale_write_storage=3707;
        public static final int mis_photo_unit=3708;
        public static final int mis_preview=3709;
        public static final int mis_tip_take_photo=3710;
        public static final int modify_record=3711;
        public static final int month_after_error=3712;
        public static final int more=3713;
        public static final int mrz=3714;
        public static final int msg_email_sent_successfully=3715;
        public static final int msg_error_sending_email=3716;
        public static final int msg_sending_email=3717;
        public static final int mtrl_chip_close_icon_content_description=3718;
        public static final int must_info=3719;
        public static final int name=3720;
        public static final int name_illegal=3721;
        public static final int name_input_hint=3722;
        public static final int name_specialCharacteriLlegal=3723;
        public static final int nation=3724;
        public static final int nativePlaceAddress=3725;
        public static final int negative=3726;
        public static final int network_baseurl_format_http=3727;
        public static final int network_baseurl_format_https=3728;
        public static final int network_error=3729;
        public static final int network_loading=3730;
        public static final int network_unused=3731;
        public static final int never_remind=3732;
        public static final int next=3733;
        public static final int next_step=3734;
        public static final int noFoundProgram=3735;
        public static final int no_house_reason=3736;
        public static final int no_picture_found=3737;
        public static final int notification_recording=3738;
        public static final int notification_stopped=3739;
        public static final int notification_warning=3740;
        public static final int nowAssertAddress=3741;
        public static final int number_illegal=3742;
        public static final int nurtrueoccupation=3743;
        public static final int old_pwd_error=3744;
        public static final int online_activation=3745;
        public static final int online_sooner=3746;
        public static final int only_today=3747;
        public static final int open=3748;
        public static final int openCameraPermission=3749;
        public static final int open_file=3750;
        public static final int opendetectLightspot=3751;
        public static final int org=3752;
        public static final int orgName=3753;
        public static final int otherAddress=3754;
        public static final int other_info_page=3755;
        public static final int overwrite_dialog_title=3756;
        public static final int pass_step=3757;
        public static final int passport=3758;
        public static final int password_toggle_content_description=3759;
        public static final int path_password_eye=3760;
        public static final int path_password_eye_mask_strike_through=3761;
        public static final int path_password_eye_mask_visible=3762;
        public static final int path_password_strike_through=3763;
        public static final int personInCharge=3764;
        public static final int phone_illegal=3765;
        public static final int pick_from_album=3766;
        public static final int please_connect_network=3767;
        public static final int please_set_vpn_password=3768;
        public static final int policeAddress=3769;
        public static final int politicalBackground=3770;
        public static final int population_count=3771;
        public static final int positive=3772;
        public static final int post_task_all=3773;
        public static final int post_task_already_save_draft=3774;
        public static final int post_task_back=3775;
        public static final int post_task_channel_description=3776;
        public static final int post_task_channel_id=3777;
        public static final int post_task_channel_name=3778;
        public static final int post_task_delete=3779;
        public static final int post_task_do_in_background=3780;
        public static final int post_task_draft=3781;
        public static final int post_task_edit=3782;
        public static final int post_task_fail=3783;
        public static final int post_task_go_detail=3784;
        public static final int post_task_resend=3785;
        public static final int post_task_result_save_fail=3786;
        public static final int post_task_result_save_success=3787;
        public static final int post_task_result_send_fail=3788;
        public static final int post_task_result_send_success=3789;
        public static final int post_task_result_sending=3790;
        public static final int post_task_sending=3791;
        public static final int post_task_success=3792;
        public static final int post_task_wait=3793;
        public static final int post_task_wait_sending=3794;
        public static final int posting_data_retry=3795;
        public static final int prefDefault_recordType=3796;
        public static final int prefDialogTitle_recordType=3797;
        public static final int pref_summary_enable_high_quality=3798;
        public static final int pref_summary_enable_sound_effect=3799;
        public static final int pref_title_enable_high_quality=3800;
        public static final int pref_title_enable_sound_effect=3801;
        public static final int pref_title_record_type=3802;
        public static final int previous=3803;
        public static final int prompt_email=3804;
        public static final int prompt_password=3805;
        public static final int propertyPersonTel=3806;
        public static final int property_name=3807;
        public static final int property_type=3808;
        public static final int province=3809;
        public static final int ps_idcard_legal=3810;
        public static final int ps_idcard_un_legal=3811;
        public static final int ps_native=3812;
        public static final int ps_reviews=3813;
        public static final int ps_validate_illegal=3814;
        public static final int pwd_empty_error=3815;
        public static final int pyramidsale_type=3816;
        public static final int really_house_title=3817;
        public static final int really_population_title=3818;
        public static final int recognized_failed=3819;
        public static final int recording_stopped=3820;
        public static final int refresh=3821;
        public static final int remember_accunts=3822;
        public static final int replay=3823;
        public static final int reportment=3824;
        public static final int save=3825;
        public static final int save_full_picture=3826;
        public static final int schoolName=3827;
        public static final int schooling=3828;
        public static final int search=3829;
        public static final int search_menu_title=3830;
        public static final int select_org=3831;
        public static final int server_response_illegal=3832;
        public static final int service_detail_joiners=3833;
        public static final int setting_gesture_password=3834;
        public static final int setting_gesture_password_again=3835;
        public static final int setting_gesture_password_second=3836;
        public static final int sign=3837;
        public static final int specialCharacterIllegal=3838;
        public static final int srl_component_falsify=3839;
        public static final int srl_content_empty=3840;
        public static final int srl_footer_failed=3841;
        public static final int srl_footer_finish=3842;
        public static final int srl_footer_loading=3843;
        public static final int srl_footer_nothing=3844;
        public static final int srl_footer_pulling=3845;
        public static final int srl_footer_refreshing=3846;
        public static final int srl_footer_release=3847;
        public static final int srl_header_failed=3848;
        public static final int srl_header_finish=3849;
        public static final int srl_header_loading=3850;
        public static final int srl_header_pulling=3851;
        public static final int srl_header_refreshing=3852;
        public static final int srl_header_release=3853;
        public static final int srl_header_secondary=3854;
        public static final int srl_header_update=3855;
        public static final int ss_connection_mobile=3856;
        public static final int ss_error_connection_mobile=3857;
        public static final int ss_error_content=3858;
        public static final int ss_error_invalid_operation=3859;
        public static final int ss_error_logoutreason=3860;
        public static final int ss_error_select_action_type=3861;
        public static final int ss_error_undertake_person=3862;
        public static final int ss_supervision=3863;
        public static final int ss_title=3864;
        public static final int stature=3865;
        public static final int statusNow=3866;
        public static final int status_bar_notification_info_overflow=3867;
        public static final int str_logout=3868;
        public static final int str_permission_not_all_pass=3869;
        public static final int str_url_error=3870;
        public static final int str_vpn_login_failed=3871;
        public static final int str_vpn_offline=3872;
        public static final int str_vpn_online=3873;
        public static final int str_vpn_reconnected=3874;
        public static final int str_waiting=3875;
        public static final int street=3876;
        public static final int submit=3877;
        public static final int sw_cd=3878;
        public static final int sw_error_no_departments=3879;
        public static final int sw_person_id=3880;
        public static final int sw_service_code=3881;
        public static final int sw_service_title=3882;
        public static final int switch_login=3883;
        public static final int system_message=3884;
        public static final int takePicture=3885;
        public static final int take_photo=3886;
        public static final int task_add=3887;
        public static final int task_added=3888;
        public static final int tenementmanage_title=3889;
        public static final int testname=3890;
        public static final int text_length_warning_less_msg=3891;
        public static final int text_length_warning_more_msg=3892;
        public static final int timer_format=3893;
        public static final int tip_address_add=3894;
        public static final int tip_new_app_version=3895;
        public static final int tip_new_app_version_compel=3896;
        public static final int tip_new_grade_version=3897;
        public static final int tip_new_grade_version_compel=3898;
        public static final int tip_no_app_version=3899;
        public static final int toast_autofocus_failure=3900;
        public static final int type=3901;
        public static final int type_choice=3902;
        public static final int unitName=3903;
        public static final int unsupport_auto_focus=3904;
        public static final int unsupportflash=3905;
        public static final int update_on_running=3906;
        public static final int uploading_title=3907;
        public static final int usedName=3908;
        public static final int username_empty_error=3909;
        public static final int validate_required_fields=3910;
        public static final int visa=3911;
        public static final int visit_date=3912;
        public static final int visit_submit_failed=3913;
        public static final int visit_submit_successfully=3914;
        public static final int visit_submiting=3915;
        public static final int vpn_address=3916;
        public static final int vpn_address_title=3917;
        public static final int vpn_duankou=3918;
        public static final int vpn_duankou_title=3919;
        public static final int vpn_name_cdma=3920;
        public static final int vpn_pwd_tile=3921;
        public static final int vpn_use=3922;
        public static final int vpn_user_name_title=3923;
        public static final int web_error=3924;
        public static final int workUnit=3925;
        public static final int worktelephone=3926;
        public static final int year_after_error=3927;
        /**
         * Highest id in the class, 3928. A name appended after it leaves every existing number
         * unchanged, while one inserted earlier in name order pushes this value and everything
         * between up by one.
         */
        public static final int yhh=3928;
    }
}
