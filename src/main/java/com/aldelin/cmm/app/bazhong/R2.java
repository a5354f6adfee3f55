/*
 * Holds named int constants sorted into nine nested groups: styleable, layout, menu, string, id,
 * integer, attr, color and bool. Nothing here runs, allocates or keeps state, so the rest of the
 * program can only read a field, written R2.<group>.<name>. Every field is static final with a
 * literal initializer, which makes it a compile-time constant: javac copies the number into each
 * class that reads it, and the field can serve as a switch case label or an annotation element
 * value. Because the number is copied, a renumbered entry only reaches callers that are
 * recompiled. Each group's values fill one unbroken range, and the nine ranges do not overlap, so
 * one number belongs to one group and one name.
 */
package com.aldelin.cmm.app.bazhong;

/**
 * No constructor is declared, so Java supplies a public no-argument one, but an instance carries
 * no fields; every use goes through the static nested classes. Being final, R2 cannot be
 * subclassed to add groups or hide these ones.
 */
public final class R2 {

    /**
     * Holds 622 constants whose values fill 4921 through 5542 with no repeats. Names share a
     * prefix up to the first underscore, such as ActionBar_, and each prefix mostly forms one
     * consecutive block. Listing order and numeric order differ at a few places noted below. To
     * find a value, read that entry's own line; adding one to the line above can give the wrong
     * number.
     */
    public static final class styleable {
        /**
         * The 29 ActionBar_ entries run 4921–4949 in listing order, so each value is 4921 plus its
         * position counted from zero. ActionBar_title is at position 27, which gives 4921 + 27 =
         * 4948.
         */
        public static final int ActionBar_background = 4921;
        public static final int ActionBar_backgroundSplit = 4922;
        public static final int ActionBar_backgroundStacked = 4923;
        public static final int ActionBar_contentInsetEnd = 4924;
        public static final int ActionBar_contentInsetEndWithActions = 4925;
        public static final int ActionBar_contentInsetLeft = 4926;
        public static final int ActionBar_contentInsetRight = 4927;
        public static final int ActionBar_contentInsetStart = 4928;
        public static final int ActionBar_contentInsetStartWithNavigation = 4929;
        public static final int ActionBar_customNavigationLayout = 4930;
        public static final int ActionBar_displayOptions = 4931;
        public static final int ActionBar_divider = 4932;
        public static final int ActionBar_elevation = 4933;
        public static final int ActionBar_height = 4934;
        public static final int ActionBar_hideOnContentScroll = 4935;
        public static final int ActionBar_homeAsUpIndicator = 4936;
        public static final int ActionBar_homeLayout = 4937;
        public static final int ActionBar_icon = 4938;
        public static final int ActionBar_indeterminateProgressStyle = 4939;
        public static final int ActionBar_itemPadding = 4940;
        public static final int ActionBar_logo = 4941;
        public static final int ActionBar_navigationMode = 4942;
        public static final int ActionBar_popupTheme = 4943;
        public static final int ActionBar_progressBarPadding = 4944;
        public static final int ActionBar_progressBarStyle = 4945;
        public static final int ActionBar_subtitle = 4946;
        public static final int ActionBar_subtitleTextStyle = 4947;
        public static final int ActionBar_title = 4948;
        public static final int ActionBar_titleTextStyle = 4949;
        /**
         * Listed after the ActionBar_ block, even though "ActionBarLayout" sorts first by
         * character code, since 'L' (76) comes before '_' (95). The listing is therefore not in
         * pure code-point order. The value 4950 follows the listing and carries straight on from
         * ActionBar_titleTextStyle at 4949.
         */
        public static final int ActionBarLayout_android_layout_gravity = 4950;
        /**
         * A single-entry prefix, one above ActionBarLayout_android_layout_gravity. A case list
         * covering 4921–4951 would therefore span three prefixes.
         */
        public static final int ActionMenuItemView_android_minWidth = 4951;
        /**
         * The six ActionMode_ entries take 4952–4957. Five of their suffixes also appear under
         * ActionBar_ with other numbers, for example ActionMode_height at 4955 against
         * ActionBar_height at 4934. Only the prefix decides which of the two numbers is read.
         */
        public static final int ActionMode_background = 4952;
        public static final int ActionMode_backgroundSplit = 4953;
        public static final int ActionMode_closeItemLayout = 4954;
        public static final int ActionMode_height = 4955;
        public static final int ActionMode_subtitleTextStyle = 4956;
        public static final int ActionMode_titleTextStyle = 4957;
        /**
         * Two entries, 4958 and 4959, sitting between the ActionMode_ block and AlertDialog_.
         */
        public static final int ActivityChooserView_expandActivityOverflowButtonDrawable = 4958;
        public static final int ActivityChooserView_initialActivityCount = 4959;
        /**
         * The eight AlertDialog_ entries take 4960–4967. The android_ suffix sorts by spelling
         * with the others here, so android_layout leads at 4960, and showTitle (4966) comes just
         * before singleChoiceItemLayout (4967), since 'h' comes before 'i'.
         */
        public static final int AlertDialog_android_layout = 4960;
        public static final int AlertDialog_buttonIconDimen = 4961;
        public static final int AlertDialog_buttonPanelSideLayout = 4962;
        public static final int AlertDialog_listItemLayout = 4963;
        public static final int AlertDialog_listLayout = 4964;
        public static final int AlertDialog_multiChoiceItemLayout = 4965;
        public static final int AlertDialog_showTitle = 4966;
        public static final int AlertDialog_singleChoiceItemLayout = 4967;
        /**
         * Three related prefixes follow one another: Compat has six entries (4968–4973), Item has
         * two (4974–4975) and Transition has four (4976–4979). Item and Transition both end in
         * android_drawable but hold 4974 and 4976, so the full name must be used.
         */
        public static final int AnimatedStateListDrawableCompat_android_constantSize = 4968;
        public static final int AnimatedStateListDrawableCompat_android_dither = 4969;
        public static final int AnimatedStateListDrawableCompat_android_enterFadeDuration = 4970;
        public static final int AnimatedStateListDrawableCompat_android_exitFadeDuration = 4971;
        public static final int AnimatedStateListDrawableCompat_android_variablePadding = 4972;
        public static final int AnimatedStateListDrawableCompat_android_visible = 4973;
        public static final int AnimatedStateListDrawableItem_android_drawable = 4974;
        public static final int AnimatedStateListDrawableItem_android_id = 4975;
        public static final int AnimatedStateListDrawableTransition_android_drawable = 4976;
        public static final int AnimatedStateListDrawableTransition_android_fromId = 4977;
        public static final int AnimatedStateListDrawableTransition_android_reversible = 4978;
        public static final int AnimatedStateListDrawableTransition_android_toId = 4979;
        /**
         * Reading down from AnimatedStateListDrawableTransition_android_toId at 4979, this line
         * jumps to 4986. The values 4980–4985 belong to the plain AppBarLayout_ entries listed
         * further down. All twelve numbers from 4980 to 4991 are used, but listing order does not
         * match numeric order here.
         */
        public static final int AppBarLayoutStates_state_collapsed = 4986;
        public static final int AppBarLayoutStates_state_collapsible = 4987;
        public static final int AppBarLayoutStates_state_liftable = 4988;
        public static final int AppBarLayoutStates_state_lifted = 4989;
        /**
         * AppBarLayout_Layout_ sits ahead of the plain AppBarLayout_ entries. Going down the
         * listing, its two values, 4990 and 4991, are the highest of the twelve-value stretch that
         * begins at 4980.
         */
        public static final int AppBarLayout_Layout_layout_scrollFlags = 4990;
        public static final int AppBarLayout_Layout_layout_scrollInterpolator = 4991;
        /**
         * This is the lowest number of the 4980–4991 stretch, although it is the seventh of those
         * twelve lines in listing order. The block climbs from here to AppBarLayout_liftOnScroll
         * at 4985. The next number, 4986, is AppBarLayoutStates_state_collapsed, listed above.
         */
        public static final int AppBarLayout_android_background = 4980;
        public static final int AppBarLayout_android_keyboardNavigationCluster = 4981;
        public static final int AppBarLayout_android_touchscreenBlocksFocus = 4982;
        public static final int AppBarLayout_elevation = 4983;
        public static final int AppBarLayout_expanded = 4984;
        public static final int AppBarLayout_liftOnScroll = 4985;
        /**
         * Listing order and numeric order line up again from here. AppCompatImageView_ takes
         * 4992–4995, directly after AppBarLayout_Layout_layout_scrollInterpolator at 4991.
         */
        public static final int AppCompatImageView_android_src = 4992;
        public static final int AppCompatImageView_srcCompat = 4993;
        public static final int AppCompatImageView_tint = 4994;
        public static final int AppCompatImageView_tintMode = 4995;
        /**
         * The four AppCompatSeekBar_ entries take 4996–4999. The next prefix starts at exactly
         * 5000.
         */
        public static final int AppCompatSeekBar_android_thumb = 4996;
        public static final int AppCompatSeekBar_tickMark = 4997;
        public static final int AppCompatSeekBar_tickMarkTint = 4998;
        public static final int AppCompatSeekBar_tickMarkTintMode = 4999;
        /**
         * The seven AppCompatTextHelper_ entries (5000–5006) all carry the android_ suffix form.
         * Its textAppearance entry (5006) and AppCompatTextView_android_textAppearance (5007)
         * differ by one but are separate constants.
         */
        public static final int AppCompatTextHelper_android_drawableBottom = 5000;
        public static final int AppCompatTextHelper_android_drawableEnd = 5001;
        public static final int AppCompatTextHelper_android_drawableLeft = 5002;
        public static final int AppCompatTextHelper_android_drawableRight = 5003;
        public static final int AppCompatTextHelper_android_drawableStart = 5004;
        public static final int AppCompatTextHelper_android_drawableTop = 5005;
        public static final int AppCompatTextHelper_android_textAppearance = 5006;
        /**
         * The 21 AppCompatTextView_ entries run 5007–5027. The drawable*Compat suffixes sit among
         * drawableTint and drawableTintMode by spelling, so drawableTopCompat comes last of them
         * at 5020.
         */
        public static final int AppCompatTextView_android_textAppearance = 5007;
        public static final int AppCompatTextView_autoSizeMaxTextSize = 5008;
        public static final int AppCompatTextView_autoSizeMinTextSize = 5009;
        public static final int AppCompatTextView_autoSizePresetSizes = 5010;
        public static final int AppCompatTextView_autoSizeStepGranularity = 5011;
        public static final int AppCompatTextView_autoSizeTextType = 5012;
        public static final int AppCompatTextView_drawableBottomCompat = 5013;
        public static final int AppCompatTextView_drawableEndCompat = 5014;
        public static final int AppCompatTextView_drawableLeftCompat = 5015;
        public static final int AppCompatTextView_drawableRightCompat = 5016;
        public static final int AppCompatTextView_drawableStartCompat = 5017;
        public static final int AppCompatTextView_drawableTint = 5018;
        public static final int AppCompatTextView_drawableTintMode = 5019;
        public static final int AppCompatTextView_drawableTopCompat = 5020;
        public static final int AppCompatTextView_firstBaselineToTopHeight = 5021;
        public static final int AppCompatTextView_fontFamily = 5022;
        public static final int AppCompatTextView_fontVariationSettings = 5023;
        public static final int AppCompatTextView_lastBaselineToBottomHeight = 5024;
        public static final int AppCompatTextView_lineHeight = 5025;
        /**
         * AppCompatTextView_textAllCaps is 5026, while CompatTextView_textAllCaps further down is
         * 5304. Only the prefix tells them apart.
         */
        public static final int AppCompatTextView_textAllCaps = 5026;
        public static final int AppCompatTextView_textLocale = 5027;
        /**
         * AppCompatTheme_ is the largest prefix in styleable, with 125 entries from 5028 to 5152
         * and no gaps. A value is 5028 plus the entry's position. colorPrimary is at position 55,
         * which gives 5083.
         */
        public static final int AppCompatTheme_actionBarDivider = 5028;
        public static final int AppCompatTheme_actionBarItemBackground = 5029;
        public static final int AppCompatTheme_actionBarPopupTheme = 5030;
        public static final int AppCompatTheme_actionBarSize = 5031;
        public static final int AppCompatTheme_actionBarSplitStyle = 5032;
        public static final int AppCompatTheme_actionBarStyle = 5033;
        public static final int AppCompatTheme_actionBarTabBarStyle = 5034;
        public static final int AppCompatTheme_actionBarTabStyle = 5035;
        public static final int AppCompatTheme_actionBarTabTextStyle = 5036;
        public static final int AppCompatTheme_actionBarTheme = 5037;
        public static final int AppCompatTheme_actionBarWidgetTheme = 5038;
        public static final int AppCompatTheme_actionButtonStyle = 5039;
        public static final int AppCompatTheme_actionDropDownStyle = 5040;
        public static final int AppCompatTheme_actionMenuTextAppearance = 5041;
        public static final int AppCompatTheme_actionMenuTextColor = 5042;
        public static final int AppCompatTheme_actionModeBackground = 5043;
        public static final int AppCompatTheme_actionModeCloseButtonStyle = 5044;
        public static final int AppCompatTheme_actionModeCloseDrawable = 5045;
        public static final int AppCompatTheme_actionModeCopyDrawable = 5046;
        public static final int AppCompatTheme_actionModeCutDrawable = 5047;
        public static final int AppCompatTheme_actionModeFindDrawable = 5048;
        public static final int AppCompatTheme_actionModePasteDrawable = 5049;
        public static final int AppCompatTheme_actionModePopupWindowStyle = 5050;
        public static final int AppCompatTheme_actionModeSelectAllDrawable = 5051;
        public static final int AppCompatTheme_actionModeShareDrawable = 5052;
        public static final int AppCompatTheme_actionModeSplitBackground = 5053;
        public static final int AppCompatTheme_actionModeStyle = 5054;
        public static final int AppCompatTheme_actionModeWebSearchDrawable = 5055;
        public static final int AppCompatTheme_actionOverflowButtonStyle = 5056;
        public static final int AppCompatTheme_actionOverflowMenuStyle = 5057;
        public static final int AppCompatTheme_activityChooserViewStyle = 5058;
        public static final int AppCompatTheme_alertDialogButtonGroupStyle = 5059;
        public static final int AppCompatTheme_alertDialogCenterButtons = 5060;
        public static final int AppCompatTheme_alertDialogStyle = 5061;
        public static final int AppCompatTheme_alertDialogTheme = 5062;
        /**
         * The two android_window entries (5063, 5064) fall between alertDialogTheme (5062) and
         * autoCompleteTextViewStyle (5065). This is because "an" sorts after "al" and before "au".
         */
        public static final int AppCompatTheme_android_windowAnimationStyle = 5063;
        public static final int AppCompatTheme_android_windowIsFloating = 5064;
        public static final int AppCompatTheme_autoCompleteTextViewStyle = 5065;
        public static final int AppCompatTheme_borderlessButtonStyle = 5066;
        public static final int AppCompatTheme_buttonBarButtonStyle = 5067;
        public static final int AppCompatTheme_buttonBarNegativeButtonStyle = 5068;
        public static final int AppCompatTheme_buttonBarNeutralButtonStyle = 5069;
        public static final int AppCompatTheme_buttonBarPositiveButtonStyle = 5070;
        public static final int AppCompatTheme_buttonBarStyle = 5071;
        public static final int AppCompatTheme_buttonStyle = 5072;
        public static final int AppCompatTheme_buttonStyleSmall = 5073;
        public static final int AppCompatTheme_checkboxStyle = 5074;
        public static final int AppCompatTheme_checkedTextViewStyle = 5075;
        /**
         * The ten color-named suffixes take 5076–5085 in a row, from colorAccent to
         * colorSwitchThumbNormal. colorPrimaryDark (5084) follows colorPrimary (5083) because the
         * shorter name sorts first.
         */
        public static final int AppCompatTheme_colorAccent = 5076;
        public static final int AppCompatTheme_colorBackgroundFloating = 5077;
        public static final int AppCompatTheme_colorButtonNormal = 5078;
        public static final int AppCompatTheme_colorControlActivated = 5079;
        public static final int AppCompatTheme_colorControlHighlight = 5080;
        public static final int AppCompatTheme_colorControlNormal = 5081;
        public static final int AppCompatTheme_colorError = 5082;
        public static final int AppCompatTheme_colorPrimary = 5083;
        public static final int AppCompatTheme_colorPrimaryDark = 5084;
        public static final int AppCompatTheme_colorSwitchThumbNormal = 5085;
        public static final int AppCompatTheme_controlBackground = 5086;
        public static final int AppCompatTheme_dialogCornerRadius = 5087;
        public static final int AppCompatTheme_dialogPreferredPadding = 5088;
        public static final int AppCompatTheme_dialogTheme = 5089;
        public static final int AppCompatTheme_dividerHorizontal = 5090;
        public static final int AppCompatTheme_dividerVertical = 5091;
        public static final int AppCompatTheme_dropDownListViewStyle = 5092;
        public static final int AppCompatTheme_dropdownListPreferredItemHeight = 5093;
        public static final int AppCompatTheme_editTextBackground = 5094;
        public static final int AppCompatTheme_editTextColor = 5095;
        public static final int AppCompatTheme_editTextStyle = 5096;
        public static final int AppCompatTheme_homeAsUpIndicator = 5097;
        public static final int AppCompatTheme_imageButtonStyle = 5098;
        public static final int AppCompatTheme_listChoiceBackgroundIndicator = 5099;
        public static final int AppCompatTheme_listChoiceIndicatorMultipleAnimated = 5100;
        public static final int AppCompatTheme_listChoiceIndicatorSingleAnimated = 5101;
        public static final int AppCompatTheme_listDividerAlertDialog = 5102;
        public static final int AppCompatTheme_listMenuViewStyle = 5103;
        public static final int AppCompatTheme_listPopupWindowStyle = 5104;
        /**
         * The seven listPreferredItem suffixes run 5105–5111. Height comes before its Large and
         * Small variants, and then the Padding entries follow.
         */
        public static final int AppCompatTheme_listPreferredItemHeight = 5105;
        public static final int AppCompatTheme_listPreferredItemHeightLarge = 5106;
        public static final int AppCompatTheme_listPreferredItemHeightSmall = 5107;
        public static final int AppCompatTheme_listPreferredItemPaddingEnd = 5108;
        public static final int AppCompatTheme_listPreferredItemPaddingLeft = 5109;
        public static final int AppCompatTheme_listPreferredItemPaddingRight = 5110;
        public static final int AppCompatTheme_listPreferredItemPaddingStart = 5111;
        public static final int AppCompatTheme_panelBackground = 5112;
        public static final int AppCompatTheme_panelMenuListTheme = 5113;
        public static final int AppCompatTheme_panelMenuListWidth = 5114;
        public static final int AppCompatTheme_popupMenuStyle = 5115;
        public static final int AppCompatTheme_popupWindowStyle = 5116;
        public static final int AppCompatTheme_radioButtonStyle = 5117;
        public static final int AppCompatTheme_ratingBarStyle = 5118;
        public static final int AppCompatTheme_ratingBarStyleIndicator = 5119;
        public static final int AppCompatTheme_ratingBarStyleSmall = 5120;
        public static final int AppCompatTheme_searchViewStyle = 5121;
        public static final int AppCompatTheme_seekBarStyle = 5122;
        public static final int AppCompatTheme_selectableItemBackground = 5123;
        public static final int AppCompatTheme_selectableItemBackgroundBorderless = 5124;
        public static final int AppCompatTheme_spinnerDropDownItemStyle = 5125;
        public static final int AppCompatTheme_spinnerStyle = 5126;
        public static final int AppCompatTheme_switchStyle = 5127;
        public static final int AppCompatTheme_textAppearanceLargePopupMenu = 5128;
        public static final int AppCompatTheme_textAppearanceListItem = 5129;
        public static final int AppCompatTheme_textAppearanceListItemSecondary = 5130;
        public static final int AppCompatTheme_textAppearanceListItemSmall = 5131;
        public static final int AppCompatTheme_textAppearancePopupMenuHeader = 5132;
        public static final int AppCompatTheme_textAppearanceSearchResultSubtitle = 5133;
        public static final int AppCompatTheme_textAppearanceSearchResultTitle = 5134;
        public static final int AppCompatTheme_textAppearanceSmallPopupMenu = 5135;
        public static final int AppCompatTheme_textColorAlertDialogListItem = 5136;
        public static final int AppCompatTheme_textColorSearchUrl = 5137;
        public static final int AppCompatTheme_toolbarNavigationButtonStyle = 5138;
        public static final int AppCompatTheme_toolbarStyle = 5139;
        public static final int AppCompatTheme_tooltipForegroundColor = 5140;
        public static final int AppCompatTheme_tooltipFrameBackground = 5141;
        public static final int AppCompatTheme_viewInflaterClass = 5142;
        /**
         * The window suffixes take the last ten AppCompatTheme_ values, 5143–5152. windowNoTitle
         * at 5152 closes the prefix.
         */
        public static final int AppCompatTheme_windowActionBar = 5143;
        public static final int AppCompatTheme_windowActionBarOverlay = 5144;
        public static final int AppCompatTheme_windowActionModeOverlay = 5145;
        public static final int AppCompatTheme_windowFixedHeightMajor = 5146;
        public static final int AppCompatTheme_windowFixedHeightMinor = 5147;
        public static final int AppCompatTheme_windowFixedWidthMajor = 5148;
        public static final int AppCompatTheme_windowFixedWidthMinor = 5149;
        public static final int AppCompatTheme_windowMinWidthMajor = 5150;
        public static final int AppCompatTheme_windowMinWidthMinor = 5151;
        public static final int AppCompatTheme_windowNoTitle = 5152;
        /**
         * BallPulseFooter_ (5153–5155) and BezierRadarHeader_ (5156–5158) have three entries each.
         * The suffix srlClassicsSpinnerStyle recurs under three prefixes with three numbers: 5154
         * here, 5244 under ClassicsFooter_ and 5262 under ClassicsHeader_.
         */
        public static final int BallPulseFooter_srlAnimatingColor = 5153;
        public static final int BallPulseFooter_srlClassicsSpinnerStyle = 5154;
        public static final int BallPulseFooter_srlNormalColor = 5155;
        public static final int BezierRadarHeader_srlAccentColor = 5156;
        public static final int BezierRadarHeader_srlEnableHorizontalDrag = 5157;
        public static final int BezierRadarHeader_srlPrimaryColor = 5158;
        /**
         * The six BottomAppBar_ entries take 5159–5164, with backgroundTint first and hideOnScroll
         * last.
         */
        public static final int BottomAppBar_backgroundTint = 5159;
        public static final int BottomAppBar_fabAlignmentMode = 5160;
        public static final int BottomAppBar_fabCradleMargin = 5161;
        public static final int BottomAppBar_fabCradleRoundedCornerRadius = 5162;
        public static final int BottomAppBar_fabCradleVerticalOffset = 5163;
        public static final int BottomAppBar_hideOnScroll = 5164;
        /**
         * The ten BottomNavigationView_ entries run 5165–5174. Its elevation entry (5165) is one
         * of four elevation suffixes in styleable, the others being ActionBar_ 4933, AppBarLayout_
         * 4983 and FloatingActionButton_ 5512.
         */
        public static final int BottomNavigationView_elevation = 5165;
        public static final int BottomNavigationView_itemBackground = 5166;
        public static final int BottomNavigationView_itemHorizontalTranslationEnabled = 5167;
        public static final int BottomNavigationView_itemIconSize = 5168;
        public static final int BottomNavigationView_itemIconTint = 5169;
        public static final int BottomNavigationView_itemTextAppearanceActive = 5170;
        public static final int BottomNavigationView_itemTextAppearanceInactive = 5171;
        public static final int BottomNavigationView_itemTextColor = 5172;
        public static final int BottomNavigationView_labelVisibilityMode = 5173;
        public static final int BottomNavigationView_menu = 5174;
        /**
         * BottomSheetBehavior_Layout_ holds four entries (5175–5178).
         * ButtonBarLayout_allowStacking then stands alone at 5179.
         */
        public static final int BottomSheetBehavior_Layout_behavior_fitToContents = 5175;
        public static final int BottomSheetBehavior_Layout_behavior_hideable = 5176;
        public static final int BottomSheetBehavior_Layout_behavior_peekHeight = 5177;
        public static final int BottomSheetBehavior_Layout_behavior_skipCollapsed = 5178;
        public static final int ButtonBarLayout_allowStacking = 5179;
        /**
         * The 13 CardView_ entries run 5180–5192. The two android_min suffixes lead, and
         * contentPadding (5188) comes before its four side-specific forms, Bottom, Left, Right and
         * Top (5189–5192).
         */
        public static final int CardView_android_minHeight = 5180;
        public static final int CardView_android_minWidth = 5181;
        public static final int CardView_cardBackgroundColor = 5182;
        public static final int CardView_cardCornerRadius = 5183;
        public static final int CardView_cardElevation = 5184;
        public static final int CardView_cardMaxElevation = 5185;
        public static final int CardView_cardPreventCornerOverlap = 5186;
        public static final int CardView_cardUseCompatPadding = 5187;
        public static final int CardView_contentPadding = 5188;
        public static final int CardView_contentPaddingBottom = 5189;
        public static final int CardView_contentPaddingLeft = 5190;
        public static final int CardView_contentPaddingRight = 5191;
        public static final int CardView_contentPaddingTop = 5192;
        /**
         * The ten CheckBox_ entries take 5193–5202 and end with CheckBox_text. Their color_
         * suffixes match the attr names color_checked and the rest (225–228), but the numbers
         * differ.
         */
        public static final int CheckBox_color_checked = 5193;
        public static final int CheckBox_color_tick = 5194;
        public static final int CheckBox_color_unchecked = 5195;
        public static final int CheckBox_color_unchecked_stroke = 5196;
        public static final int CheckBox_draw_circle = 5197;
        public static final int CheckBox_duration = 5198;
        public static final int CheckBox_enable = 5199;
        public static final int CheckBox_middle_padding = 5200;
        public static final int CheckBox_stroke_width = 5201;
        public static final int CheckBox_text = 5202;
        /**
         * The 34 Chip_ entries run 5203–5236. The five android_ entries come first (5203–5207),
         * and the checkedIcon group follows at 5208.
         */
        public static final int Chip_android_checkable = 5203;
        public static final int Chip_android_ellipsize = 5204;
        public static final int Chip_android_maxWidth = 5205;
        public static final int Chip_android_text = 5206;
        public static final int Chip_android_textAppearance = 5207;
        public static final int Chip_checkedIcon = 5208;
        public static final int Chip_checkedIconEnabled = 5209;
        public static final int Chip_checkedIconVisible = 5210;
        /**
         * The twelve suffixes beginning with "chip" take 5211–5222 in a row, from
         * chipBackgroundColor to chipStrokeWidth.
         */
        public static final int Chip_chipBackgroundColor = 5211;
        public static final int Chip_chipCornerRadius = 5212;
        public static final int Chip_chipEndPadding = 5213;
        public static final int Chip_chipIcon = 5214;
        public static final int Chip_chipIconEnabled = 5215;
        public static final int Chip_chipIconSize = 5216;
        public static final int Chip_chipIconTint = 5217;
        public static final int Chip_chipIconVisible = 5218;
        public static final int Chip_chipMinHeight = 5219;
        public static final int Chip_chipStartPadding = 5220;
        public static final int Chip_chipStrokeColor = 5221;
        public static final int Chip_chipStrokeWidth = 5222;
        /**
         * The seven closeIcon suffixes run 5223–5229. closeIcon itself comes before
         * closeIconEnabled because the shorter name sorts first.
         */
        public static final int Chip_closeIcon = 5223;
        public static final int Chip_closeIconEnabled = 5224;
        public static final int Chip_closeIconEndPadding = 5225;
        public static final int Chip_closeIconSize = 5226;
        public static final int Chip_closeIconStartPadding = 5227;
        public static final int Chip_closeIconTint = 5228;
        public static final int Chip_closeIconVisible = 5229;
        public static final int Chip_hideMotionSpec = 5230;
        public static final int Chip_iconEndPadding = 5231;
        public static final int Chip_iconStartPadding = 5232;
        public static final int Chip_rippleColor = 5233;
        public static final int Chip_showMotionSpec = 5234;
        public static final int Chip_textEndPadding = 5235;
        public static final int Chip_textStartPadding = 5236;
        /**
         * The six ChipGroup_ entries follow straight after Chip_textStartPadding (5236), taking
         * 5237–5242.
         */
        public static final int ChipGroup_checkedChip = 5237;
        public static final int ChipGroup_chipSpacing = 5238;
        public static final int ChipGroup_chipSpacingHorizontal = 5239;
        public static final int ChipGroup_chipSpacingVertical = 5240;
        public static final int ChipGroup_singleLine = 5241;
        public static final int ChipGroup_singleSelection = 5242;
        /**
         * ClassicsFooter_ has 18 entries, from 5243 to 5260. The first two are indented like the
         * entries above, and the other sixteen use the shallower indent below.
         */
        public static final int ClassicsFooter_srlAccentColor = 5243;
        public static final int ClassicsFooter_srlClassicsSpinnerStyle = 5244;

