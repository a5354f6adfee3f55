package com.aldelin.cmm.app.pptp;

/**
 * Every field below is a static final int set from a literal, so Java treats it as a compile-time
 * constant. Callers copy the number into their own class files when they compile. If a value here
 * changes, code that was compiled against the old value keeps using it until it is recompiled.
 * Because these are constants, they can also be used in annotation arguments and in switch case
 * labels.
 */
public final class R2 {
  /**
   * The values in this class run from 1434 to 1803 without a gap, one per field in declaration
   * order. They do not overlap the drawable range, which starts at 2231. No two fields in either
   * class share a value. A new entry that reused an existing number would make two names
   * indistinguishable to any code that compares these ids.
   */
  public static final class dimen {
    /**
     * The fields are ordered by name as plain strings, and each one's value is one more than the
     * value of the field before it. Adding a name in the middle while keeping that pattern would
     * shift the value of every field after it. Every class that reads any of the shifted fields
     * would then have to be recompiled.
     */
    public static final int abc_action_bar_content_inset_material = 1434;

    public static final int abc_action_bar_content_inset_with_nav = 1435;

    public static final int abc_action_bar_default_height_material = 1436;

    public static final int abc_action_bar_default_padding_end_material = 1437;

    public static final int abc_action_bar_default_padding_material = 1438;

    public static final int abc_action_bar_default_padding_start_material = 1439;

    public static final int abc_action_bar_elevation_material = 1440;

    public static final int abc_action_bar_icon_vertical_padding_material = 1441;

    public static final int abc_action_bar_navigation_padding_start_material = 1442;

    public static final int abc_action_bar_overflow_padding_end_material = 1443;

    public static final int abc_action_bar_overflow_padding_start_material = 1444;

    public static final int abc_action_bar_progress_bar_size = 1445;

    public static final int abc_action_bar_stacked_max_height = 1446;

    public static final int abc_action_bar_stacked_tab_max_width = 1447;

    public static final int abc_action_bar_subtitle_bottom_margin_material = 1448;

    public static final int abc_action_bar_subtitle_top_margin_material = 1449;

    public static final int abc_action_button_min_height_material = 1450;

    public static final int abc_action_button_min_width_material = 1451;

    public static final int abc_action_button_min_width_overflow_material = 1452;

    public static final int abc_alert_dialog_button_bar_height = 1453;

    public static final int abc_alert_dialog_button_dimen = 1454;

    public static final int abc_button_inset_horizontal_material = 1455;

    public static final int abc_button_inset_vertical_material = 1456;

    public static final int abc_button_padding_horizontal_material = 1457;

    public static final int abc_button_padding_vertical_material = 1458;

    public static final int abc_cascading_menus_min_smallest_width = 1459;

    public static final int abc_config_prefDialogWidth = 1460;

    public static final int abc_control_corner_material = 1461;

    public static final int abc_control_inset_material = 1462;

    public static final int abc_control_padding_material = 1463;

    public static final int abc_dialog_corner_radius_material = 1464;

    public static final int abc_dialog_fixed_height_major = 1465;

    public static final int abc_dialog_fixed_height_minor = 1466;

    public static final int abc_dialog_fixed_width_major = 1467;

    public static final int abc_dialog_fixed_width_minor = 1468;

    public static final int abc_dialog_list_padding_bottom_no_buttons = 1469;

    public static final int abc_dialog_list_padding_top_no_title = 1470;

    public static final int abc_dialog_list_padding_vertical_material = 1471;

    public static final int abc_dialog_min_width_major = 1472;

    public static final int abc_dialog_min_width_minor = 1473;

    public static final int abc_dialog_padding_material = 1474;

    public static final int abc_dialog_padding_top_material = 1475;

    public static final int abc_dialog_title_divider_material = 1476;

    public static final int abc_disabled_alpha_material_dark = 1477;

    public static final int abc_disabled_alpha_material_light = 1478;

    public static final int abc_dropdownitem_icon_width = 1479;

    public static final int abc_dropdownitem_text_padding_left = 1480;

    public static final int abc_dropdownitem_text_padding_right = 1481;

    public static final int abc_edit_text_inset_bottom_material = 1482;

    public static final int abc_edit_text_inset_horizontal_material = 1483;

    public static final int abc_edit_text_inset_top_material = 1484;

    public static final int abc_floating_window_z = 1485;

    public static final int abc_list_item_height_large_material = 1486;

    public static final int abc_list_item_height_material = 1487;

