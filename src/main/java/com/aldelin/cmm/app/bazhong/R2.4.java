package com.aldelin.cmm.app.bazhong;

/**
 * Holds only compile-time int constants grouped by nested class. Java copies such constants into
 * every class that reads them when that class is compiled, so changing a value here reaches a user
 * only after the user is rebuilt too. Until then the old number stays in the already compiled
 * code.
 */
public final class R2 {
    /**
     * One int per name, in string sort order of the names, with each value exactly one above the
     * one before. The run covers 2316 through 2822, which is 507 names. Adding or removing a name
     * in the middle shifts every later value by one, so all users must be recompiled together with
     * this file.
     */
    public static final class id {
        /**
         * First value of the range. Every other value in this class is 2316 plus its position in
         * the sort order, e.g. ChasingDots sits four places later and gets 2320.
         */
        public static final int BaseQuickAdapter_databinding_support = 2316;
        public static final int BaseQuickAdapter_dragging_support = 2317;
        public static final int BaseQuickAdapter_swiping_support = 2318;
        public static final int BaseQuickAdapter_viewholder_support = 2319;
        /**
         * Names with a capital first letter come before all lowercase names. This is because the
         * sort compares character codes, and 'C' sorts below 'a'.
         */
        public static final int ChasingDots = 2320;
        public static final int Circle = 2321;
        public static final int CubeGrid = 2322;
        public static final int DoubleBounce = 2323;
        public static final int FadingCircle = 2324;
        public static final int FillBlankViewY = 2325;
        public static final int FixedBehind = 2326;
        public static final int FixedFront = 2327;
        public static final int FoldingCube = 2328;
        public static final int MatchLayout = 2329;
        public static final int MultiplePulse = 2330;
        public static final int MultiplePulseRing = 2331;
        public static final int Pulse = 2332;
        public static final int PulseRing = 2333;
        public static final int RotatingCircle = 2334;
        public static final int RotatingPlane = 2335;
        public static final int Scale = 2336;
        public static final int ThreeBounce = 2337;
        public static final int Translate = 2338;
        public static final int WanderingCubes = 2339;
        public static final int Wave = 2340;
        public static final int ac_content = 2341;
        public static final int accessibility_action_clickable_span = 2342;
        /**
         * The numeric suffixes sort as text, not as numbers. So _0, _1 and _10 through _19 come
         * before _2, and _2 gets 2355, eleven above _1.
         */
        public static final int accessibility_custom_action_0 = 2343;
        public static final int accessibility_custom_action_1 = 2344;
        public static final int accessibility_custom_action_10 = 2345;
        public static final int accessibility_custom_action_11 = 2346;
        public static final int accessibility_custom_action_12 = 2347;
        public static final int accessibility_custom_action_13 = 2348;
        public static final int accessibility_custom_action_14 = 2349;
        public static final int accessibility_custom_action_15 = 2350;
        public static final int accessibility_custom_action_16 = 2351;
        public static final int accessibility_custom_action_17 = 2352;
        public static final int accessibility_custom_action_18 = 2353;
        public static final int accessibility_custom_action_19 = 2354;
        /**
         * Continues the text order: _2 follows _19 and precedes _20, so suffix value and constant
         * value rise together only within each leading digit.
         */
        public static final int accessibility_custom_action_2 = 2355;
        public static final int accessibility_custom_action_20 = 2356;
        public static final int accessibility_custom_action_21 = 2357;
        public static final int accessibility_custom_action_22 = 2358;
        public static final int accessibility_custom_action_23 = 2359;
        public static final int accessibility_custom_action_24 = 2360;
        public static final int accessibility_custom_action_25 = 2361;
        public static final int accessibility_custom_action_26 = 2362;
        public static final int accessibility_custom_action_27 = 2363;
        public static final int accessibility_custom_action_28 = 2364;
        public static final int accessibility_custom_action_29 = 2365;
        /**
         * _3 comes after _29, so the value for _3 (2366) is not _2 plus one. Loops that compute a
         * suffix's constant by adding its number to _0 would land on the wrong field.
         */
        public static final int accessibility_custom_action_3 = 2366;
        public static final int accessibility_custom_action_30 = 2367;
        public static final int accessibility_custom_action_31 = 2368;
        public static final int accessibility_custom_action_4 = 2369;
        public static final int accessibility_custom_action_5 = 2370;
        public static final int accessibility_custom_action_6 = 2371;
        public static final int accessibility_custom_action_7 = 2372;
        public static final int accessibility_custom_action_8 = 2373;
        public static final int accessibility_custom_action_9 = 2374;
        public static final int action0 = 2375;
        public static final int action_bar = 2376;
        public static final int action_bar_activity_content = 2377;
        public static final int action_bar_container = 2378;
        public static final int action_bar_host = 2379;
        public static final int action_bar_root = 2380;
        public static final int action_bar_spinner = 2381;
        public static final int action_bar_subtitle = 2382;
        public static final int action_bar_title = 2383;
        public static final int action_container = 2384;
        public static final int action_context_bar = 2385;
        public static final int action_divider = 2386;
        public static final int action_image = 2387;
        public static final int action_menu_divider = 2388;
        public static final int action_menu_presenter = 2389;
        public static final int action_mode_bar = 2390;
        public static final int action_mode_bar_stub = 2391;
        public static final int action_mode_close_button = 2392;
        public static final int action_text = 2393;
        public static final int actions = 2394;
        public static final int activity_chooser_view_content = 2395;
        public static final int activity_second_menu_list_view = 2396;
        public static final int adapter_item_tag_key = 2397;
        public static final int add = 2398;
        public static final int addDate = 2399;
        public static final int address = 2400;
        public static final int address_search_tx = 2401;
        public static final int age = 2402;
        public static final int album = 2403;
        public static final int alertTitle = 2404;
        public static final int always = 2405;
        public static final int ap_search_attentionExtent = 2406;
        public static final int ap_search_idcard = 2407;
        public static final int ap_search_name = 2408;
        public static final int app_list = 2409;
        public static final int areatimeoutareatextView = 2410;
        public static final int areatimeoutredtextView = 2411;
        public static final int areatimeoutyellowtextView = 2412;
        public static final int assessment = 2413;
        public static final int async = 2414;
        public static final int attach_del = 2415;
        public static final int attach_img = 2416;
        public static final int attach_name = 2417;
        public static final int auto = 2418;
        public static final int back = 2419;
        public static final int back_and_reset_text = 2420;
        public static final int back_title_id = 2421;
        public static final int backbtn = 2422;
        public static final int background = 2423;
        public static final int backimageView = 2424;
        public static final int beginning = 2425;
        public static final int bg_camera_doctype = 2426;
        public static final int blocking = 2427;
        public static final int boole = 2428;
        public static final int booleanNum = 2429;
        public static final int bottom = 2430;
        public static final int bottomView = 2431;
        public static final int bottomleft = 2432;
        public static final int bottomright = 2433;
        public static final int btnBack = 2434;
        public static final int btnCheck = 2435;
        public static final int btnFinish = 2436;
        public static final int btn_1 = 2437;
        public static final int btn_2 = 2438;
        public static final int btn_3 = 2439;
        public static final int btn_add = 2440;
        public static final int btn_album = 2441;
        public static final int btn_back = 2442;
        public static final int btn_back1 = 2443;
        public static final int btn_camera = 2444;
        public static final int btn_cancel = 2445;
        public static final int btn_check_apps = 2446;
        public static final int btn_confirm = 2447;
        public static final int btn_confirm_add = 2448;
        public static final int btn_delete = 2449;
        public static final int btn_exit1 = 2450;
        public static final int btn_fill_blank = 2451;
        public static final int btn_forward1 = 2452;
        public static final int btn_home1 = 2453;
        public static final int btn_left = 2454;
        public static final int btn_more = 2455;
        public static final int btn_negative = 2456;
        public static final int btn_neutral = 2457;
        public static final int btn_next = 2458;
        public static final int btn_pick_photo = 2459;
        public static final int btn_positive = 2460;
        public static final int btn_relevance = 2461;
        public static final int btn_right = 2462;
        public static final int btn_save = 2463;
        public static final int btn_save_info = 2464;
        public static final int btn_seeker_add = 2465;
        public static final int btn_seeker_cancel = 2466;
        public static final int btn_seeker_search = 2467;
        public static final int btn_selected_count = 2468;
        public static final int btn_take_photo = 2469;
        public static final int btn_update = 2470;
        public static final int btngo1 = 2471;
        public static final int buttonPanel = 2472;
        public static final int camera = 2473;
        public static final int cancel = 2474;
        public static final int cancel_action = 2475;
        public static final int cancel_btn = 2476;
        public static final int cancel_button = 2477;
        public static final int capture_layout = 2478;
        public static final int catalog = 2479;
        public static final int category_btn = 2480;
        public static final int cb_video = 2481;
        public static final int center = 2482;
        public static final int characterSituation = 2483;
        /**
         * checkBox and checkbox are separate fields with separate values (2484 and 2485). They
         * differ only in letter case, and the capital B sorts first. Renaming either so the two
         * names coincide would not compile.
         */
        public static final int checkBox = 2484;
        /**
         * See checkBox above. This is the lowercase twin and takes the next value.
         */
        public static final int checkbox = 2485;
        public static final int checked = 2486;
        public static final int checkmark = 2487;
        public static final int chronometer = 2488;
        public static final int city_selector = 2489;
        public static final int collapseActionView = 2490;
        public static final int commit = 2491;
        public static final int common_item_ll = 2492;
        public static final int confessionAttitude = 2493;
        public static final int config_title = 2494;
        public static final int confirm_btn = 2495;
        public static final int confirm_button = 2496;
        public static final int container = 2497;
        public static final int content = 2498;
        public static final int contentPanel = 2499;
        public static final int content_text = 2500;
        public static final int content_view = 2501;
        public static final int control = 2502;
        public static final int coordinator = 2503;
        public static final int corner = 2504;
        public static final int count = 2505;
        public static final int country_selector = 2506;
        public static final int cover = 2507;
        public static final int crop_height = 2508;
        public static final int crop_width = 2509;
        public static final int currentState = 2510;
        public static final int custodyStatus = 2511;
        public static final int custom = 2512;
        public static final int customPanel = 2513;
        public static final int custom_image = 2514;
        public static final int custom_view = 2515;
        public static final int cut_on_off_text = 2516;
        public static final int cutoff = 2517;
        public static final int cuton = 2518;
        public static final int cv_warn_level = 2519;
        public static final int day = 2520;
        public static final int de_content = 2521;
        public static final int de_layout = 2522;
        public static final int de_receiver = 2523;
        public static final int de_title = 2524;
        public static final int de_type = 2525;
        public static final int decor_content_parent = 2526;
        public static final int default_activity_button = 2527;
        public static final int design_bottom_sheet = 2528;
        public static final int design_menu_item_action_area = 2529;
        public static final int design_menu_item_action_area_stub = 2530;
        public static final int design_menu_item_text = 2531;
        public static final int design_navigation_view = 2532;
        public static final int details_label = 2533;
        public static final int dialog = 2534;
        public static final int dialog_base_layout = 2535;
        public static final int dialog_button = 2536;
        public static final int dialog_buttons_layout = 2537;
        public static final int dialog_buttons_layout2 = 2538;
        public static final int dialog_content_layout = 2539;
        public static final int dialog_message = 2540;
        public static final int dialog_title = 2541;
        public static final int dialog_title_close_icon = 2542;
        public static final int dialog_title_layout = 2543;
        public static final int disableHome = 2544;
        public static final int doc_view = 2545;
        public static final int download_action_button = 2546;
        public static final int download_action_button_go_on = 2547;
        public static final int download_progress = 2548;
        public static final int download_progress_btn_ll = 2549;
        public static final int download_progress_btn_negative = 2550;
        public static final int download_progress_btn_positive = 2551;
        public static final int download_progress_text = 2552;
        public static final int download_progress_title = 2553;
        public static final int dropdown = 2554;
        public static final int dv_1 = 2555;
        public static final int dv_2 = 2556;
        public static final int dv_3 = 2557;
        public static final int dv_4 = 2558;
        public static final int dv_5 = 2559;
        public static final int dv_6 = 2560;
        public static final int dv_7 = 2561;
        public static final int dv_address = 2562;
        public static final int dv_age = 2563;
        public static final int dv_birthday = 2564;
        public static final int dv_condition = 2565;
        public static final int dv_content = 2566;
        public static final int dv_cule_type = 2567;
        public static final int dv_date = 2568;
        public static final int dv_desc = 2569;
        public static final int dv_detail_address = 2570;
        public static final int dv_fallIll = 2571;
        public static final int dv_gender = 2572;
        public static final int dv_have_house = 2573;
        public static final int dv_help_type = 2574;
        public static final int dv_heresy_num = 2575;
        public static final int dv_heresy_relation = 2576;
        public static final int dv_heresy_type = 2577;
        public static final int dv_home_address = 2578;
        public static final int dv_id_card = 2579;
        public static final int dv_interview = 2580;
        public static final int dv_msg = 2581;
        public static final int dv_name = 2582;
        public static final int dv_org = 2583;
        public static final int dv_otherAddress = 2584;
        public static final int dv_relation = 2585;
        public static final int dv_remark = 2586;
        public static final int dv_remart = 2587;
        public static final int dv_settle = 2588;
        public static final int dv_sex = 2589;
        public static final int dv_source = 2590;
        public static final int dv_status = 2591;
        public static final int dv_telephone = 2592;
        public static final int dv_type = 2593;
        public static final int dv_type_2 = 2594;
        public static final int dv_unit = 2595;
        public static final int dv_urgent = 2596;
        public static final int dv_username = 2597;
        public static final int dv_visit = 2598;
        public static final int edit = 2599;
        public static final int edit_file = 2600;
        public static final int edit_query = 2601;
        public static final int editurl1 = 2602;
        public static final int edu_add_scrollView = 2603;
        public static final int education = 2604;
        public static final int email = 2605;
        /**
         * All values here are distinct. Because they are constant expressions, they may appear as
         * case labels in a switch. Two equal values used as labels in the same switch would be a
         * compile error, so keep them unique.
         */
        public static final int empty = 2606;
        public static final int empty_view_icon = 2607;
        public static final int empty_view_text = 2608;
        public static final int end = 2609;
        public static final int endDate = 2610;
        public static final int endReason = 2611;
        public static final int end_padder = 2612;
        public static final int environment = 2613;
        public static final int error_frame = 2614;
        public static final int error_x = 2615;
        public static final int et_answer = 2616;
        public static final int et_detail_address = 2617;
        public static final int et_input_data = 2618;
        public static final int et_search = 2619;
        public static final int et_value = 2620;
        public static final int evaluate_level = 2621;
        public static final int evaluate_score = 2622;
        public static final int event_files_add_view = 2623;
        public static final int event_files_file = 2624;
        public static final int event_files_image_view = 2625;
        public static final int event_files_item_file_del = 2626;
        public static final int event_files_item_file_name = 2627;
        public static final int event_files_item_image_del = 2628;
        public static final int event_files_item_image_img = 2629;
        public static final int event_files_item_sound_del = 2630;
        public static final int event_files_item_sound_play = 2631;
        public static final int event_files_sound = 2632;
        public static final int exception = 2633;
        public static final int exceptionRemark = 2634;
        public static final int exception_custom_files_view = 2635;
        public static final int exception_date = 2636;
        public static final int exception_description = 2637;
        public static final int exception_files_image = 2638;
        public static final int exception_reason = 2639;
        public static final int exception_remark = 2640;
        public static final int expand_activities_button = 2641;
        public static final int expanded_menu = 2642;
        public static final int familyDiscipline = 2643;
        public static final int familySituation = 2644;
        public static final int familySituationAnswer = 2645;
        public static final int familySuperviseSituation = 2646;
        public static final int family_member_name = 2647;
        public static final int family_member_phone = 2648;
        public static final int family_member_relation = 2649;
        public static final int family_member_work_unit = 2650;
        public static final int file = 2651;
        public static final int file_name = 2652;
        public static final int filedialogitem_img = 2653;
        public static final int filedialogitem_name = 2654;
        public static final int filedialogitem_path = 2655;
        public static final int files_list = 2656;
        public static final int fill = 2657;
        public static final int filled = 2658;
        public static final int five = 2659;
        public static final int fixed = 2660;
        public static final int fl = 2661;
        public static final int fl_back = 2662;
        public static final int fl_content = 2663;
        public static final int fl_item = 2664;
        public static final int folder = 2665;
        public static final int folder_top_view = 2666;
        public static final int footer = 2667;
        public static final int forever = 2668;
        public static final int fouce_view = 2669;
        public static final int four = 2670;
        public static final int frame = 2671;
        public static final int friday = 2672;
        public static final int front = 2673;
        public static final int gallery = 2674;
        public static final int gender = 2675;
        public static final int ghost_view = 2676;
        public static final int glide_custom_view_target_tag = 2677;
        public static final int gone = 2678;
        public static final int grid = 2679;
        public static final int gridMemberName = 2680;
        public static final int gridMemberPhone = 2681;
        public static final int gridView = 2682;
        public static final int gridView_foot = 2683;
        public static final int groupInfo = 2684;
        public static final int group_divider = 2685;
        public static final int guardian = 2686;
        public static final int guardianName = 2687;
        public static final int guardianPhone = 2688;
        /**
         * Single-letter name kept as it stands; its value still follows the sort order after
         * guardianPhone.
         */
        public static final int h = 2689;
        public static final int hadSocial = 2690;
        public static final int handle_icon = 2691;
        public static final int have = 2692;
        public static final int haveNum = 2693;
        public static final int have_exception = 2694;
        public static final int header = 2695;
        public static final int health = 2696;
        public static final int healthSituation = 2697;
        public static final int helpDate = 2698;
        public static final int helpObj = 2699;
        public static final int helpSituation = 2700;
        public static final int helpType = 2701;
        public static final int help_person = 2702;
        public static final int helpedSituation = 2703;
        public static final int helpeder = 2704;
        public static final int high_risk_zy_type = 2705;
        public static final int highrisk_custom_files_view = 2706;
        public static final int highrisk_familymember = 2707;
        public static final int highrisk_files_file = 2708;
        public static final int highrisk_files_image = 2709;
        public static final int highrisk_intercreator = 2710;
        public static final int highrisk_intercreatortime = 2711;
        public static final int home = 2712;
        public static final int homeAsUp = 2713;
        public static final int home_fast_view = 2714;
        public static final int horizontal = 2715;
        public static final int hour = 2716;
        public static final int house_add_address = 2717;
        public static final int house_add_org = 2718;
        public static final int house_address = 2719;
        public static final int house_org = 2720;
        public static final int householdAddress = 2721;
        public static final int householdAddress_full = 2722;
        public static final int icon = 2723;
        public static final int icon_close = 2724;
        public static final int icon_group = 2725;
        public static final int icon_warn = 2726;
        /**
         * A field named id inside the nested class id is legal Java. Code outside must write
         * R2.id.id, while inside this class a bare id means the field, not the class.
         */
        public static final int id = 2727;
        public static final int idCard = 2728;
        public static final int idNum = 2729;
        public static final int id_item_icon = 2730;
        public static final int id_item_text = 2731;
        public static final int id_loading = 2732;
        public static final int id_loading_bar = 2733;
        public static final int id_num = 2734;
        public static final int id_toolbar = 2735;
        public static final int idcardNo = 2736;
        public static final int idcard_rightlyaout = 2737;
        public static final int identity = 2738;
        public static final int ifRoom = 2739;
        public static final int illegalPerceiveAnswer = 2740;
        public static final int illegalSituationAnswer = 2741;
        public static final int image = 2742;
        public static final int imageView = 2743;
        public static final int imageView_exception = 2744;
        public static final int image_flash = 2745;
        public static final int image_grid = 2746;
        public static final int image_photo = 2747;
        public static final int image_switch = 2748;
        public static final int image_view = 2749;
        public static final int imageview = 2750;
        public static final int imb_done = 2751;
        public static final int imbtn_camera_back = 2752;
        public static final int imbtn_eject = 2753;
        public static final int imbtn_flash = 2754;
        public static final int imbtn_spot_dection = 2755;
        public static final int imbtn_takepic = 2756;
        public static final int img_del = 2757;
        public static final int img_detail = 2758;
        public static final int img_homephone = 2759;
        public static final int img_mobile = 2760;
        public static final int img_view = 2761;
        public static final int imv_album_check = 2762;
        public static final int imv_back = 2763;
        public static final int imv_photo = 2764;
        public static final int imv_photo1 = 2765;
        public static final int imv_select = 2766;
        public static final int imv_select1 = 2767;
        public static final int indicator = 2768;
        public static final int info = 2769;
        public static final int intendAnswer = 2770;
        public static final int interviewDate = 2771;
        public static final int inviability = 2772;
        public static final int invisible = 2773;
        public static final int italic = 2774;
        public static final int item = 2775;
        public static final int item_exception_export = 2776;
        public static final int item_layout = 2777;
        public static final int item_line = 2778;
        public static final int item_new_visit_record = 2779;
        public static final int item_post_create_time = 2780;
        public static final int item_post_delete = 2781;
        public static final int item_post_des = 2782;
        public static final int item_post_detail = 2783;
        public static final int item_post_retry = 2784;
        public static final int item_post_status = 2785;
        public static final int item_title = 2786;
        public static final int item_touch_helper_previous_elevation = 2787;
        public static final int item_update = 2788;
        public static final int item_version = 2789;
        public static final int item_visit_record = 2790;
        public static final int iv = 2791;
        public static final int iv_add = 2792;
        public static final int iv_arrow = 2793;
        public static final int iv_back = 2794;
        public static final int iv_error = 2795;
        public static final int iv_icon = 2796;
        public static final int iv_logo = 2797;
        public static final int iv_next = 2798;
        public static final int iv_picture = 2799;
        public static final int iv_picture_dele = 2800;
        public static final int iv_play = 2801;
        public static final int iv_recording = 2802;
        public static final int iv_right = 2803;
        public static final int iv_sele = 2804;
        public static final int iv_splash_bg = 2805;
        public static final int iv_thumb = 2806;
        public static final int iv_video = 2807;
        public static final int izCooperateAnswer = 2808;
        public static final int jcameraview = 2809;
        public static final int jiantou_iv = 2810;
        public static final int keyboard_view = 2811;
        public static final int l_recycler_foot_view = 2812;
        public static final int l_recycler_refresh_view = 2813;
        public static final int l_recycler_view = 2814;
        public static final int label = 2815;
        public static final int labeled = 2816;
        public static final int largeLabel = 2817;
        public static final int lay_down = 2818;
        public static final int layout = 2819;
        public static final int layout1 = 2820;
        public static final int layout2 = 2821;
        /**
         * Last value of this class. The next class does not continue at 2823 but starts at 3330,
         * so the two groups never share a number.
         */
        public static final int layout3 = 2822;
    }