    /**
     * This entry is indented one level less, but it and every entry down to the closing brace
     * after ForegroundLinearLayout are still members of styleable, referred to as
     * R2.styleable.<name>. Block structure, not indentation, decides the scope.
     */
    public static final int ClassicsFooter_srlDrawableArrow = 5245;

    public static final int ClassicsFooter_srlDrawableArrowSize = 5246;

    public static final int ClassicsFooter_srlDrawableMarginRight = 5247;

    public static final int ClassicsFooter_srlDrawableProgress = 5248;

    public static final int ClassicsFooter_srlDrawableProgressSize = 5249;

    public static final int ClassicsFooter_srlDrawableSize = 5250;

    public static final int ClassicsFooter_srlFinishDuration = 5251;

    public static final int ClassicsFooter_srlPrimaryColor = 5252;

    /**
     * The seven footer srlText states take 5253–5259, from Failed to Release. srlTextSizeTitle at
     * 5260 then closes ClassicsFooter_.
     */
    public static final int ClassicsFooter_srlTextFailed = 5253;

    public static final int ClassicsFooter_srlTextFinish = 5254;

    public static final int ClassicsFooter_srlTextLoading = 5255;

    public static final int ClassicsFooter_srlTextNothing = 5256;

    public static final int ClassicsFooter_srlTextPulling = 5257;