    public static final int abc_list_item_height_small_material = 1488;

    public static final int abc_list_item_padding_horizontal_material = 1489;

    public static final int abc_panel_menu_list_width = 1490;

    public static final int abc_progress_bar_height_material = 1491;

    public static final int abc_search_view_preferred_height = 1492;

    public static final int abc_search_view_preferred_width = 1493;

    public static final int abc_search_view_text_min_width = 1494;

    public static final int abc_seekbar_track_background_height_material = 1495;

    public static final int abc_seekbar_track_progress_height_material = 1496;

    public static final int abc_select_dialog_padding_start_material = 1497;

    public static final int abc_switch_padding = 1498;

    public static final int abc_text_size_body_1_material = 1499;

    public static final int abc_text_size_body_2_material = 1500;

    public static final int abc_text_size_button_material = 1501;

    public static final int abc_text_size_caption_material = 1502;

    public static final int abc_text_size_display_1_material = 1503;

    public static final int abc_text_size_display_2_material = 1504;

    public static final int abc_text_size_display_3_material = 1505;

    public static final int abc_text_size_display_4_material = 1506;

    public static final int abc_text_size_headline_material = 1507;

    public static final int abc_text_size_large_material = 1508;

    public static final int abc_text_size_medium_material = 1509;

    public static final int abc_text_size_menu_header_material = 1510;

    public static final int abc_text_size_menu_material = 1511;

    public static final int abc_text_size_small_material = 1512;

    public static final int abc_text_size_subhead_material = 1513;

    public static final int abc_text_size_subtitle_material_toolbar = 1514;

    public static final int abc_text_size_title_material = 1515;

    public static final int abc_text_size_title_material_toolbar = 1516;

    /**
     * Names that start with a lowercase letter other than "a" begin here. The numbering carries
     * straight on from the abc_ block (1516 to 1517) because the ordering is by the whole string,
     * not by any prefix group.
     */
    public static final int action_button_height = 1517;

    public static final int action_button_min_width = 1518;

    public static final int action_button_padding_horizontal = 1519;

    public static final int action_button_text_size = 1520;

    public static final int activity_horizontal_margin = 1521;

    public static final int activity_vertical_margin = 1522;

    public static final int alert_width = 1523;

    public static final int cal_insert_subtitle_size = 1524;

    public static final int cardview_compat_inset_shadow = 1525;

    public static final int cardview_default_elevation = 1526;

    public static final int cardview_default_radius = 1527;

    public static final int common_circle_width = 1528;

    public static final int compat_button_inset_horizontal_material = 1529;

    public static final int compat_button_inset_vertical_material = 1530;

    public static final int compat_button_padding_horizontal_material = 1531;

    public static final int compat_button_padding_vertical_material = 1532;

    public static final int compat_control_corner_material = 1533;

    public static final int compat_notification_large_icon_max_height = 1534;

    public static final int compat_notification_large_icon_max_width = 1535;

    public static final int content_title_paddingLeft = 1536;

    public static final int def_height = 1537;

    public static final int density_height_eighth = 1538;

    public static final int density_height_full = 1539;

    public static final int density_height_half = 1540;

    public static final int density_height_home = 1541;

    public static final int density_height_onethird = 1542;

    public static final int density_height_onethird_reverse = 1543;

    public static final int density_height_quarter = 1544;

    public static final int density_height_quarter_reverse = 1545;

    public static final int density_width_eighth = 1546;

    public static final int density_width_full = 1547;

    public static final int density_width_half = 1548;

    public static final int density_width_home = 1549;

    public static final int density_width_onethird = 1550;

    public static final int density_width_onethird_reverse = 1551;

    public static final int density_width_quarter = 1552;

    public static final int density_width_quarter_reverse = 1553;

    public static final int design_appbar_elevation = 1554;

    public static final int design_bottom_navigation_active_item_max_width = 1555;

    public static final int design_bottom_navigation_active_item_min_width = 1556;

    public static final int design_bottom_navigation_active_text_size = 1557;

    public static final int design_bottom_navigation_elevation = 1558;

    public static final int design_bottom_navigation_height = 1559;

    public static final int design_bottom_navigation_icon_size = 1560;

    public static final int design_bottom_navigation_item_max_width = 1561;

    public static final int design_bottom_navigation_item_min_width = 1562;

    public static final int design_bottom_navigation_margin = 1563;

    public static final int design_bottom_navigation_shadow_height = 1564;

    public static final int design_bottom_navigation_text_size = 1565;

