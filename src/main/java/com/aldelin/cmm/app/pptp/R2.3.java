package com.aldelin.cmm.app.pptp;

/**
 * Every field in this class is a static final int set from a literal, so each one is a
 * compile-time constant. Java copies such values into any class that reads them when that class is
 * compiled. Changing a number here therefore does not reach already-compiled callers until they
 * are rebuilt. Being constants, the fields can also serve as switch case labels and annotation
 * arguments.
 */
public final class R2 {
  /**
   * These are int keys for drawables. Within this class each value is used once, and no value here
   * is also used by the id class, whose numbers start at 2616. Two names that shared a value would
   * be indistinguishable to any code that switches on these numbers.
   */
  public static final class drawable {
    /**
     * The values rise by exactly one per line, in the same order as the names. That gives 1804
     * through 2230, which is 427 entries with no repeats. An entry added or removed in the middle
     * moves every later value by one. For example, a name sorted between add and add_audios would
     * take 1907, and post_center_send_fail would become 2231. The same shift would then reach any
     * compiled caller that holds the old numbers.
     */
    public static final int abc_ab_share_pack_holo_dark=1804;
    public static final int abc_ab_share_pack_holo_light=1805;
    public static final int abc_ab_share_pack_mtrl_alpha=1806;
    public static final int abc_action_bar_item_background_material=1807;
    public static final int abc_btn_borderless_material=1808;
    public static final int abc_btn_check_material=1809;
    public static final int abc_btn_check_material_anim=1810;
    public static final int abc_btn_check_to_on_mtrl_000=1811;
    public static final int abc_btn_check_to_on_mtrl_015=1812;
    public static final int abc_btn_colored_material=1813;
    public static final int abc_btn_default_mtrl_shape=1814;
    public static final int abc_btn_radio_material=1815;
    public static final int abc_btn_radio_material_anim=1816;
    public static final int abc_btn_radio_to_on_mtrl_000=1817;
    public static final int abc_btn_radio_to_on_mtrl_015=1818;
    public static final int abc_btn_rating_star_off_mtrl_alpha=1819;
    public static final int abc_btn_rating_star_on_mtrl_alpha=1820;
    public static final int abc_btn_switch_to_on_mtrl_00001=1821;
    public static final int abc_btn_switch_to_on_mtrl_00012=1822;
    public static final int abc_cab_background_internal_bg=1823;
    public static final int abc_cab_background_top_material=1824;
    public static final int abc_cab_background_top_mtrl_alpha=1825;
    public static final int abc_control_background_material=1826;
    public static final int abc_dialog_material_background=1827;
    public static final int abc_dialog_material_background_dark=1828;
    public static final int abc_dialog_material_background_light=1829;
    public static final int abc_edit_text_material=1830;
    public static final int abc_ic_ab_back_material=1831;
    public static final int abc_ic_ab_back_mtrl_am_alpha=1832;
    public static final int abc_ic_arrow_drop_right_black_24dp=1833;
    public static final int abc_ic_clear_material=1834;
    public static final int abc_ic_clear_mtrl_alpha=1835;
    public static final int abc_ic_commit_search_api_mtrl_alpha=1836;
    public static final int abc_ic_go_search_api_material=1837;
    public static final int abc_ic_go_search_api_mtrl_alpha=1838;
    public static final int abc_ic_menu_copy_mtrl_am_alpha=1839;
    public static final int abc_ic_menu_cut_mtrl_alpha=1840;
    public static final int abc_ic_menu_moreoverflow_mtrl_alpha=1841;
    public static final int abc_ic_menu_overflow_material=1842;
    public static final int abc_ic_menu_paste_mtrl_am_alpha=1843;
    public static final int abc_ic_menu_selectall_mtrl_alpha=1844;
    public static final int abc_ic_menu_share_mtrl_alpha=1845;
    public static final int abc_ic_search_api_material=1846;
    public static final int abc_ic_search_api_mtrl_alpha=1847;
    public static final int abc_ic_star_black_16dp=1848;
    public static final int abc_ic_star_black_36dp=1849;
    public static final int abc_ic_star_black_48dp=1850;
    public static final int abc_ic_star_half_black_16dp=1851;
    public static final int abc_ic_star_half_black_36dp=1852;
    public static final int abc_ic_star_half_black_48dp=1853;
    public static final int abc_ic_voice_search_api_material=1854;
    public static final int abc_ic_voice_search_api_mtrl_alpha=1855;
    public static final int abc_item_background_holo_dark=1856;
    public static final int abc_item_background_holo_light=1857;
    public static final int abc_list_divider_material=1858;
    public static final int abc_list_divider_mtrl_alpha=1859;
    public static final int abc_list_focused_holo=1860;
    public static final int abc_list_longpressed_holo=1861;
    public static final int abc_list_pressed_holo_dark=1862;
    public static final int abc_list_pressed_holo_light=1863;
    public static final int abc_list_selector_background_transition_holo_dark=1864;
    public static final int abc_list_selector_background_transition_holo_light=1865;
    public static final int abc_list_selector_disabled_holo_dark=1866;
    public static final int abc_list_selector_disabled_holo_light=1867;
    public static final int abc_list_selector_holo_dark=1868;
    public static final int abc_list_selector_holo_light=1869;
    public static final int abc_menu_hardkey_panel_mtrl_mult=1870;
    public static final int abc_popup_background_mtrl_mult=1871;
    public static final int abc_ratingbar_full_material=1872;
    public static final int abc_ratingbar_indicator_material=1873;
    public static final int abc_ratingbar_material=1874;
    public static final int abc_ratingbar_small_material=1875;
    public static final int abc_scrubber_control_off_mtrl_alpha=1876;
    public static final int abc_scrubber_control_to_pressed_mtrl_000=1877;
    public static final int abc_scrubber_control_to_pressed_mtrl_005=1878;
    public static final int abc_scrubber_primary_mtrl_alpha=1879;
    public static final int abc_scrubber_track_mtrl_alpha=1880;
    public static final int abc_seekbar_thumb_material=1881;
    public static final int abc_seekbar_tick_mark_material=1882;
    public static final int abc_seekbar_track_material=1883;
    public static final int abc_spinner_mtrl_am_alpha=1884;
    public static final int abc_spinner_textfield_background_material=1885;
    public static final int abc_switch_thumb_material=1886;
    public static final int abc_switch_track_mtrl_alpha=1887;
    public static final int abc_tab_indicator_material=1888;
    public static final int abc_tab_indicator_mtrl_alpha=1889;
    public static final int abc_text_cursor_material=1890;
    public static final int abc_text_cursor_mtrl_alpha=1891;
    public static final int abc_text_select_handle_left_mtrl_dark=1892;
    public static final int abc_text_select_handle_left_mtrl_light=1893;
    public static final int abc_text_select_handle_middle_mtrl_dark=1894;
    public static final int abc_text_select_handle_middle_mtrl_light=1895;
    public static final int abc_text_select_handle_right_mtrl_dark=1896;
    public static final int abc_text_select_handle_right_mtrl_light=1897;
    public static final int abc_textfield_activated_mtrl_alpha=1898;
    public static final int abc_textfield_default_mtrl_alpha=1899;
    public static final int abc_textfield_search_activated_mtrl_alpha=1900;
    public static final int abc_textfield_search_default_mtrl_alpha=1901;
    public static final int abc_textfield_search_material=1902;
    public static final int abc_vector_test=1903;
    /**
     * abs__ sorts after every abc_ name because 's' comes after 'c'. That places this value at
     * 1904, right after abc_vector_test at 1903.
     */
    public static final int abs__primary_text_disable_only_holo_dark=1904;
    public static final int abs__primary_text_holo_dark=1905;
    public static final int add=1906;
    public static final int add_audios=1907;
    public static final int add_file=1908;
    public static final int add_green=1909;
    public static final int add_new_pic=1910;
    public static final int add_photos=1911;
    public static final int alarm_view_back=1912;
    public static final int alarm_view_back_blue=1913;
    public static final int all_delete=1914;
    public static final int animation_rec=1915;
    public static final int avd_hide_password=1916;
    public static final int avd_show_password=1917;
    public static final int back=1918;
    public static final int back_icon=1919;
    public static final int background_number=1920;
    public static final int background_vumeter=1921;
    public static final int bg=1922;
    public static final int bg_blue=1923;
    public static final int bg_btn_blue=1924;
    public static final int bg_btn_normal_blue=1925;
    public static final int bg_btn_normal_blue_mini=1926;
    public static final int bg_btn_normal_gray=1927;
    public static final int bg_btn_normal_gray_mini=1928;
    public static final int bg_btn_pressed_blue=1929;
    public static final int bg_btn_pressed_gray=1930;
    public static final int bg_button_normal=1931;
    public static final int bg_button_pressed=1932;
    public static final int bg_grid_press=1933;
    public static final int bg_white=1934;
    public static final int black_framework=1935;
    public static final int blue_button_background=1936;
    public static final int bluebg=1937;
    public static final int bottom_left=1938;
    public static final int bottom_right=1939;
    public static final int btn_blue_background=1940;
    public static final int btn_checkbox_checked_mtrl=1941;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation=1942;
    public static final int btn_checkbox_unchecked_mtrl=1943;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation=1944;
    public static final int btn_comment=1945;
    public static final int btn_handle=1946;
    public static final int btn_left=1947;
    public static final int btn_list_item=1948;
    public static final int btn_ok_bg=1949;
    public static final int btn_operation=1950;
    public static final int btn_radio_off_mtrl=1951;
    public static final int btn_radio_off_to_on_mtrl_animation=1952;
    public static final int btn_radio_on_mtrl=1953;
    public static final int btn_radio_on_to_off_mtrl_animation=1954;
    public static final int btn_style_bule=1955;
    public static final int btn_style_white=1956;
    public static final int button=1957;
    public static final int button_font_style=1958;
    public static final int button_font_style_white=1959;
    public static final int button_left=1960;
    public static final int button_left_pressed=1961;
    public static final int camera_back=1962;
    public static final int camera_back_nomal=1963;
    public static final int camera_back_pressed=1964;
    public static final int cancel=1965;
    public static final int check=1966;
    public static final int check_box_bg=1967;
    public static final int check_box_mormal=1968;
    public static final int check_box_select=1969;
    public static final int checkbox_checked=1970;
    public static final int checkbox_empty=1971;
    public static final int checkbox_select=1972;
    public static final int checkbox_selector=1973;
    public static final int checkbox_style=1974;
    public static final int checkbox_unchecked=1975;
    public static final int checkboxed=1976;
    public static final int checkswitch_bottom=1977;
    public static final int checkswitch_frame=1978;
    public static final int checkswitch_mask=1979;
    public static final int circle_pop_bg=1980;
    public static final int circle_shape=1981;
    public static final int circle_shape_black=1982;
    public static final int circle_shape_gray=1983;
    public static final int circle_shape_line=1984;
    public static final int circle_shape_red=1985;
    public static final int circle_shape_white=1986;
    public static final int clear=1987;
    public static final int colon=1988;
    public static final int color_cursor=1989;
    public static final int color_progressbar=1990;
    public static final int common_no_content=1991;
    public static final int container_btn_background=1992;
    public static final int custom_audio_play=1993;
    public static final int custom_audio_stop=1994;
    public static final int custom_file_icon_camera=1995;
    public static final int custom_file_icon_file=1996;
    public static final int custom_file_icon_gallery=1997;
    public static final int custom_file_icon_record=1998;
    public static final int custom_record_start=1999;
    public static final int custom_record_stop=2000;
    public static final int cutoff=2001;
    public static final int cuton=2002;
    public static final int delete=2003;
    public static final int delete_gray=2004;
    public static final int design_bottom_navigation_item_background=2005;
    public static final int design_fab_background=2006;
    public static final int design_ic_visibility=2007;
    public static final int design_ic_visibility_off=2008;
    public static final int design_password_eye=2009;
    public static final int design_snackbar_background=2010;
    public static final int dialog_background=2011;
    public static final int dialog_close_default=2012;
    public static final int dialog_close_press=2013;
    public static final int divider_vertical_bg=2014;
    public static final int empty=2015;
    public static final int empty_photo=2016;
    public static final int error_center_x=2017;
    public static final int error_circle=2018;
    public static final int event_list_btn_delete=2019;
    public static final int event_list_btn_edit=2020;
    public static final int ex_doc=2021;
    public static final int ex_folder=2022;
    public static final int fg_guaguaka=2023;
    public static final int filedialog_bmpfile=2024;
    public static final int filedialog_docfile=2025;
    public static final int filedialog_folder=2026;
    public static final int filedialog_jpgfile=2027;
    public static final int filedialog_parent=2028;
    public static final int filedialog_pngfile=2029;
    public static final int filedialog_pptfile=2030;
    public static final int filedialog_root=2031;
    public static final int filedialog_txtfile=2032;
    public static final int filedialog_xlsfile=2033;
    public static final int flash_off=2034;
    public static final int flash_on=2035;
    public static final int folder=2036;
    /**
     * The names are ordered by character code rather than in a case-insensitive way. That is why
     * frame9 comes before frame_line_solid ('9' sorts before '_') and frameork_black comes after
     * it ('o' sorts after '_'). Each value is still exactly one more than the line above it.
     */
    public static final int frame9=2037;
    public static final int frame_line_solid=2038;
    public static final int frameork_black=2039;
    public static final int frameork_list_item=2040;
    public static final int frameork_list_item_select=2041;
    public static final int framework_black=2042;
    public static final int gray_button_background=2043;
    public static final int greenbg=2044;
    public static final int have_exception_fill_bg=2045;
    public static final int have_exception_fill_bg_blue=2046;
    public static final int head=2047;
    public static final int house_people_manager=2048;
    public static final int ic_action_content_remove_black=2049;
    public static final int ic_action_content_remove_blue=2050;
    public static final int ic_action_core_overflow=2051;
    public static final int ic_action_device_access_storage_1=2052;
    public static final int ic_action_social_add_person=2053;
    public static final int ic_arrow_camera=2054;
    public static final int ic_arrow_left=2055;
    public static final int ic_back_actionbar=2056;
    public static final int ic_back_white=2057;
    public static final int ic_boy=2058;
    public static final int ic_camera=2059;
    public static final int ic_camera_rotation=2060;
    public static final int ic_chat_play=2061;
    public static final int ic_fingerprint=2062;
    public static final int ic_flash_auto=2063;
    public static final int ic_flash_off=2064;
    public static final int ic_flash_on=2065;
    public static final int ic_gf_back=2066;
    public static final int ic_gf_camera=2067;
    public static final int ic_gf_done=2068;
    public static final int ic_gf_triangle_arrow=2069;
    public static final int ic_girl=2070;
    public static final int ic_launcher=2071;
    public static final int ic_launcher_background=2072;
    public static final int ic_launcher_foreground=2073;
    public static final int ic_launcher_soundrecorder=2074;
    public static final int ic_mtrl_chip_checked_black=2075;
    public static final int ic_mtrl_chip_checked_circle=2076;
    public static final int ic_mtrl_chip_close_circle=2077;
    public static final int ic_photo=2078;
    public static final int ic_place=2079;
    public static final int ic_recordshare_mic_l_0=2080;
    public static final int ic_recordshare_mic_l_1=2081;
    public static final int ic_recordshare_mic_l_2=2082;
    public static final int ic_recordshare_mic_l_3=2083;
    public static final int ic_recordshare_mic_l_4=2084;
    public static final int ic_recordshare_mic_l_5=2085;
    public static final int ic_search_black=2086;
    public static final int ic_trace_notification=2087;
    public static final int icon_add=2088;
    public static final int icon_delete=2089;
    public static final int icon_fp_flow_into_reason=2090;
    public static final int icon_householdaddress=2091;
    public static final int icon_ishaveaddr=2092;
    public static final int icon_maritalstate=2093;
    public static final int icon_men=2094;
    public static final int icon_nation=2095;
    public static final int icon_politicalbackground=2096;
    public static final int icon_post_fail=2097;
    public static final int icon_schooling=2098;
    public static final int icon_vumeter=2099;
    public static final int icon_women=2100;
    public static final int idcardcapture_back=2101;
    public static final int image_cup=2102;
    public static final int image_load_error=2103;
    public static final int image_selected_icon=2104;
    public static final int image_unselected_icon=2105;
    public static final int img_add=2106;
    public static final int img_delete=2107;
    public static final int img_delete_icon=2108;
    public static final int imv_bg=2109;
    public static final int imv_bg_normal=2110;
    public static final int imv_bg_pressed=2111;
    public static final int info_population_self=2112;
    public static final int info_real_estate=2113;
    public static final int issue_button_normal=2114;
    public static final int issue_person_delete_selector=2115;
    public static final int item_bg_bg1=2116;
    public static final int item_delect_bg=2117;
    public static final int item_front_bg1=2118;
    public static final int jiantou=2119;
    public static final int keyboard_preview_bg=2120;
    public static final int kprogresshud_spinner=2121;
    public static final int left_shadow=2122;
    public static final int leftcut=2123;
    public static final int lightoff=2124;
    public static final int lighton=2125;
    public static final int line_dashed=2126;
    public static final int list_item_bg=2127;
    public static final int live_address_bg_btn_blue=2128;
    public static final int load_error_black=2129;
    public static final int load_error_white=2130;
    public static final int locker_btn=2131;
    public static final int locker_btn_def=2132;
    public static final int locker_btn_def01=2133;
    public static final int locker_btn_down=2134;
    public static final int locker_btn_down01=2135;
    public static final int lockpattern_btn_code_lock_default_holo=2136;
    public static final int lockpattern_btn_code_lock_default_mini_holo=2137;
    public static final int lockpattern_btn_code_lock_touched_mini_holo=2138;
    public static final int lockpattern_indicator_code_lock_drag_direction_green_up=2139;
    public static final int lockpattern_indicator_code_lock_point_area_green_holo=2140;
    public static final int login_btn_bg=2141;
    public static final int logo=2142;
    public static final int look_off=2143;
    public static final int main_bg_btn_blue=2144;
    public static final int main_bg_btn_red=2145;
    public static final int material_bg_button_normal=2146;
    public static final int material_bg_button_pressed=2147;
    public static final int material_button=2148;
    public static final int material_card=2149;
    public static final int mcv_action_next=2150;
    public static final int mcv_action_previous=2151;
    public static final int mis_action_btn=2152;
    public static final int mis_asv=2153;
    public static final int mis_asy=2154;
    public static final int mis_btn_back=2155;
    public static final int mis_btn_selected=2156;
    public static final int mis_btn_unselected=2157;
    public static final int mis_default_check=2158;
    public static final int mis_default_check_s=2159;
    public static final int mis_default_error=2160;
    public static final int mis_ic_menu_back=2161;
    public static final int mis_selector_indicator=2162;
    public static final int mis_text_indicator=2163;
    public static final int module_item_bg_normal=2164;
    public static final int module_item_bg_perssed=2165;
    public static final int module_ss=2166;
    public static final int mtrl_snackbar_background=2167;
    public static final int mtrl_tabs_default_indicator=2168;
    public static final int mvp_bg_edit=2169;
    public static final int mvp_bg_edit_4=2170;
    public static final int mvp_bg_edit_search=2171;
    public static final int mvp_btn_fill_bg=2172;
    public static final int mvp_btn_fill_bg_cc=2173;
    public static final int mvp_btn_fill_bg_green=2174;
    public static final int mvp_btn_line_bg=2175;
    public static final int mvp_ic_check_norm=2176;
    public static final int mvp_ic_check_sele=2177;
    public static final int mvp_item_bg=2178;
    public static final int mvp_line=2179;
    public static final int mvp_rect_border_main=2180;
    public static final int mvp_selector_cb=2181;
    public static final int mvp_shape_btn_clickable=2182;
    public static final int mvp_shape_btn_unclickable=2183;
    public static final int mvp_shape_circle_ccc=2184;
    public static final int mvp_shape_circle_main=2185;
    public static final int mvp_shape_circle_norm=2186;
    public static final int mvp_shape_circle_red=2187;
    public static final int mvp_shapw_bg_white=2188;
    public static final int navigation_empty_icon=2189;
    public static final int notice_bg=2190;
    public static final int notification_action_background=2191;
    public static final int notification_bg=2192;
    public static final int notification_bg_low=2193;
    public static final int notification_bg_low_normal=2194;
    public static final int notification_bg_low_pressed=2195;
    public static final int notification_bg_normal=2196;
    public static final int notification_bg_normal_pressed=2197;
    public static final int notification_icon_background=2198;
    public static final int notification_pause=2199;
    public static final int notification_play=2200;
    public static final int notification_template_icon_bg=2201;
    public static final int notification_template_icon_low_bg=2202;
    public static final int notification_tile_bg=2203;
    public static final int notify_logo=2204;
    public static final int notify_panel_notification_icon_bg=2205;
    public static final int number_0=2206;
    public static final int number_1=2207;
    public static final int number_2=2208;
    public static final int number_3=2209;
    public static final int number_4=2210;
    public static final int number_5=2211;
    public static final int number_6=2212;
    public static final int number_7=2213;
    public static final int number_8=2214;
    public static final int number_9=2215;
    public static final int orangebg=2216;
    public static final int other=2217;
    public static final int pb_bg=2218;
    public static final int photo_select=2219;
    public static final int photo_unselect=2220;
    public static final int picture=2221;
    public static final int point_shape_green=2222;
    public static final int point_shape_main=2223;
    public static final int point_shape_red=2224;
    public static final int pop_btn_comment=2225;
    public static final int post_center_close=2226;
    public static final int post_center_icon_upload=2227;
    public static final int post_center_icon_upload_bg=2228;
    public static final int post_center_loading=2229;
    /**
     * This is the highest value in the class, 2230. A drawable whose name sorts after
     * post_center_send_fail would take 2231 without moving any existing value.
     */
    public static final int post_center_send_fail=2230;

  }
  /**
   * These are int keys for view ids. The names are used as they stand, including single letters
   * such as x, y and z, which hold 3141, 3142 and 3144.
   */
  public static final class id {
    /**
     * This is the only entry whose value, 2616, lies outside the 3110 to 3146 run below. Its name
     * matches the enclosing class, so callers write it as R2.id.id.
     */
    public static final int id=2616;
    /**
     * From here to the end of the class the values run without a break from 3110 to 3146, one per
     * name. That is 37 entries, plus the separate id entry, for 38 in total.
     */
    public static final int video_control=3110;
    public static final int video_height=3111;
    public static final int video_max_time=3112;
    public static final int video_min_time=3113;
    public static final int video_need_compression=3114;
    public static final int video_preview=3115;
    public static final int video_screen_shot=3116;
    public static final int video_width=3117;
    /**
     * The same character-code order applies here. viewPager, with an upper-case 'P', sorts before
     * view_offset_helper, and viewfinder_view sorts after view_status_bar, because '_' falls
     * between the upper-case and lower-case letters.
     */
    public static final int viewPager=3118;
    public static final int view_offset_helper=3119;
    public static final int view_pager=3120;
    public static final int view_status_bar=3121;
    public static final int viewfinder_view=3122;
    public static final int viewpager=3123;
    public static final int visible=3124;
    public static final int vp=3125;
    public static final int vp_content=3126;
    public static final int vumeter_layout=3127;
    public static final int warning_frame=3128;
    public static final int web=3129;
    public static final int webview1=3130;
    public static final int wednesday=3131;
    public static final int week=3132;
    public static final int wheel_left=3133;
    public static final int wheel_right=3134;
    public static final int wheel_small_left=3135;
    public static final int wheel_small_right=3136;
    public static final int withText=3137;
    public static final int wrap=3138;
    public static final int wrap_content=3139;
    public static final int wv=3140;
    public static final int x=3141;
    public static final int y=3142;
    public static final int year=3143;
    public static final int z=3144;

    /**
     * These two entries are spaced differently from the rest, but they continue the run directly
     * after z=3144, taking 3145 and 3146.
     */
    public static final int zhou_default_image_tag_id = 3145;
    public static final int zoomImageView= 3146;
  }
}