    public static final int ClassicsFooter_srlTextRefreshing = 5258;

    public static final int ClassicsFooter_srlTextRelease = 5259;

    public static final int ClassicsFooter_srlTextSizeTitle = 5260;

    /**
     * ClassicsHeader_ has 22 entries (5261–5282). The offset from a footer suffix to the same
     * header suffix is not fixed. For srlAccentColor it is 18 (5243 to 5261), for
     * srlFinishDuration 19 (5251 to 5270), for srlTextPulling 18 (5257 to 5275) and for
     * srlTextSizeTitle 20 (5260 to 5280). Never derive one number from the other.
     */
    public static final int ClassicsHeader_srlAccentColor = 5261;

    public static final int ClassicsHeader_srlClassicsSpinnerStyle = 5262;

    public static final int ClassicsHeader_srlDrawableArrow = 5263;

    public static final int ClassicsHeader_srlDrawableArrowSize = 5264;

    public static final int ClassicsHeader_srlDrawableMarginRight = 5265;

    public static final int ClassicsHeader_srlDrawableProgress = 5266;

    public static final int ClassicsHeader_srlDrawableProgressSize = 5267;

    public static final int ClassicsHeader_srlDrawableSize = 5268;

    /**
     * srlEnableLastTime appears under ClassicsHeader_ and not ClassicsFooter_. This is why header
     * suffixes after it sit one further from their footer twins than the earlier ones do.
     */
    public static final int ClassicsHeader_srlEnableLastTime = 5269;

    public static final int ClassicsHeader_srlFinishDuration = 5270;

    public static final int ClassicsHeader_srlPrimaryColor = 5271;

    public static final int ClassicsHeader_srlTextFailed = 5272;

    public static final int ClassicsHeader_srlTextFinish = 5273;

    public static final int ClassicsHeader_srlTextLoading = 5274;

    public static final int ClassicsHeader_srlTextPulling = 5275;

    public static final int ClassicsHeader_srlTextRefreshing = 5276;

    public static final int ClassicsHeader_srlTextRelease = 5277;

    /**
     * These four header-only text suffixes, srlTextSecondary, srlTextSizeTime,
     * srlTextTimeMarginTop and srlTextUpdate, take 5278, 5279, 5281 and 5282. srlTextSizeTitle
     * sits between them at 5280.
     */
    public static final int ClassicsHeader_srlTextSecondary = 5278;

    public static final int ClassicsHeader_srlTextSizeTime = 5279;

    public static final int ClassicsHeader_srlTextSizeTitle = 5280;

    public static final int ClassicsHeader_srlTextTimeMarginTop = 5281;

    public static final int ClassicsHeader_srlTextUpdate = 5282;

    /**
     * The 16 CollapsingToolbarLayout_ entries run 5283–5298. They are followed by two
     * CollapsingToolbarLayout_Layout_ entries.
     */
    public static final int CollapsingToolbarLayout_collapsedTitleGravity = 5283;

    public static final int CollapsingToolbarLayout_collapsedTitleTextAppearance = 5284;

    public static final int CollapsingToolbarLayout_contentScrim = 5285;

    public static final int CollapsingToolbarLayout_expandedTitleGravity = 5286;

    /**
     * The five expandedTitleMargin entries take 5287–5291. The plain form comes first, then
     * Bottom, End, Start and Top.
     */
    public static final int CollapsingToolbarLayout_expandedTitleMargin = 5287;

    public static final int CollapsingToolbarLayout_expandedTitleMarginBottom = 5288;

    public static final int CollapsingToolbarLayout_expandedTitleMarginEnd = 5289;

    public static final int CollapsingToolbarLayout_expandedTitleMarginStart = 5290;

    public static final int CollapsingToolbarLayout_expandedTitleMarginTop = 5291;

    public static final int CollapsingToolbarLayout_expandedTitleTextAppearance = 5292;

    public static final int CollapsingToolbarLayout_scrimAnimationDuration = 5293;

    public static final int CollapsingToolbarLayout_scrimVisibleHeightTrigger = 5294;

    public static final int CollapsingToolbarLayout_statusBarScrim = 5295;

    public static final int CollapsingToolbarLayout_title = 5296;

    public static final int CollapsingToolbarLayout_titleEnabled = 5297;

    public static final int CollapsingToolbarLayout_toolbarId = 5298;

    /**
     * CollapsingToolbarLayout_Layout_ comes after the plain prefix, the reverse of the
     * AppBarLayout_ arrangement above. Here the values follow the listing: 5299 for collapseMode
     * and 5300 for collapseParallaxMultiplier.
     */
    public static final int CollapsingToolbarLayout_Layout_layout_collapseMode = 5299;

    public static final int CollapsingToolbarLayout_Layout_layout_collapseParallaxMultiplier = 5300;

    /**
     * ColorStateListItem_alpha (5301) and ColorStateListItem_android_alpha (5302) are two separate
     * entries one apart. android_color follows at 5303.
     */
    public static final int ColorStateListItem_alpha = 5301;

    public static final int ColorStateListItem_android_alpha = 5302;

    public static final int ColorStateListItem_android_color = 5303;