    public static final int design_bottom_sheet_modal_elevation = 1566;

    public static final int design_bottom_sheet_peek_height_min = 1567;

    public static final int design_fab_border_width = 1568;

    public static final int design_fab_elevation = 1569;

    public static final int design_fab_image_size = 1570;

    public static final int design_fab_size_mini = 1571;

    public static final int design_fab_size_normal = 1572;

    public static final int design_fab_translation_z_hovered_focused = 1573;

    public static final int design_fab_translation_z_pressed = 1574;

    public static final int design_navigation_elevation = 1575;

    public static final int design_navigation_icon_padding = 1576;

    public static final int design_navigation_icon_size = 1577;

    public static final int design_navigation_item_horizontal_padding = 1578;

    public static final int design_navigation_item_icon_padding = 1579;

    public static final int design_navigation_max_width = 1580;

    public static final int design_navigation_padding_bottom = 1581;

    public static final int design_navigation_separator_vertical_padding = 1582;

    public static final int design_snackbar_action_inline_max_width = 1583;

    public static final int design_snackbar_background_corner_radius = 1584;

    public static final int design_snackbar_elevation = 1585;

    public static final int design_snackbar_extra_spacing_horizontal = 1586;

    public static final int design_snackbar_max_width = 1587;

    public static final int design_snackbar_min_width = 1588;

    public static final int design_snackbar_padding_horizontal = 1589;

    public static final int design_snackbar_padding_vertical = 1590;

    public static final int design_snackbar_padding_vertical_2lines = 1591;

    public static final int design_snackbar_text_size = 1592;

    public static final int design_tab_max_width = 1593;

    public static final int design_tab_scrollable_min_width = 1594;

    public static final int design_tab_text_size = 1595;

    public static final int design_tab_text_size_2line = 1596;

    public static final int design_textinput_caption_translate_y = 1597;

    public static final int dialog_fixed_height_major = 1598;

    public static final int dialog_fixed_height_minor = 1599;

    public static final int dialog_fixed_width_major = 1600;

    public static final int dialog_fixed_width_minor = 1601;

    public static final int dialog_title_stroke = 1602;

    public static final int disabled_alpha_material_dark = 1603;

    public static final int disabled_alpha_material_light = 1604;

    /**
     * The dp_ names are sorted as text, not by the digits in their suffix. For example, dp_100
     * (1607) and dp_110 (1608) come before dp_12 (1609), and dp_2 (1620) comes after dp_180
     * (1619). The digits in a name say nothing about its id or its position.
     */
    public static final int dp_1 = 1605;

    /**
     * dp_1 is 1605 and dp_10 is 1606. A shorter name sorts before any longer name that starts with
     * the same characters, so dp_1 comes first.
     */
    public static final int dp_10 = 1606;

    public static final int dp_100 = 1607;

    public static final int dp_110 = 1608;

    public static final int dp_12 = 1609;

    public static final int dp_120 = 1610;

    public static final int dp_13 = 1611;

    public static final int dp_14 = 1612;

    public static final int dp_140 = 1613;

    public static final int dp_15 = 1614;

    public static final int dp_150 = 1615;

    public static final int dp_16 = 1616;

    public static final int dp_17 = 1617;

    public static final int dp_18 = 1618;

    public static final int dp_180 = 1619;

    /**
     * dp_2 follows dp_180 because the character '2' sorts after '1', whatever comes after it. The
     * same rule places dp_3 after dp_28 and dp_4 after dp_36.
     */
    public static final int dp_2 = 1620;

    public static final int dp_20 = 1621;

    public static final int dp_200 = 1622;

    public static final int dp_23 = 1623;

    public static final int dp_24 = 1624;

    public static final int dp_25 = 1625;

    public static final int dp_28 = 1626;

    public static final int dp_3 = 1627;

    public static final int dp_30 = 1628;

    public static final int dp_32 = 1629;

    public static final int dp_35 = 1630;

    public static final int dp_36 = 1631;

    public static final int dp_4 = 1632;

    public static final int dp_40 = 1633;

    public static final int dp_43 = 1634;

    public static final int dp_44 = 1635;

    public static final int dp_45 = 1636;

    public static final int dp_48 = 1637;

    public static final int dp_5 = 1638;

    public static final int dp_50 = 1639;

    public static final int dp_52 = 1640;

    public static final int dp_56 = 1641;

    public static final int dp_6 = 1642;

    public static final int dp_60 = 1643;

    public static final int dp_64 = 1644;

    public static final int dp_7 = 1645;

