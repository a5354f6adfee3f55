package com.aldelin.cmm.app.bazhong;

/**
 * Every field is a static final int set from a literal, so each one is a compile-time constant.
 * javac copies the number into any class that reads it, so changing a value here has no effect on
 * such a class until that class is recompiled as well. The same property lets these fields be used
 * as switch case labels and as annotation arguments.
 */
public final class R2 {

    /**
     * The values in this class are all distinct and cover 4921 through 5244 with no gap: 5244 -
     * 4921 + 1 = 324 values for 324 fields. If a new field reused a value, two names could not be
     * told apart at runtime, and putting both in one switch would not compile.
     */
    public static final class styleable {
        /**
         * Names follow a Group_attribute pattern, and each group takes a run of consecutive
         * values. ActionBar runs from 4921 to 4949, which is 29 values for the 29 fields below.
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
         * A group with a single attribute still takes its own value. ActionBarLayout and
         * ActionMenuItemView hold 4950 and 4951.
         */
        public static final int ActionBarLayout_android_layout_gravity = 4950;
        public static final int ActionMenuItemView_android_minWidth = 4951;
        /**
         * The attribute part of a name does not pick out a value by itself. ActionMode_background
         * is 4952, while ActionBar_background is 4921 and AppBarLayout_android_background is 4980.
         */
        public static final int ActionMode_background = 4952;
        public static final int ActionMode_backgroundSplit = 4953;
        public static final int ActionMode_closeItemLayout = 4954;
        public static final int ActionMode_height = 4955;
        public static final int ActionMode_subtitleTextStyle = 4956;
        public static final int ActionMode_titleTextStyle = 4957;
        public static final int ActivityChooserView_expandActivityOverflowButtonDrawable = 4958;
        public static final int ActivityChooserView_initialActivityCount = 4959;
        public static final int AlertDialog_android_layout = 4960;
        public static final int AlertDialog_buttonIconDimen = 4961;
        public static final int AlertDialog_buttonPanelSideLayout = 4962;
        public static final int AlertDialog_listItemLayout = 4963;
        public static final int AlertDialog_listLayout = 4964;
        public static final int AlertDialog_multiChoiceItemLayout = 4965;
        public static final int AlertDialog_showTitle = 4966;
        public static final int AlertDialog_singleChoiceItemLayout = 4967;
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
         * These two groups come before the plain AppBarLayout entries in the file but carry higher
         * values, 4986 to 4991, against 4980 to 4985 for the entries below. Declaration order is
         * therefore not numeric order, so nothing should find the next value by reading down the
         * file.
         */
        public static final int AppBarLayoutStates_state_collapsed = 4986;
        public static final int AppBarLayoutStates_state_collapsible = 4987;
        public static final int AppBarLayoutStates_state_liftable = 4988;
        public static final int AppBarLayoutStates_state_lifted = 4989;
        public static final int AppBarLayout_Layout_layout_scrollFlags = 4990;
        public static final int AppBarLayout_Layout_layout_scrollInterpolator = 4991;
        /**
         * This group starts at 4980, right after AnimatedStateListDrawableTransition_android_toId
         * at 4979. This closes the gap left by the out-of-order lines above, so the table stays
         * contiguous.
         */
        public static final int AppBarLayout_android_background = 4980;
        public static final int AppBarLayout_android_keyboardNavigationCluster = 4981;
        public static final int AppBarLayout_android_touchscreenBlocksFocus = 4982;
        public static final int AppBarLayout_elevation = 4983;
        public static final int AppBarLayout_expanded = 4984;
        public static final int AppBarLayout_liftOnScroll = 4985;
        public static final int AppCompatImageView_android_src = 4992;
        public static final int AppCompatImageView_srcCompat = 4993;
        public static final int AppCompatImageView_tint = 4994;
        public static final int AppCompatImageView_tintMode = 4995;
        public static final int AppCompatSeekBar_android_thumb = 4996;
        public static final int AppCompatSeekBar_tickMark = 4997;
        public static final int AppCompatSeekBar_tickMarkTint = 4998;
        public static final int AppCompatSeekBar_tickMarkTintMode = 4999;
        public static final int AppCompatTextHelper_android_drawableBottom = 5000;
        public static final int AppCompatTextHelper_android_drawableEnd = 5001;
        public static final int AppCompatTextHelper_android_drawableLeft = 5002;
        public static final int AppCompatTextHelper_android_drawableRight = 5003;
        public static final int AppCompatTextHelper_android_drawableStart = 5004;
        public static final int AppCompatTextHelper_android_drawableTop = 5005;
        public static final int AppCompatTextHelper_android_textAppearance = 5006;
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
        public static final int AppCompatTextView_textAllCaps = 5026;
        public static final int AppCompatTextView_textLocale = 5027;
        /**
         * AppCompatTheme is the largest group, running from 5028 to 5152, which is 5152 - 5028 + 1
         * = 125 fields.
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
         * A name made of a group and an attribute is unique, but the same attribute part under
         * another group has a different value. BallPulseFooter_srlClassicsSpinnerStyle is 5154,
         * while ClassicsFooter_srlClassicsSpinnerStyle is 5244.
         */
        public static final int BallPulseFooter_srlAnimatingColor = 5153;
        public static final int BallPulseFooter_srlClassicsSpinnerStyle = 5154;
        public static final int BallPulseFooter_srlNormalColor = 5155;
        public static final int BezierRadarHeader_srlAccentColor = 5156;
        public static final int BezierRadarHeader_srlEnableHorizontalDrag = 5157;
        public static final int BezierRadarHeader_srlPrimaryColor = 5158;
        public static final int BottomAppBar_backgroundTint = 5159;
        public static final int BottomAppBar_fabAlignmentMode = 5160;
        public static final int BottomAppBar_fabCradleMargin = 5161;
        public static final int BottomAppBar_fabCradleRoundedCornerRadius = 5162;
        public static final int BottomAppBar_fabCradleVerticalOffset = 5163;
        public static final int BottomAppBar_hideOnScroll = 5164;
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
        public static final int BottomSheetBehavior_Layout_behavior_fitToContents = 5175;
        public static final int BottomSheetBehavior_Layout_behavior_hideable = 5176;
        public static final int BottomSheetBehavior_Layout_behavior_peekHeight = 5177;
        public static final int BottomSheetBehavior_Layout_behavior_skipCollapsed = 5178;
        public static final int ButtonBarLayout_allowStacking = 5179;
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
         * Chip covers 5203 through 5236, 34 fields. ChipGroup continues directly at 5237, so the
         * two prefixes share no value even though one name begins with the other.
         */
        public static final int Chip_android_checkable = 5203;
        public static final int Chip_android_ellipsize = 5204;
        public static final int Chip_android_maxWidth = 5205;
        public static final int Chip_android_text = 5206;
        public static final int Chip_android_textAppearance = 5207;
        public static final int Chip_checkedIcon = 5208;
        public static final int Chip_checkedIconEnabled = 5209;
        public static final int Chip_checkedIconVisible = 5210;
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
        public static final int ChipGroup_checkedChip = 5237;
        public static final int ChipGroup_chipSpacing = 5238;
        public static final int ChipGroup_chipSpacingHorizontal = 5239;
        public static final int ChipGroup_chipSpacingVertical = 5240;
        public static final int ChipGroup_singleLine = 5241;
        public static final int ChipGroup_singleSelection = 5242;
        /**
         * The last field holds 5244, the top of the range. The first value above the table that is
         * not in use is 5245.
         */
        public static final int ClassicsFooter_srlAccentColor = 5243;
        public static final int ClassicsFooter_srlClassicsSpinnerStyle = 5244;
    }
}