    /**
     * A single-entry prefix at 5304, distinct from AppCompatTextView_textAllCaps at 5026.
     */
    public static final int CompatTextView_textAllCaps = 5304;

    /**
     * The four CompoundButton_ entries take 5305–5308, with the android_button form first.
     */
    public static final int CompoundButton_android_button = 5305;

    public static final int CompoundButton_buttonCompat = 5306;

    public static final int CompoundButton_buttonTint = 5307;

    public static final int CompoundButton_buttonTintMode = 5308;

    /**
     * ConstraintLayout_Layout_ has 60 entries from 5309 to 5368. The five android_ entries lead at
     * 5309–5313, and the layout_ entries start at 5319.
     */
    public static final int ConstraintLayout_Layout_android_maxHeight = 5309;

    public static final int ConstraintLayout_Layout_android_maxWidth = 5310;

    public static final int ConstraintLayout_Layout_android_minHeight = 5311;

    public static final int ConstraintLayout_Layout_android_minWidth = 5312;

    public static final int ConstraintLayout_Layout_android_orientation = 5313;

    public static final int ConstraintLayout_Layout_barrierAllowsGoneWidgets = 5314;

    public static final int ConstraintLayout_Layout_barrierDirection = 5315;

    public static final int ConstraintLayout_Layout_chainUseRtl = 5316;

    public static final int ConstraintLayout_Layout_constraintSet = 5317;

    public static final int ConstraintLayout_Layout_constraint_referenced_ids = 5318;

    public static final int ConstraintLayout_Layout_layout_constrainedHeight = 5319;

    public static final int ConstraintLayout_Layout_layout_constrainedWidth = 5320;

    /**
     * Each side of the constraint layout has a _creator entry just before its target entries. For
     * example, Bottom_creator (5323) precedes Bottom_toBottomOf (5324) and Bottom_toTopOf (5325).
     */
    public static final int ConstraintLayout_Layout_layout_constraintBaseline_creator = 5321;

    public static final int ConstraintLayout_Layout_layout_constraintBaseline_toBaselineOf = 5322;

    public static final int ConstraintLayout_Layout_layout_constraintBottom_creator = 5323;

    public static final int ConstraintLayout_Layout_layout_constraintBottom_toBottomOf = 5324;

    public static final int ConstraintLayout_Layout_layout_constraintBottom_toTopOf = 5325;

    public static final int ConstraintLayout_Layout_layout_constraintCircle = 5326;

    public static final int ConstraintLayout_Layout_layout_constraintCircleAngle = 5327;

    public static final int ConstraintLayout_Layout_layout_constraintCircleRadius = 5328;

    public static final int ConstraintLayout_Layout_layout_constraintDimensionRatio = 5329;

    public static final int ConstraintLayout_Layout_layout_constraintEnd_toEndOf = 5330;

    public static final int ConstraintLayout_Layout_layout_constraintEnd_toStartOf = 5331;

    /**
     * The three guide entries run 5332–5334, in the order begin, end, percent.
     */
    public static final int ConstraintLayout_Layout_layout_constraintGuide_begin = 5332;

    public static final int ConstraintLayout_Layout_layout_constraintGuide_end = 5333;

    public static final int ConstraintLayout_Layout_layout_constraintGuide_percent = 5334;

    /**
     * The four Height_ entries (5335–5338) and the four Width_ entries further down (5356–5359)
     * use the same suffix order: default, max, min, percent.
     */
    public static final int ConstraintLayout_Layout_layout_constraintHeight_default = 5335;

    public static final int ConstraintLayout_Layout_layout_constraintHeight_max = 5336;

    public static final int ConstraintLayout_Layout_layout_constraintHeight_min = 5337;

    public static final int ConstraintLayout_Layout_layout_constraintHeight_percent = 5338;

    /**
     * The three horizontal entries (5339–5341) and the three vertical ones (5353–5355) keep the
     * same order: bias, chainStyle, weight.
     */
    public static final int ConstraintLayout_Layout_layout_constraintHorizontal_bias = 5339;

    public static final int ConstraintLayout_Layout_layout_constraintHorizontal_chainStyle = 5340;

    public static final int ConstraintLayout_Layout_layout_constraintHorizontal_weight = 5341;

    public static final int ConstraintLayout_Layout_layout_constraintLeft_creator = 5342;

    public static final int ConstraintLayout_Layout_layout_constraintLeft_toLeftOf = 5343;

    public static final int ConstraintLayout_Layout_layout_constraintLeft_toRightOf = 5344;

    public static final int ConstraintLayout_Layout_layout_constraintRight_creator = 5345;

    public static final int ConstraintLayout_Layout_layout_constraintRight_toLeftOf = 5346;

    public static final int ConstraintLayout_Layout_layout_constraintRight_toRightOf = 5347;

    public static final int ConstraintLayout_Layout_layout_constraintStart_toEndOf = 5348;

    public static final int ConstraintLayout_Layout_layout_constraintStart_toStartOf = 5349;

    public static final int ConstraintLayout_Layout_layout_constraintTop_creator = 5350;

    public static final int ConstraintLayout_Layout_layout_constraintTop_toBottomOf = 5351;

    public static final int ConstraintLayout_Layout_layout_constraintTop_toTopOf = 5352;

    public static final int ConstraintLayout_Layout_layout_constraintVertical_bias = 5353;

    public static final int ConstraintLayout_Layout_layout_constraintVertical_chainStyle = 5354;

    public static final int ConstraintLayout_Layout_layout_constraintVertical_weight = 5355;

    public static final int ConstraintLayout_Layout_layout_constraintWidth_default = 5356;

    public static final int ConstraintLayout_Layout_layout_constraintWidth_max = 5357;

    public static final int ConstraintLayout_Layout_layout_constraintWidth_min = 5358;

    public static final int ConstraintLayout_Layout_layout_constraintWidth_percent = 5359;

    /**
     * The two editor_absolute entries, X and Y, take 5360 and 5361, just before the goneMargin
     * run.
     */
    public static final int ConstraintLayout_Layout_layout_editor_absoluteX = 5360;

    public static final int ConstraintLayout_Layout_layout_editor_absoluteY = 5361;

    /**
     * The six goneMargin entries run 5362–5367: Bottom, End, Left, Right, Start, Top.
     */
    public static final int ConstraintLayout_Layout_layout_goneMarginBottom = 5362;

    public static final int ConstraintLayout_Layout_layout_goneMarginEnd = 5363;

    public static final int ConstraintLayout_Layout_layout_goneMarginLeft = 5364;

    public static final int ConstraintLayout_Layout_layout_goneMarginRight = 5365;

    public static final int ConstraintLayout_Layout_layout_goneMarginStart = 5366;

    public static final int ConstraintLayout_Layout_layout_goneMarginTop = 5367;

    /**
     * Closes the 60-entry block at 5368. The ConstraintSet_ block below ends on goneMarginTop
     * instead.
     */
    public static final int ConstraintLayout_Layout_layout_optimizationLevel = 5368;

    /**
     * Two placeholder entries, 5369 and 5370, sit between ConstraintLayout_Layout_ and
     * ConstraintSet_.
     */
    public static final int ConstraintLayout_placeholder_content = 5369;

    public static final int ConstraintLayout_placeholder_emptyVisibility = 5370;

    /**
     * ConstraintSet_ has 80 entries from 5371 to 5450. Its first 27 entries are android_ forms
     * (5371–5397), from alpha to visibility.
     */
    public static final int ConstraintSet_android_alpha = 5371;

    public static final int ConstraintSet_android_elevation = 5372;

    public static final int ConstraintSet_android_id = 5373;

    public static final int ConstraintSet_android_layout_height = 5374;

    public static final int ConstraintSet_android_layout_marginBottom = 5375;

    public static final int ConstraintSet_android_layout_marginEnd = 5376;

    public static final int ConstraintSet_android_layout_marginLeft = 5377;

    public static final int ConstraintSet_android_layout_marginRight = 5378;

    public static final int ConstraintSet_android_layout_marginStart = 5379;

    public static final int ConstraintSet_android_layout_marginTop = 5380;

    public static final int ConstraintSet_android_layout_width = 5381;

    public static final int ConstraintSet_android_maxHeight = 5382;

    public static final int ConstraintSet_android_maxWidth = 5383;

    public static final int ConstraintSet_android_minHeight = 5384;

    public static final int ConstraintSet_android_minWidth = 5385;

    public static final int ConstraintSet_android_orientation = 5386;

    public static final int ConstraintSet_android_rotation = 5387;

    public static final int ConstraintSet_android_rotationX = 5388;

    public static final int ConstraintSet_android_rotationY = 5389;

    public static final int ConstraintSet_android_scaleX = 5390;

    public static final int ConstraintSet_android_scaleY = 5391;

    public static final int ConstraintSet_android_transformPivotX = 5392;

    public static final int ConstraintSet_android_transformPivotY = 5393;

    public static final int ConstraintSet_android_translationX = 5394;

    public static final int ConstraintSet_android_translationY = 5395;

    public static final int ConstraintSet_android_translationZ = 5396;

    public static final int ConstraintSet_android_visibility = 5397;

    /**
     * The non-android ConstraintSet_ entries begin at 5398 with barrierAllowsGoneWidgets. The
     * ConstraintLayout_Layout_ entry with the same suffix is 5314.
     */
    public static final int ConstraintSet_barrierAllowsGoneWidgets = 5398;

    public static final int ConstraintSet_barrierDirection = 5399;

    public static final int ConstraintSet_chainUseRtl = 5400;

    public static final int ConstraintSet_constraint_referenced_ids = 5401;

    /**
     * The 49 ConstraintSet_layout_ entries (5402–5450) list the same suffixes, in the same order,
     * as ConstraintLayout_Layout_layout_ from 5319 to 5367. Each pair therefore differs by exactly
     * 83. For example, constrainedHeight is 5319 and 5402, and goneMarginTop is 5367 and 5450.
     */
    public static final int ConstraintSet_layout_constrainedHeight = 5402;

    public static final int ConstraintSet_layout_constrainedWidth = 5403;

    public static final int ConstraintSet_layout_constraintBaseline_creator = 5404;

    public static final int ConstraintSet_layout_constraintBaseline_toBaselineOf = 5405;

    public static final int ConstraintSet_layout_constraintBottom_creator = 5406;

    public static final int ConstraintSet_layout_constraintBottom_toBottomOf = 5407;

    public static final int ConstraintSet_layout_constraintBottom_toTopOf = 5408;

    public static final int ConstraintSet_layout_constraintCircle = 5409;

    public static final int ConstraintSet_layout_constraintCircleAngle = 5410;

    public static final int ConstraintSet_layout_constraintCircleRadius = 5411;

    public static final int ConstraintSet_layout_constraintDimensionRatio = 5412;

    public static final int ConstraintSet_layout_constraintEnd_toEndOf = 5413;

    public static final int ConstraintSet_layout_constraintEnd_toStartOf = 5414;

    public static final int ConstraintSet_layout_constraintGuide_begin = 5415;

    public static final int ConstraintSet_layout_constraintGuide_end = 5416;

    public static final int ConstraintSet_layout_constraintGuide_percent = 5417;

    public static final int ConstraintSet_layout_constraintHeight_default = 5418;

    public static final int ConstraintSet_layout_constraintHeight_max = 5419;

    public static final int ConstraintSet_layout_constraintHeight_min = 5420;

    public static final int ConstraintSet_layout_constraintHeight_percent = 5421;

    public static final int ConstraintSet_layout_constraintHorizontal_bias = 5422;

    public static final int ConstraintSet_layout_constraintHorizontal_chainStyle = 5423;

    public static final int ConstraintSet_layout_constraintHorizontal_weight = 5424;

    public static final int ConstraintSet_layout_constraintLeft_creator = 5425;

    public static final int ConstraintSet_layout_constraintLeft_toLeftOf = 5426;

    public static final int ConstraintSet_layout_constraintLeft_toRightOf = 5427;

    public static final int ConstraintSet_layout_constraintRight_creator = 5428;