    public static final int dp_70 = 1646;

    public static final int dp_72 = 1647;

    public static final int dp_75 = 1648;

    public static final int dp_8 = 1649;

    public static final int dp_80 = 1650;

    public static final int dp_85 = 1651;

    public static final int dp_9 = 1652;

    public static final int dp_90 = 1653;

    public static final int dp_95 = 1654;

    public static final int fastscroll_default_thickness = 1655;

    public static final int fastscroll_margin = 1656;

    public static final int fastscroll_minimum_range = 1657;

    /**
     * gridView_item_request_width keeps its uppercase 'V' and still sorts after
     * fastscroll_minimum_range. The comparison is decided at the first character, 'g' against 'f',
     * before the case of later letters matters.
     */
    public static final int gridView_item_request_width = 1658;

    public static final int gridView_item_spacing = 1659;

    public static final int highlight_alpha_material_colored = 1660;

    public static final int highlight_alpha_material_dark = 1661;

    public static final int highlight_alpha_material_light = 1662;

    public static final int hint_alpha_material_dark = 1663;

    public static final int hint_alpha_material_light = 1664;

    public static final int hint_pressed_alpha_material_dark = 1665;

    public static final int hint_pressed_alpha_material_light = 1666;

    public static final int home_menu_sliding_leftbar_width = 1667;

    public static final int item_touch_helper_max_drag_scroll_per_frame = 1668;

    public static final int item_touch_helper_swipe_escape_max_velocity = 1669;

    public static final int item_touch_helper_swipe_escape_velocity = 1670;

    public static final int layout_interval_width_large = 1671;

    public static final int layout_interval_width_medium = 1672;

    public static final int layout_interval_width_small = 1673;

    public static final int lib_ui_dialog_textSize = 1674;

    public static final int list_padding = 1675;

    public static final int loadProgressBar_size = 1676;

    public static final int long_margin = 1677;

    public static final int material_action_button_height = 1678;

    public static final int material_action_button_min_width = 1679;

    public static final int material_action_button_padding_horizontal = 1680;

    public static final int material_action_button_text_size = 1681;

    public static final int material_content_title_paddingLeft = 1682;

    public static final int material_dialog_textSize = 1683;

    public static final int medium_margin = 1684;

    public static final int minimum_content_height = 1685;

    public static final int minimum_height = 1686;

    public static final int minimum_margin = 1687;

    public static final int mis_folder_cover_size = 1688;

    public static final int mis_image_size = 1689;

    public static final int mis_space_size = 1690;

    public static final int mtrl_bottomappbar_fabOffsetEndMode = 1691;

    public static final int mtrl_bottomappbar_fab_cradle_margin = 1692;

    public static final int mtrl_bottomappbar_fab_cradle_rounded_corner_radius = 1693;

    public static final int mtrl_bottomappbar_fab_cradle_vertical_offset = 1694;

    public static final int mtrl_bottomappbar_height = 1695;

    public static final int mtrl_btn_corner_radius = 1696;

    public static final int mtrl_btn_dialog_btn_min_width = 1697;

    public static final int mtrl_btn_disabled_elevation = 1698;

    public static final int mtrl_btn_disabled_z = 1699;

    public static final int mtrl_btn_elevation = 1700;

    public static final int mtrl_btn_focused_z = 1701;

    public static final int mtrl_btn_hovered_z = 1702;

    public static final int mtrl_btn_icon_btn_padding_left = 1703;

    public static final int mtrl_btn_icon_padding = 1704;

    public static final int mtrl_btn_inset = 1705;

    public static final int mtrl_btn_letter_spacing = 1706;

    public static final int mtrl_btn_padding_bottom = 1707;

    public static final int mtrl_btn_padding_left = 1708;

    public static final int mtrl_btn_padding_right = 1709;

    public static final int mtrl_btn_padding_top = 1710;

    public static final int mtrl_btn_pressed_z = 1711;

    public static final int mtrl_btn_stroke_size = 1712;

    public static final int mtrl_btn_text_btn_icon_padding = 1713;

    public static final int mtrl_btn_text_btn_padding_left = 1714;

    public static final int mtrl_btn_text_btn_padding_right = 1715;

    public static final int mtrl_btn_text_size = 1716;

    public static final int mtrl_btn_z = 1717;

    public static final int mtrl_card_elevation = 1718;

    public static final int mtrl_card_spacing = 1719;

    public static final int mtrl_chip_pressed_translation_z = 1720;

    public static final int mtrl_chip_text_size = 1721;