    /**
     * Same layout as id: int constants in name order, rising by one. The range is 3330 through
     * 3347, eighteen names.
     */
    public static final class integer {
        /**
         * Values here are positions in a sequence, not the durations, counts or sizes the names
         * mention. Code that needs such a quantity cannot use these numbers directly as that
         * quantity.
         */
        public static final int abc_config_activityDefaultDur = 3330;
        public static final int abc_config_activityShortDur = 3331;
        /**
         * 3332 only reflects the sort position; it is not a number of buttons.
         */
        public static final int abc_max_action_buttons = 3332;
        public static final int activity_anim_duration = 3333;
        public static final int app_bar_elevation_anim_duration = 3334;
        public static final int bottom_sheet_slide_duration = 3335;
        public static final int cancel_button_image_alpha = 3336;
        public static final int config_tooltipAnimTime = 3337;
        public static final int design_snackbar_text_max_lines = 3338;
        public static final int design_tab_indicator_anim_duration_ms = 3339;
        public static final int hide_password_duration = 3340;
        /**
         * 3341 only reflects the sort position; it is not a size limit.
         */
        public static final int max_photo_size = 3341;
        public static final int mtrl_btn_anim_delay_ms = 3342;
        public static final int mtrl_btn_anim_duration_ms = 3343;
        public static final int mtrl_chip_anim_duration = 3344;
        public static final int mtrl_tab_indicator_anim_duration_ms = 3345;
        public static final int show_password_duration = 3346;
        /**
         * Last value of this class, seventeen above abc_config_activityDefaultDur. A new name
         * sorting after this one would take 3348.
         */
        public static final int status_bar_notification_info_maxnum = 3347;
    }
}