    public static final int ConstraintSet_layout_constraintRight_toLeftOf = 5429;

    public static final int ConstraintSet_layout_constraintRight_toRightOf = 5430;

    public static final int ConstraintSet_layout_constraintStart_toEndOf = 5431;

    public static final int ConstraintSet_layout_constraintStart_toStartOf = 5432;

    public static final int ConstraintSet_layout_constraintTop_creator = 5433;

    public static final int ConstraintSet_layout_constraintTop_toBottomOf = 5434;

    public static final int ConstraintSet_layout_constraintTop_toTopOf = 5435;

    public static final int ConstraintSet_layout_constraintVertical_bias = 5436;

    public static final int ConstraintSet_layout_constraintVertical_chainStyle = 5437;

    public static final int ConstraintSet_layout_constraintVertical_weight = 5438;

    public static final int ConstraintSet_layout_constraintWidth_default = 5439;

    public static final int ConstraintSet_layout_constraintWidth_max = 5440;

    public static final int ConstraintSet_layout_constraintWidth_min = 5441;

    public static final int ConstraintSet_layout_constraintWidth_percent = 5442;

    public static final int ConstraintSet_layout_editor_absoluteX = 5443;

    public static final int ConstraintSet_layout_editor_absoluteY = 5444;

    public static final int ConstraintSet_layout_goneMarginBottom = 5445;

    public static final int ConstraintSet_layout_goneMarginEnd = 5446;

    public static final int ConstraintSet_layout_goneMarginLeft = 5447;

    public static final int ConstraintSet_layout_goneMarginRight = 5448;

    public static final int ConstraintSet_layout_goneMarginStart = 5449;

    public static final int ConstraintSet_layout_goneMarginTop = 5450;

    /**
     * CoordinatorLayout_ takes 5451 and 5452, directly after ConstraintSet_layout_goneMarginTop at
     * 5450.
     */
    public static final int CoordinatorLayout_keylines = 5451;

    public static final int CoordinatorLayout_statusBarBackground = 5452;

    /**
     * The seven CoordinatorLayout_Layout_ entries run 5453–5459, from android_layout_gravity to
     * layout_keyline.
     */
    public static final int CoordinatorLayout_Layout_android_layout_gravity = 5453;

    public static final int CoordinatorLayout_Layout_layout_anchor = 5454;

    public static final int CoordinatorLayout_Layout_layout_anchorGravity = 5455;

    public static final int CoordinatorLayout_Layout_layout_behavior = 5456;

    public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 5457;

    public static final int CoordinatorLayout_Layout_layout_insetEdge = 5458;

    public static final int CoordinatorLayout_Layout_layout_keyline = 5459;

    /**
     * The three DataEnterLayout_ entries take 5460–5462. Their suffixes also appear in attr as
     * deChildDefaultWidth (254), deIsChildEditor (260) and deIsShowRequired (265).
     */
    public static final int DataEnterLayout_deChildDefaultWidth = 5460;

    public static final int DataEnterLayout_deIsChildEditor = 5461;

    public static final int DataEnterLayout_deIsShowRequired = 5462;

    /**
     * This first de entry of DataEnterView_ is 5463. The 20 de entries of this prefix fill
     * 5463–5482.
     */
    public static final int DataEnterView_deDictText = 5463;

    /**
     * Listed second, but numbered after every de entry: 5483 sits between
     * DataEnterView_deVerifyType (5482) and DataEntryView_hintText (5484). deEditHeight on the
     * next line is therefore 5464, one above deDictText.
     */
    public static final int DataEnterView_textColor = 5483;

    public static final int DataEnterView_deEditHeight = 5464;

    public static final int DataEnterView_deGravity = 5465;

    public static final int DataEnterView_deHintText = 5466;

    public static final int DataEnterView_deInputType = 5467;

    public static final int DataEnterView_deIsEditor = 5468;

    public static final int DataEnterView_deIsInput = 5469;

    public static final int DataEnterView_deIsMulti = 5470;

    public static final int DataEnterView_deIsRequired = 5471;

    public static final int DataEnterView_deMaxLength = 5472;

    public static final int DataEnterView_deMaxLines = 5473;

    public static final int DataEnterView_deNoEditable = 5474;

    public static final int DataEnterView_deOrientation = 5475;

    public static final int DataEnterView_deParamsKey = 5476;

    public static final int DataEnterView_deTitleHeight = 5477;

    public static final int DataEnterView_deTitleText = 5478;

    public static final int DataEnterView_deTitleWidth = 5479;

    public static final int DataEnterView_deValueText = 5480;

    public static final int DataEnterView_deValueType = 5481;

    /**
     * deVerifyType takes 5482, the top of the de run. The textColor entry listed near the start of
     * this prefix fills 5483.
     */
    public static final int DataEnterView_deVerifyType = 5482;

    /**
     * DataEntryView_ is a separate prefix from DataEnterView_, with seven entries (5484–5490). Its
     * isEditor is 5486, while DataEnterView_deIsEditor is 5468.
     */
    public static final int DataEntryView_hintText = 5484;

    public static final int DataEntryView_inputMothedType = 5485;

    public static final int DataEntryView_isEditor = 5486;

    public static final int DataEntryView_isInput = 5487;

    public static final int DataEntryView_maxLength = 5488;

    public static final int DataEntryView_maxLines = 5489;

    public static final int DataEntryView_titleText = 5490;

    /**
     * DesignTheme_ has two entries, 5491 and 5492.
     */
    public static final int DesignTheme_bottomSheetDialogTheme = 5491;

    public static final int DesignTheme_bottomSheetStyle = 5492;

    /**
     * The eleven DrawerArrowToggle_ entries run 5493–5503, from arrowHeadLength to
     * topBottomBarArrowSize.
     */
    public static final int DrawerArrowToggle_arrowHeadLength = 5493;

    public static final int DrawerArrowToggle_arrowShaftLength = 5494;

    public static final int DrawerArrowToggle_barLength = 5495;

    public static final int DrawerArrowToggle_barSize = 5496;

    public static final int DrawerArrowToggle_color = 5497;

    public static final int DrawerArrowToggle_drawableSize = 5498;

    public static final int DrawerArrowToggle_gapBetweenBars = 5499;

    public static final int DrawerArrowToggle_middleBarArrowSize = 5500;

    public static final int DrawerArrowToggle_spinBars = 5501;

    public static final int DrawerArrowToggle_thickness = 5502;

    public static final int DrawerArrowToggle_topBottomBarArrowSize = 5503;

    /**
     * The three DropBoxHeader_ entries, dhDrawable1 to dhDrawable3, take 5504–5506. EmptyView_
     * then takes 5507 and 5508.
     */
    public static final int DropBoxHeader_dhDrawable1 = 5504;

    public static final int DropBoxHeader_dhDrawable2 = 5505;

    public static final int DropBoxHeader_dhDrawable3 = 5506;

    public static final int EmptyView_empty_image = 5507;

    public static final int EmptyView_empty_text = 5508;

    /**
     * Listed first among the FloatingActionButton entries but numbered last, at 5522. The lowest
     * value of the prefix is backgroundTint on the next line, 5509, and useCompatPadding at 5521
     * sits just below this one.
     */
    public static final int FloatingActionButton_Behavior_Layout_behavior_autoHide = 5522;

    /**
     * The thirteen plain FloatingActionButton_ entries run 5509–5521 in listing order.
     */
    public static final int FloatingActionButton_backgroundTint = 5509;

    public static final int FloatingActionButton_backgroundTintMode = 5510;

    public static final int FloatingActionButton_borderWidth = 5511;

    public static final int FloatingActionButton_elevation = 5512;

    public static final int FloatingActionButton_fabCustomSize = 5513;

    public static final int FloatingActionButton_fabSize = 5514;

    public static final int FloatingActionButton_hideMotionSpec = 5515;

    public static final int FloatingActionButton_hoveredFocusedTranslationZ = 5516;

    public static final int FloatingActionButton_maxImageSize = 5517;

    public static final int FloatingActionButton_pressedTranslationZ = 5518;

    public static final int FloatingActionButton_rippleColor = 5519;

    public static final int FloatingActionButton_showMotionSpec = 5520;

    public static final int FloatingActionButton_useCompatPadding = 5521;

    /**
     * FlowLayout_ has two entries, 5523 and 5524.
     */
    public static final int FlowLayout_itemSpacing = 5523;

    public static final int FlowLayout_lineSpacing = 5524;

    /**
     * The six FontFamily_ entries run 5525–5530, all named fontProvider.
     */
    public static final int FontFamily_fontProviderAuthority = 5525;

    public static final int FontFamily_fontProviderCerts = 5526;

    public static final int FontFamily_fontProviderFetchStrategy = 5527;

    public static final int FontFamily_fontProviderFetchTimeout = 5528;

    public static final int FontFamily_fontProviderPackage = 5529;

    public static final int FontFamily_fontProviderQuery = 5530;

    /**
     * The ten FontFamilyFont_ entries (5531–5540) are five android_ forms followed by five plain
     * ones with the same suffixes. Each pair differs by exactly 5; for example, android_font is
     * 5531 and font is 5536, and android_ttcIndex is 5535 and ttcIndex is 5540.
     */
    public static final int FontFamilyFont_android_font = 5531;

    public static final int FontFamilyFont_android_fontStyle = 5532;

    public static final int FontFamilyFont_android_fontVariationSettings = 5533;

    public static final int FontFamilyFont_android_fontWeight = 5534;

    public static final int FontFamilyFont_android_ttcIndex = 5535;

    public static final int FontFamilyFont_font = 5536;

    public static final int FontFamilyFont_fontStyle = 5537;

    public static final int FontFamilyFont_fontVariationSettings = 5538;

    public static final int FontFamilyFont_fontWeight = 5539;

    public static final int FontFamilyFont_ttcIndex = 5540;

    /**
     * ForegroundLinearLayout_ takes 5541 and 5542. 5542 is the highest value in styleable, and the
     * brace after these two entries closes the group.
     */
    public static final int ForegroundLinearLayout_android_foreground = 5541;

    public static final int ForegroundLinearLayout_android_foregroundGravity = 5542;
}


    /**
     * The layout group has 290 entries with values from 3348 to 3637 and no gaps. Its first value
     * follows the last integer value (3347), and the menu group picks up at 3638.
     */
    public static final class layout {
        /**
         * The 31 abc_ entries take 3348–3378 and end with abc_tooltip.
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
         * The 39 activity_ entries run 3379–3417. Because '_' sorts after letters,
         * activity_second_menu (3400) is followed by activity_second_menu_item (3401) and then
         * activity_second_menu_new (3402).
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
         * The 41 bazhong_ entries take 3425–3465. The 19 bazhong_activity_ entries come first
         * (3425–3443), and the fragment and item entries follow.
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
        /**
         * The bazhong_item_ entries run 3451–3464. bazhong_population_search at 3465 then closes
         * the bazhong_ prefix.
         */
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
        /**
         * The 14 design_ entries take 3476–3489.
         */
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
        /**
         * The seven dialog_ entries run 3490–3496, from dialog_add_address to
         * dialog_select_department.
         */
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
        /**
         * fragment_msg, fragment_msg_7 and fragment_msg_8 are consecutive: 3506, 3507 and 3508.
         */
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
        /**
         * The 24 layout_ entries take 3524–3547. Inside class layout, these are fields whose names
         * begin with layout_; they do not clash with the enclosing class name.
         */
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
        /**
         * The six mis_ entries take 3555–3560.
         */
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
        /**
         * The 15 mvp_ entries run 3567–3581 and come right after the two mtrl_ entries (3565,
         * 3566).
         */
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
        /**
         * The 15 notification_ entries run 3582–3596.
         */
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
        /**
         * The two srl_classics_ entries take 3623 and 3624. Entries with similar words exist in
         * the string and styleable groups, and each group numbers them separately.
         */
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
         * wintone_camera at 3637 is the highest value in layout. The menu group starts one higher.
         */
        public static final int wintone_camera = 3637;
    }