    public static final int mtrl_fab_elevation = 1722;

    public static final int mtrl_fab_translation_z_hovered_focused = 1723;

    public static final int mtrl_fab_translation_z_pressed = 1724;

    public static final int mtrl_navigation_elevation = 1725;

    public static final int mtrl_navigation_item_horizontal_padding = 1726;

    public static final int mtrl_navigation_item_icon_padding = 1727;

    public static final int mtrl_snackbar_background_corner_radius = 1728;

    public static final int mtrl_snackbar_margin = 1729;

    public static final int mtrl_textinput_box_bottom_offset = 1730;

    public static final int mtrl_textinput_box_corner_radius_medium = 1731;

    public static final int mtrl_textinput_box_corner_radius_small = 1732;

    public static final int mtrl_textinput_box_label_cutout_padding = 1733;

    public static final int mtrl_textinput_box_padding_end = 1734;

    public static final int mtrl_textinput_box_stroke_width_default = 1735;

    public static final int mtrl_textinput_box_stroke_width_focused = 1736;

    public static final int mtrl_textinput_outline_box_expanded_padding = 1737;

    public static final int mtrl_toolbar_default_height = 1738;

    public static final int notification_action_icon_size = 1739;

    public static final int notification_action_text_size = 1740;

    public static final int notification_big_circle_margin = 1741;

    public static final int notification_content_margin_start = 1742;

    public static final int notification_large_icon_height = 1743;

    public static final int notification_large_icon_width = 1744;

    public static final int notification_main_column_padding_top = 1745;

    public static final int notification_media_narrow_margin = 1746;

    public static final int notification_right_icon_size = 1747;

    public static final int notification_right_side_padding_top = 1748;

    public static final int notification_small_icon_background_padding = 1749;

    public static final int notification_small_icon_size_as_large = 1750;

    public static final int notification_subtext_size = 1751;

    public static final int notification_top_pad = 1752;

    public static final int notification_top_pad_large_text = 1753;

    public static final int padding_common = 1754;

    public static final int progress_circle_radius = 1755;

    public static final int progress_dialog_size = 1756;

    public static final int shadow_width = 1757;

    public static final int short_margin = 1758;

    /**
     * The size_ names follow alphabetical order, so size_xhuge (1763) comes after size_small
     * (1762). A field's position shows where its name sorts and nothing about the resource it
     * names.
     */
    public static final int size_huge = 1759;

    public static final int size_large = 1760;

    public static final int size_medium = 1761;

    public static final int size_small = 1762;

    public static final int size_xhuge = 1763;

    public static final int size_xlarge = 1764;

    public static final int size_xmedium = 1765;

    public static final int size_xsmall = 1766;

    public static final int slidingmenu_offset = 1767;

    public static final int small_margin = 1768;

    /**
     * These four are sp_11 to sp_16 (1769 to 1772). Here, text order and the order of the suffix
     * digits happen to agree. The dp_ block above shows that this agreement is not a rule.
     */
    public static final int sp_11 = 1769;

    public static final int sp_12 = 1770;

    public static final int sp_14 = 1771;

    public static final int sp_16 = 1772;

    public static final int status_bar_height = 1773;

    public static final int subtitle_corner_radius = 1774;

    public static final int subtitle_outline_width = 1775;

    public static final int subtitle_shadow_offset = 1776;

    public static final int subtitle_shadow_radius = 1777;

    public static final int swipe_progress_bar_height = 1778;

    public static final int text_huge = 1779;

    public static final int text_large = 1780;

    public static final int text_medium = 1781;

    public static final int text_small = 1782;

    public static final int text_smedium = 1783;

    public static final int text_xhuge = 1784;

    public static final int text_xlarge = 1785;

    public static final int text_xmedium = 1786;

    public static final int text_xsmall = 1787;

    public static final int title_font_size = 1788;

    public static final int title_height = 1789;

    public static final int tooltip_corner_radius = 1790;

    public static final int tooltip_horizontal_padding = 1791;

    public static final int tooltip_margin = 1792;

    public static final int tooltip_precise_anchor_extra_offset = 1793;

    public static final int tooltip_precise_anchor_threshold = 1794;

    public static final int tooltip_vertical_padding = 1795;

    public static final int tooltip_y_offset_non_touch = 1796;

    public static final int tooltip_y_offset_touch = 1797;

    public static final int usual_margin = 1798;

    public static final int very_small_margin = 1799;

    public static final int widget_large = 1800;

    public static final int widget_medium = 1801;