    /**
     * The twelve menu entries take 3638–3649. With integer (3330–3347) and layout (3348–3637),
     * they complete an unbroken stretch from 3330 to 3649.
     */
    public static final class menu {
        public static final int highrisk_menu_submit = 3638;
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
        public static final int menu_take_picture_add_delete_confirm = 3649;
    }

    /**
     * The string group has 138 entries with values from 4164 to 4301 and no gaps.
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
        public static final int schoolName = 4182;
        public static final int schooling = 4183;
        public static final int search = 4184;
        public static final int search_menu_title = 4185;
        public static final int select_org = 4186;
        public static final int server_response_illegal = 4187;
        public static final int service_detail_joiners = 4188;
        /**
         * The three setting_gesture_password entries take 4189–4191 in the order plain, _again,
         * _second.
         */
        public static final int setting_gesture_password = 4189;
        public static final int setting_gesture_password_again = 4190;
        public static final int setting_gesture_password_second = 4191;
        public static final int sign = 4192;
        public static final int sign_date = 4193;
        public static final int sign_description = 4194;
        public static final int sign_person = 4195;
        public static final int specialCharacterIllegal = 4196;
        /**
         * The 17 srl_ entries run 4197–4213. component_falsify (4197) and content_empty (4198)
         * come first, then seven footer_ entries (4199–4205) and eight header_ entries
         * (4206–4213).
         */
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
        /**
         * The nine ss_ entries take 4214–4222.
         */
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
        public static final int statusNow = 4224;
        public static final int status_bar_notification_info_overflow = 4225;
        /**
         * The eight str_ entries run 4226–4233. The five str_vpn_ entries among them are
         * consecutive at 4229–4232.
         */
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
        /**
         * The five sw_ entries take 4236–4240. switch_login follows at 4241 because 'i' sorts
         * after '_'.
         */
        public static final int sw_cd = 4236;
        public static final int sw_error_no_departments = 4237;
        public static final int sw_person_id = 4238;
        public static final int sw_service_code = 4239;
        public static final int sw_service_title = 4240;
        public static final int switch_login = 4241;
        public static final int system_message = 4242;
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
        /**
         * The six tip_ entries run 4253–4258. Each _compel entry follows its plain form directly,
         * for example tip_new_app_version (4254) and tip_new_app_version_compel (4255).
         */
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
         * The visit_help entries are ordered by text, not by number, so the suffix is not an
         * offset. visit_help1 is 4272, visit_help10 to visit_help12 take 4273–4275, visit_help2 is
         * 4276, and visit_help9 ends at 4283.
         */
        public static final int visit_help1 = 4272;
        public static final int visit_help10 = 4273;
        public static final int visit_help11 = 4274;
        public static final int visit_help12 = 4275;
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
        /**
         * The eight vpn_ entries take 4288–4295. Each _title form follows its plain form where
         * both exist, for example vpn_address (4288) and vpn_address_title (4289).
         */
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
         * workUnit (4297) and work_unit (4298) are two separate entries. 'U' (85) sorts before '_'
         * (95).
         */
        public static final int workUnit = 4297;
        public static final int work_unit = 4298;
        public static final int worktelephone = 4299;
        public static final int year_after_error = 4300;
        public static final int yhh = 4301;
    }

    /**
     * The id group has 520 entries with values from 2316 to 2835 and no gaps.
     */
    public static final class id {
        /**
         * The 25 names starting with an uppercase letter come first (2316–2340), and ac_content
         * follows at 2341, since uppercase codes precede lowercase ones.
         */
        public static final int BaseQuickAdapter_databinding_support = 2316;
        public static final int BaseQuickAdapter_dragging_support = 2317;
        public static final int BaseQuickAdapter_swiping_support = 2318;
        public static final int BaseQuickAdapter_viewholder_support = 2319;
        /**
         * The 21 capitalized entries from ChasingDots to Wave run 2320–2340, ordered by spelling.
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
         * The 32 accessibility_custom_action entries (2343–2374) are ordered by text, so the
         * suffix is not an offset. _0 is 2343, _1 is 2344, _10 to _19 take 2345–2354, and _2 is
         * 2355, not 2345.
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
        public static final int accessibility_custom_action_3 = 2366;
        public static final int accessibility_custom_action_30 = 2367;
        public static final int accessibility_custom_action_31 = 2368;
        public static final int accessibility_custom_action_4 = 2369;
        public static final int accessibility_custom_action_5 = 2370;
        public static final int accessibility_custom_action_6 = 2371;
        public static final int accessibility_custom_action_7 = 2372;
        public static final int accessibility_custom_action_8 = 2373;
        public static final int accessibility_custom_action_9 = 2374;
        /**
         * The action entries run from action0 (2375) to action_text (2393), and actions follows at
         * 2394. '0' (48) sorts before '_', which is why action0 comes first.
         */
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
        /**
         * btnBack, btnCheck and btnFinish (2434–2436) come before the btn_ entries because
         * uppercase letters precede '_'. btngo1 (2471) comes after them because 'g' follows '_'.
         */
        public static final int btnBack = 2434;
        public static final int btnCheck = 2435;
        public static final int btnFinish = 2436;
        /**
         * The 34 btn_ entries take 2437–2470. btn_1 to btn_3 are the first three in order.
         */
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
        public static final int checkBox = 2484;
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
        /**
         * The five de_ entries run 2521–2525.
         */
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
        /**
         * The 44 dv_ entries take 2555–2598. The numbered dv_1 to dv_7 come first and are
         * consecutive (2555–2561), because digits sort before letters.
         */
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
        /**
         * dv_remark (2586) and dv_remart (2587) are two separate ids one apart.
         */
        public static final int dv_remart = 2587;
        public static final int dv_settle = 2588;
        public static final int dv_sex = 2589;
        public static final int dv_source = 2590;
        public static final int dv_status = 2591;
        public static final int dv_telephone = 2592;
        /**
         * dv_type is 2593 and dv_type_2 is 2594. dv_unit follows at 2595.
         */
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
        /**
         * The ten event_files_ entries run 2623–2632, with the item_ variants between
         * event_files_image_view and event_files_sound.
         */
        public static final int event_files_file = 2624;
        public static final int event_files_image_view = 2625;
        public static final int event_files_item_file_del = 2626;
        public static final int event_files_item_file_name = 2627;
        public static final int event_files_item_image_del = 2628;
        public static final int event_files_item_image_img = 2629;
        public static final int event_files_item_sound_del = 2630;
        public static final int event_files_item_sound_play = 2631;
        public static final int event_files_sound = 2632;
        /**
         * exception (2633), exceptionRemark (2634) and exception_remark (2640) are three distinct
         * ids. The camel-case form sorts before every exception_ name.
         */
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
        /**
         * The four family_member_ entries take 2647–2650.
         */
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
        /**
         * The six highrisk_ entries run 2706–2711. The high_risk_zy_type entry just above (2705)
         * is spelled differently and sorts before them.
         */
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
         * This field shares its name with the enclosing class and is read as R2.id.id (2727).
         * Inside class id, an expression beginning with id resolves to this int field, because
         * Java prefers a variable over a type in that position.
         */
        public static final int id = 2727;
        public static final int idCard = 2728;
        public static final int idNum = 2729;
        /**
         * The six id_ entries take 2730–2735 and sort after idNum because 'N' precedes '_'.
         */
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
        /**
         * The five imbtn_ entries run 2752–2756, right after imb_done at 2751.
         */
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
        /**
         * The six imv_ entries take 2762–2767. imv_photo1 follows imv_photo and imv_select1
         * follows imv_select.
         */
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
        /**
         * The 16 iv_ entries run 2792–2807.
         */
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
        /**
         * The three l_recycler_ entries take 2812–2814.
         */
        public static final int l_recycler_foot_view = 2812;
        public static final int l_recycler_refresh_view = 2813;
        public static final int l_recycler_view = 2814;
        public static final int label = 2815;
        public static final int labeled = 2816;
        public static final int largeLabel = 2817;
        public static final int lay_down = 2818;
        /**
         * This field has the same name as the sibling class R2.layout and as attr's layout field
         * (437). Inside class id, an expression beginning with layout resolves to this int (2819),
         * not the class. Write R2.layout.<name> to reach the class.
         */
        public static final int layout = 2819;
        /**
         * layout1 and layout2 take 2820 and 2821 and sit right after layout.
         */
        public static final int layout1 = 2820;
        public static final int layout2 = 2821;
        /**
         * Last value of the sorted run. The ids after it, from 2823, are the ones the code names
         * beyond it; the next class starts at 3330, so the two groups never share a number.
         */
        public static final int layout3 = 2822;
        /**
         * The 13 entries from ll_bottom to tv_type are in name order among themselves and climb by
         * one from 2823 to 2835.
         */
        public static final int ll_bottom = 2823;
        public static final int ll_date = 2824;
        public static final int ll_degree = 2825;
        public static final int ll_gone = 2826;
        public static final int ll_type = 2827;
        /**
         * recycler and recycler2 take 2828 and 2829.
         */
        public static final int recycler = 2828;
        public static final int recycler2 = 2829;
        /**
         * The six tv_ entries take the top values of id, 2830–2835.
         */
        public static final int tv_date = 2830;
        public static final int tv_degree = 2831;
        public static final int tv_info_detail = 2832;
        public static final int tv_interview_more = 2833;
        public static final int tv_label = 2834;
        public static final int tv_type = 2835;
    }

    /**
     * The integer group has 18 entries (3330–3347). Its last value is followed directly by the
     * first value of layout, 3348.
     */
    public static final class integer {
        /**
         * The two abc_config_ entries take 3330 and 3331, and abc_max_action_buttons is 3332.
         */
        public static final int abc_config_activityDefaultDur = 3330;
        public static final int abc_config_activityShortDur = 3331;
        public static final int abc_max_action_buttons = 3332;
        public static final int activity_anim_duration = 3333;
        public static final int app_bar_elevation_anim_duration = 3334;
        public static final int bottom_sheet_slide_duration = 3335;
        public static final int cancel_button_image_alpha = 3336;
        public static final int config_tooltipAnimTime = 3337;
        public static final int design_snackbar_text_max_lines = 3338;
        public static final int design_tab_indicator_anim_duration_ms = 3339;
        /**
         * hide_password_duration is 3340 and show_password_duration is 3346. The names sit apart
         * in the listing because the order is alphabetical.
         */
        public static final int hide_password_duration = 3340;
        public static final int max_photo_size = 3341;
        /**
         * The four mtrl_ entries run 3342–3345.
         */
        public static final int mtrl_btn_anim_delay_ms = 3342;
        public static final int mtrl_btn_anim_duration_ms = 3343;
        public static final int mtrl_chip_anim_duration = 3344;
        public static final int mtrl_tab_indicator_anim_duration_ms = 3345;
        public static final int show_password_duration = 3346;
        public static final int status_bar_notification_info_maxnum = 3347;
    }

    /**
     * The attr group has 418 entries from 66 to 483, the lowest numbers of the nine groups. Many
     * attr names reappear as suffixes in styleable with unrelated numbers; for example,
     * attr.background is 120 and styleable.ActionBar_background is 4921.
     */
    public static final class attr {
		/**
		 * The three SpinKit entries take 66–68. SpinKitViewStyle comes before SpinKit_Color
		 * because 'V' (86) precedes '_' (95).
		 */
		public static final int SpinKitViewStyle = 66;
		public static final int SpinKit_Color = 67;
		public static final int SpinKit_Style = 68;
		/**
		 * The actionBar entries begin the lowercase names at 69 and run to actionBarWidgetTheme at
		 * 79.
		 */
		public static final int actionBarDivider = 69;
		public static final int actionBarItemBackground = 70;
		public static final int actionBarPopupTheme = 71;
		public static final int actionBarSize = 72;
		public static final int actionBarSplitStyle = 73;
		public static final int actionBarStyle = 74;
		public static final int actionBarTabBarStyle = 75;
		public static final int actionBarTabStyle = 76;
		public static final int actionBarTabTextStyle = 77;
		public static final int actionBarTheme = 78;
		public static final int actionBarWidgetTheme = 79;
		public static final int actionButtonStyle = 80;
		public static final int actionDropDownStyle = 81;
		public static final int actionLayout = 82;
		public static final int actionMenuTextAppearance = 83;
		public static final int actionMenuTextColor = 84;
		public static final int actionModeBackground = 85;
		public static final int actionModeCloseButtonStyle = 86;
		public static final int actionModeCloseDrawable = 87;
		public static final int actionModeCopyDrawable = 88;
		public static final int actionModeCutDrawable = 89;
		public static final int actionModeFindDrawable = 90;
		public static final int actionModePasteDrawable = 91;
		public static final int actionModePopupWindowStyle = 92;
		public static final int actionModeSelectAllDrawable = 93;
		public static final int actionModeShareDrawable = 94;
		public static final int actionModeSplitBackground = 95;
		public static final int actionModeStyle = 96;
		public static final int actionModeWebSearchDrawable = 97;
		public static final int actionOverflowButtonStyle = 98;
		public static final int actionOverflowMenuStyle = 99;
		public static final int actionProviderClass = 100;
		public static final int actionViewClass = 101;
		public static final int activityChooserViewStyle = 102;
		public static final int alertDialogButtonGroupStyle = 103;
		public static final int alertDialogCenterButtons = 104;
		public static final int alertDialogStyle = 105;
		public static final int alertDialogTheme = 106;
		public static final int allowStacking = 107;
		/**
		 * attr.alpha is 108. The styleable entries ColorStateListItem_alpha (5301) and
		 * ConstraintSet_android_alpha (5371) are different constants.
		 */
		public static final int alpha = 108;
		public static final int alphabeticModifiers = 109;
		public static final int arrowHeadLength = 110;
		public static final int arrowShaftLength = 111;
		public static final int assetFileName = 112;
		public static final int assetName = 113;
		public static final int autoCompleteTextViewStyle = 114;
		public static final int autoSizeMaxTextSize = 115;
		public static final int autoSizeMinTextSize = 116;
		public static final int autoSizePresetSizes = 117;
		public static final int autoSizeStepGranularity = 118;
		public static final int autoSizeTextType = 119;
		/**
		 * attr.background (120) and id.background (2423) share a name but are separate fields with
		 * separate numbers.
		 */
		public static final int background = 120;
		public static final int backgroundSplit = 121;
		public static final int backgroundStacked = 122;
		public static final int backgroundTint = 123;
		public static final int backgroundTintMode = 124;
		public static final int barColor = 125;
		public static final int barLength = 126;
		public static final int barSize = 127;
		public static final int barSpinCycleTime = 128;
		public static final int barWidth = 129;
		public static final int barrierAllowsGoneWidgets = 130;
		public static final int barrierDirection = 131;
		public static final int behavior_autoHide = 132;
		public static final int behavior_fitToContents = 133;
		public static final int behavior_hideable = 134;
		public static final int behavior_overlapTop = 135;
		public static final int behavior_peekHeight = 136;
		public static final int behavior_skipCollapsed = 137;
		public static final int borderWidth = 138;
		public static final int borderlessButtonStyle = 139;
		public static final int bottomAppBarStyle = 140;
		public static final int bottomNavigationStyle = 141;
		public static final int bottomSheetDialogTheme = 142;
		public static final int bottomSheetStyle = 143;
		public static final int boxBackgroundColor = 144;
		public static final int boxBackgroundMode = 145;
		public static final int boxCollapsedPaddingTop = 146;
		public static final int boxContent = 147;
		public static final int boxCornerRadiusBottomEnd = 148;
		public static final int boxCornerRadiusBottomStart = 149;
		public static final int boxCornerRadiusTopEnd = 150;
		public static final int boxCornerRadiusTopStart = 151;
		public static final int boxHint = 152;
		public static final int boxStrokeColor = 153;
		public static final int boxStrokeWidth = 154;
		public static final int buttonBarButtonStyle = 155;
		public static final int buttonBarNegativeButtonStyle = 156;
		public static final int buttonBarNeutralButtonStyle = 157;
		public static final int buttonBarPositiveButtonStyle = 158;
		public static final int buttonBarStyle = 159;
		public static final int buttonCompat = 160;
		public static final int buttonGravity = 161;
		public static final int buttonIconDimen = 162;
		public static final int buttonPanelSideLayout = 163;
		public static final int buttonStyle = 164;
		public static final int buttonStyleSmall = 165;
		public static final int buttonTint = 166;
		public static final int buttonTintMode = 167;
		public static final int cardBackgroundColor = 168;
		public static final int cardCornerRadius = 169;
		public static final int cardElevation = 170;
		public static final int cardMaxElevation = 171;
		public static final int cardPreventCornerOverlap = 172;
		public static final int cardUseCompatPadding = 173;
		public static final int cardViewStyle = 174;
		public static final int chainUseRtl = 175;
		public static final int checkboxStyle = 176;
		public static final int checkedChip = 177;
		public static final int checkedIcon = 178;
		public static final int checkedIconEnabled = 179;
		public static final int checkedIconVisible = 180;
		public static final int checkedTextViewStyle = 181;
		public static final int chipBackgroundColor = 182;
		public static final int chipCornerRadius = 183;
		public static final int chipEndPadding = 184;
		public static final int chipGroupStyle = 185;
		public static final int chipIcon = 186;
		public static final int chipIconEnabled = 187;
		public static final int chipIconSize = 188;
		public static final int chipIconTint = 189;
		public static final int chipIconVisible = 190;
		public static final int chipMinHeight = 191;
		public static final int chipSpacing = 192;
		public static final int chipSpacingHorizontal = 193;
		public static final int chipSpacingVertical = 194;
		public static final int chipStandaloneStyle = 195;
		public static final int chipStartPadding = 196;
		public static final int chipStrokeColor = 197;
		public static final int chipStrokeWidth = 198;
		public static final int chipStyle = 199;
		public static final int circleRadius = 200;
		public static final int closeIcon = 201;
		public static final int closeIconEnabled = 202;
		public static final int closeIconEndPadding = 203;
		public static final int closeIconSize = 204;
		public static final int closeIconStartPadding = 205;
		public static final int closeIconTint = 206;
		public static final int closeIconVisible = 207;
		public static final int closeItemLayout = 208;
		public static final int collapseContentDescription = 209;
		public static final int collapseIcon = 210;
		public static final int collapsedTitleGravity = 211;
		public static final int collapsedTitleTextAppearance = 212;
		/**
		 * Inside class attr, an expression beginning with the simple name color resolves to this
		 * int field (213), not the sibling class, because Java prefers a variable over a type
		 * there. Write R2.color.<name> from this class.
		 */
		public static final int color = 213;
		public static final int colorAccent = 214;
		public static final int colorBackgroundFloating = 215;
		public static final int colorButtonNormal = 216;
		public static final int colorControlActivated = 217;
		public static final int colorControlHighlight = 218;
		public static final int colorControlNormal = 219;
		public static final int colorError = 220;
		public static final int colorPrimary = 221;
		public static final int colorPrimaryDark = 222;
		public static final int colorSecondary = 223;
		public static final int colorSwitchThumbNormal = 224;
		/**
		 * The four color_ entries take 225–228. The CheckBox_color_ entries in styleable with the
		 * same suffixes are 5193–5196.
		 */
		public static final int color_checked = 225;
		public static final int color_tick = 226;
		public static final int color_unchecked = 227;
		public static final int color_unchecked_stroke = 228;
		public static final int commitIcon = 229;
		public static final int constraintSet = 230;
		public static final int constraint_referenced_ids = 231;
		public static final int content = 232;
		public static final int contentDescription = 233;
		public static final int contentInsetEnd = 234;
		public static final int contentInsetEndWithActions = 235;
		public static final int contentInsetLeft = 236;
		public static final int contentInsetRight = 237;
		public static final int contentInsetStart = 238;
		public static final int contentInsetStartWithNavigation = 239;
		public static final int contentPadding = 240;
		public static final int contentPaddingBottom = 241;
		public static final int contentPaddingLeft = 242;
		public static final int contentPaddingRight = 243;
		public static final int contentPaddingTop = 244;
		public static final int contentScrim = 245;
		public static final int controlBackground = 246;
		public static final int coordinatorLayoutStyle = 247;
		public static final int cornerRadius = 248;
		public static final int counterEnabled = 249;
		public static final int counterMaxLength = 250;
		public static final int counterOverflowTextAppearance = 251;
		public static final int counterTextAppearance = 252;
		public static final int customNavigationLayout = 253;
		/**
		 * The 23 de entries run 254–276. Their names match the three DataEnterLayout_ and twenty
		 * DataEnterView_ suffixes in styleable, whose numbers (5460–5482) are unrelated.
		 */
		public static final int deChildDefaultWidth = 254;
		public static final int deDictText = 255;
		public static final int deEditHeight = 256;
		public static final int deGravity = 257;
		public static final int deHintText = 258;
		public static final int deInputType = 259;
		public static final int deIsChildEditor = 260;
		public static final int deIsEditor = 261;
		public static final int deIsInput = 262;
		public static final int deIsMulti = 263;
		public static final int deIsRequired = 264;
		public static final int deIsShowRequired = 265;
		public static final int deMaxLength = 266;
		public static final int deMaxLines = 267;
		public static final int deNoEditable = 268;
		public static final int deOrientation = 269;
		public static final int deParamsKey = 270;
		public static final int deTitleHeight = 271;
		public static final int deTitleText = 272;
		public static final int deTitleWidth = 273;
		public static final int deValueText = 274;
		public static final int deValueType = 275;
		public static final int deVerifyType = 276;
		public static final int defaultQueryHint = 277;
		public static final int dhDrawable1 = 278;
		public static final int dhDrawable2 = 279;
		public static final int dhDrawable3 = 280;
		public static final int dialogCornerRadius = 281;
		public static final int dialogPreferredPadding = 282;
		public static final int dialogTheme = 283;
		public static final int disableChildrenWhenDisabled = 284;
		public static final int displayOptions = 285;
		public static final int divider = 286;
		public static final int dividerHorizontal = 287;
		public static final int dividerPadding = 288;
		public static final int dividerVertical = 289;
		public static final int drag_edge = 290;
		public static final int draw_circle = 291;
		public static final int drawableBottomCompat = 292;
		public static final int drawableEndCompat = 293;
		public static final int drawableLeftCompat = 294;
		public static final int drawableRightCompat = 295;
		public static final int drawableSize = 296;
		public static final int drawableStartCompat = 297;
		public static final int drawableTint = 298;
		public static final int drawableTintMode = 299;
		public static final int drawableTopCompat = 300;
		public static final int drawerArrowStyle = 301;
		public static final int dropDownListViewStyle = 302;
		public static final int dropdownListPreferredItemHeight = 303;
		public static final int duration = 304;
		public static final int duration_max = 305;
		public static final int duration_min = 306;
		public static final int editLength = 307;
		public static final int editTextBackground = 308;
		public static final int editTextColor = 309;
		public static final int editTextStyle = 310;
		public static final int editType = 311;
		public static final int elevation = 312;
		public static final int emptyVisibility = 313;
		public static final int empty_image = 314;
		public static final int empty_text = 315;
		public static final int enable = 316;
		public static final int enable_add = 317;
		public static final int enforceMaterialTheme = 318;
		public static final int enforceTextAppearance = 319;
		public static final int errorEnabled = 320;
		public static final int errorTextAppearance = 321;
		public static final int expandActivityOverflowButtonDrawable = 322;
		public static final int expanded = 323;
		public static final int expandedTitleGravity = 324;
		public static final int expandedTitleMargin = 325;
		public static final int expandedTitleMarginBottom = 326;
		public static final int expandedTitleMarginEnd = 327;
		public static final int expandedTitleMarginStart = 328;
		public static final int expandedTitleMarginTop = 329;
		public static final int expandedTitleTextAppearance = 330;
		public static final int fabAlignmentMode = 331;
		public static final int fabCradleMargin = 332;
		public static final int fabCradleRoundedCornerRadius = 333;
		public static final int fabCradleVerticalOffset = 334;
		public static final int fabCustomSize = 335;
		public static final int fabSize = 336;
		public static final int facing = 337;
		public static final int fastScrollEnabled = 338;
		public static final int fastScrollHorizontalThumbDrawable = 339;
		public static final int fastScrollHorizontalTrackDrawable = 340;
		public static final int fastScrollVerticalThumbDrawable = 341;
		public static final int fastScrollVerticalTrackDrawable = 342;
		/**
		 * The sixteen fgh entries take 343–358, from fghBackColor to fghTextLoadingFinished.
		 */
		public static final int fghBackColor = 343;
		public static final int fghBallSpeed = 344;
		public static final int fghBlockHorizontalNum = 345;
		public static final int fghLeftColor = 346;
		public static final int fghMaskTextBottom = 347;
		public static final int fghMaskTextSizeBottom = 348;
		public static final int fghMaskTextSizeTop = 349;
		public static final int fghMaskTextTop = 350;
		public static final int fghMaskTextTopPull = 351;
		public static final int fghMaskTextTopRelease = 352;
		public static final int fghMiddleColor = 353;
		public static final int fghRightColor = 354;
		public static final int fghTextGameOver = 355;
		public static final int fghTextLoading = 356;
		public static final int fghTextLoadingFailed = 357;
		public static final int fghTextLoadingFinished = 358;
		public static final int fillRadius = 359;
		public static final int fineness = 360;
		public static final int firstBaselineToTopHeight = 361;
		public static final int floatingActionButtonStyle = 362;
		public static final int font = 363;
		public static final int fontFamily = 364;
		public static final int fontProviderAuthority = 365;
		public static final int fontProviderCerts = 366;
		public static final int fontProviderFetchStrategy = 367;
		public static final int fontProviderFetchTimeout = 368;
		public static final int fontProviderPackage = 369;
		public static final int fontProviderQuery = 370;
		public static final int fontStyle = 371;
		public static final int fontVariationSettings = 372;
		public static final int fontWeight = 373;
		public static final int foregroundInsidePadding = 374;
		public static final int frameColor = 375;
		public static final int fromDeg = 376;
		public static final int gapBetweenBars = 377;
		public static final int goIcon = 378;
		public static final int haveMoreLine = 379;
		public static final int headerLayout = 380;
		public static final int height = 381;
		public static final int helperText = 382;
		public static final int helperTextEnabled = 383;
		public static final int helperTextTextAppearance = 384;
		public static final int hideMotionSpec = 385;
		public static final int hideOnContentScroll = 386;
		public static final int hideOnScroll = 387;
		public static final int hintAnimationEnabled = 388;
		public static final int hintEnabled = 389;
		public static final int hintText = 390;
		public static final int hintTextAppearance = 391;
		public static final int homeAsUpIndicator = 392;
		public static final int homeLayout = 393;
		public static final int horizontalSwipeOffset = 394;
		public static final int hoveredFocusedTranslationZ = 395;
		/**
		 * attr.icon is 396 and id.icon is 2723, so the group prefix decides which one is read.
		 */
		public static final int icon = 396;
		public static final int iconEndPadding = 397;
		public static final int iconGravity = 398;
		public static final int iconInfoType = 399;
		public static final int iconLeft = 400;
		public static final int iconMargin = 401;
		public static final int iconPadding = 402;
		public static final int iconRight = 403;
		public static final int iconSize = 404;
		public static final int iconSrc = 405;
		public static final int iconStartPadding = 406;
		public static final int iconTint = 407;
		public static final int iconTintMode = 408;
		public static final int iconifiedByDefault = 409;
		public static final int imageButtonStyle = 410;
		public static final int indeterminateProgressStyle = 411;
		public static final int initialActivityCount = 412;
		public static final int inputMothedType = 413;
		public static final int insetForeground = 414;
		public static final int isEditor = 415;
		public static final int isInput = 416;
		public static final int isLightTheme = 417;
		public static final int isVisibleButton = 418;
		public static final int isVisibleColon = 419;
		public static final int isVisibleDrownArrow = 420;
		public static final int isVisibleRightArrow = 421;
		public static final int itemBackground = 422;
		public static final int itemHorizontalPadding = 423;
		public static final int itemHorizontalTranslationEnabled = 424;
		public static final int itemIconPadding = 425;
		public static final int itemIconSize = 426;
		public static final int itemIconTint = 427;
		public static final int itemPadding = 428;
		public static final int itemSpacing = 429;
		public static final int itemTextAppearance = 430;
		public static final int itemTextAppearanceActive = 431;
		public static final int itemTextAppearanceInactive = 432;
		public static final int itemTextColor = 433;
		public static final int keylines = 434;
		public static final int labelVisibilityMode = 435;
		public static final int lastBaselineToBottomHeight = 436;
		/**
		 * attr.layout (437) has the same name as the sibling class R2.layout. Inside attr, an
		 * expression beginning with layout resolves to this int field, so use R2.layout.<name> to
		 * reach the class.
		 */
		public static final int layout = 437;
		public static final int layoutManager = 438;
		/**
		 * The layout_ entries run from layout_anchor at 439 up to the last attr value, 483.
		 */
		public static final int layout_anchor = 439;
		public static final int layout_anchorGravity = 440;
		public static final int layout_behavior = 441;
		public static final int layout_collapseMode = 442;
		public static final int layout_collapseParallaxMultiplier = 443;
		public static final int layout_constrainedHeight = 444;
		public static final int layout_constrainedWidth = 445;
		/**
		 * The constraint entries here take 446–483 and keep the same order as the
		 * ConstraintSet_layout_ entries in styleable. For example,
		 * layout_constraintBaseline_creator is 446 here and
		 * ConstraintSet_layout_constraintBaseline_creator is 5404.
		 */
		public static final int layout_constraintBaseline_creator = 446;
		public static final int layout_constraintBaseline_toBaselineOf = 447;
		public static final int layout_constraintBottom_creator = 448;
		public static final int layout_constraintBottom_toBottomOf = 449;
		public static final int layout_constraintBottom_toTopOf = 450;
		public static final int layout_constraintCircle = 451;
		public static final int layout_constraintCircleAngle = 452;
		public static final int layout_constraintCircleRadius = 453;
		public static final int layout_constraintDimensionRatio = 454;
		public static final int layout_constraintEnd_toEndOf = 455;
		public static final int layout_constraintEnd_toStartOf = 456;
		public static final int layout_constraintGuide_begin = 457;
		public static final int layout_constraintGuide_end = 458;
		public static final int layout_constraintGuide_percent = 459;
		public static final int layout_constraintHeight_default = 460;
		public static final int layout_constraintHeight_max = 461;
		public static final int layout_constraintHeight_min = 462;
		public static final int layout_constraintHeight_percent = 463;
		public static final int layout_constraintHorizontal_bias = 464;
		public static final int layout_constraintHorizontal_chainStyle = 465;
		public static final int layout_constraintHorizontal_weight = 466;
		public static final int layout_constraintLeft_creator = 467;
		public static final int layout_constraintLeft_toLeftOf = 468;
		public static final int layout_constraintLeft_toRightOf = 469;
		public static final int layout_constraintRight_creator = 470;
		public static final int layout_constraintRight_toLeftOf = 471;
		public static final int layout_constraintRight_toRightOf = 472;
		public static final int layout_constraintStart_toEndOf = 473;
		public static final int layout_constraintStart_toStartOf = 474;
		public static final int layout_constraintTop_creator = 475;
		public static final int layout_constraintTop_toBottomOf = 476;
		public static final int layout_constraintTop_toTopOf = 477;
		public static final int layout_constraintVertical_bias = 478;
		public static final int layout_constraintVertical_chainStyle = 479;
		public static final int layout_constraintVertical_weight = 480;
		public static final int layout_constraintWidth_default = 481;
		public static final int layout_constraintWidth_max = 482;
		/**
		 * 483 is the highest value in attr. The next value of any shown group is bool's 879.
		 */
		public static final int layout_constraintWidth_min = 483;
    }
    /**
     * The color group has 52 entries from 1385 to 1436 with no gaps.
     */
    public static final class color {
		public static final int switch_thumb_material_dark = 1385;
		public static final int switch_thumb_material_light = 1386;
		public static final int switch_thumb_normal_material_dark = 1387;
		public static final int switch_thumb_normal_material_light = 1388;
		public static final int tab_bg = 1389;
		public static final int tab_div = 1390;
		public static final int tab_indicator = 1391;
		public static final int tab_tv_normal = 1392;
		public static final int tab_tv_selected = 1393;
		public static final int tan = 1394;
		public static final int teal = 1395;
		/**
		 * The numbered text_ entries are consecutive regardless of their suffix: text_77 is 1396,
		 * text_78 1397, text_79 1398, text_80 1399 and text_88 1400.
		 */
		public static final int text_77 = 1396;
		public static final int text_78 = 1397;
		public static final int text_79 = 1398;
		public static final int text_80 = 1399;
		public static final int text_88 = 1400;
		/**
		 * text_Checked, text_Dark and text_Unchecked (1401–1403) come before text_color (1404),
		 * since uppercase codes precede lowercase.
		 */
		public static final int text_Checked = 1401;
		public static final int text_Dark = 1402;
		public static final int text_Unchecked = 1403;
		public static final int text_color = 1404;
		public static final int text_f1 = 1405;
		public static final int text_f2 = 1406;
		public static final int text_f3 = 1407;
		public static final int text_f4 = 1408;
		public static final int text_f5 = 1409;
		public static final int text_f6 = 1410;
		public static final int text_green = 1411;
		public static final int text_quaternary = 1412;
		public static final int text_red = 1413;
		public static final int thistle = 1414;
		public static final int title_background_color = 1415;
		public static final int title_blue = 1416;
		public static final int title_view_color = 1417;
		public static final int tomato = 1418;
		public static final int tooltip_background_dark = 1419;
		public static final int tooltip_background_light = 1420;
		public static final int trans_success_stroke_color = 1421;
		public static final int transparent = 1422;
		public static final int turquoise = 1423;
		public static final int unselected_color = 1424;
		public static final int viewfinder_frame = 1425;
		public static final int viewfinder_laser = 1426;
		public static final int viewfinder_mask = 1427;
		public static final int violet = 1428;
		public static final int warning_stroke_color = 1429;
		public static final int wechat_transpond_blue = 1430;
		public static final int wheat = 1431;
		/**
		 * white (1432), white_e (1433) and whitesmoke (1434) are in that order because '_' (95)
		 * precedes 's' (115).
		 */
		public static final int white = 1432;
		public static final int white_e = 1433;
		public static final int whitesmoke = 1434;
		public static final int window_background = 1435;
		public static final int yellow = 1436;
    }
    /**
     * The bool group has 13 entries from 879 to 891. The seven abc_ entries take 879–885.
     */
    public static final class bool {
		public static final int abc_action_bar_embed_tabs = 879;
		public static final int abc_action_bar_embed_tabs_pre_jb = 880;
		public static final int abc_action_bar_expanded_action_views_exclusive = 881;
		public static final int abc_allow_stacked_button_bar = 882;
		public static final int abc_config_actionMenuItemAllCaps = 883;
		public static final int abc_config_allowActionMenuItemTextWithIcon = 884;
		public static final int abc_config_showMenuShortcutsWhenKeyboardPresent = 885;
		/**
		 * debug takes 886. The two enable_system_ entries follow at 887 and 888.
		 */
		public static final int debug = 886;
		public static final int enable_system_alarm_service_default = 887;
		public static final int enable_system_job_service_default = 888;
		public static final int idcardScanner = 889;
		public static final int mtrl_btn_textappearance_all_caps = 890;
		public static final int workmanager_test_configuration = 891;
    }
}