    public static final int widget_small = 1802;

    /**
     * This is the last dimen value, 1803. A field appended after it that continued the sequence
     * would take 1804, which still stays below the drawable range.
     */
    public static final int widget_xlarge = 1803;
  }

  /**
   * The values in this class run from 2231 to 2302 without a gap, again in name order. That is 72
   * fields, one value each.
   */
  public static final class drawable {
    /**
     * The first field here is 2231 rather than 1804. The ids in this class are therefore not a
     * continuation of the dimen numbering, and neither class's values can be worked out from the
     * other's.
     */
    public static final int post_center_send_success = 2231;

    public static final int progress_bg_appstyle = 2232;

    public static final int progress_horizontal_appstyle = 2233;

    public static final int progress_primary_appstyle = 2234;

    public static final int progress_secondary_appstyle = 2235;

    public static final int progressbar = 2236;

    public static final int recognition = 2237;

    public static final int red_button_background = 2238;

    public static final int red_point = 2239;

    public static final int refresh = 2240;

    public static final int request_wait_loading = 2241;

    public static final int request_wait_loading_bg = 2242;

    public static final int request_wait_loading_image = 2243;

    public static final int reset = 2244;

    public static final int right_arrow = 2245;

    public static final int rightcut = 2246;

    public static final int sample_footer_loading = 2247;

    public static final int sample_footer_loading_progress = 2248;

    public static final int search = 2249;

    /**
     * The text after select_ and shape_ in these names is part of the identifier only. Renaming
     * one changes which name holds which number in the sort order, and so could shift later values
     * if the sequence is kept.
     */
    public static final int select_55b2cd_to_3b7c8f_radius_10 = 2250;

    public static final int select_fff9f9f9_to_f1f1f1 = 2251;

    public static final int select_page_select = 2252;

    public static final int selector_textcolor = 2253;

    public static final int set = 2254;

    public static final int shape_3b7c8f_radius_5 = 2255;

    public static final int shape_55b2cd_radius_5 = 2256;

    public static final int shape_chat_fun = 2257;

    public static final int shape_ffffff_radius_5 = 2258;

    public static final int shape_message_label = 2259;

    public static final int shape_notice_bg = 2260;

    public static final int shape_notice_label = 2261;

    public static final int shape_red_label = 2262;

    public static final int spot_dection_off = 2263;

    public static final int spot_dection_on = 2264;

    public static final int stat_sys_call_record = 2265;

    public static final int stat_sys_call_record_full = 2266;

    public static final int strip_green = 2267;

    public static final int submit_state_success = 2268;

    public static final int success_bow = 2269;

    public static final int success_circle = 2270;

    public static final int tack_pic_btn = 2271;

    public static final int takepic = 2272;

    public static final int tape_bottom = 2273;

    public static final int tape_top = 2274;

    public static final int test = 2275;

    public static final int theme_menu_btn_quit_fg_normal0 = 2276;

    public static final int theme_toolbar_btn_back_fg_normal0 = 2277;

    public static final int theme_toolbar_btn_forward_fg_normal0 = 2278;

    public static final int theme_toolbar_btn_home_fg_normal2 = 2279;

    public static final int theme_toolbar_btn_menu_fg_normal = 2280;

    public static final int tooltip_frame_dark = 2281;

    public static final int tooltip_frame_light = 2282;

    public static final int top_left = 2283;

    public static final int top_right = 2284;

    public static final int tree_ec = 2285;

    public static final int tree_ex = 2286;

    /**
     * Names such as this one are used exactly as written. Their position, and so their value,
     * comes only from where the spelling sorts.
     */
    public static final int tuchujiantou = 2287;

    public static final int tv_radiusback = 2288;

    public static final int url_image_loading = 2289;

    public static final int vertical_divide = 2290;

    public static final int view_sidebar_background = 2291;

    public static final int view_sortlistview_toast_bg = 2292;

    public static final int wait_loading = 2293;

    public static final int wait_loading_bg = 2294;

    public static final int wait_loading_image = 2295;

    public static final int warning_circle = 2296;

    public static final int warning_sigh = 2297;

    public static final int wheel_left = 2298;

    public static final int wheel_right = 2299;

    public static final int wheel_small_left = 2300;

    public static final int wheel_small_right = 2301;

    /**
     * This is the last drawable value, 2302. Any code that iterates over or range-checks these ids
     * by number would have to be updated if fields were added or removed at either end.
     */
    public static final int yuyin = 2302;
  }
}
