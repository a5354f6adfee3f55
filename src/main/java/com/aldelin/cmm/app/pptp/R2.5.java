package com.aldelin.cmm.app.pptp;

/**
 * Every field is a static final int set from a literal, so each is a compile-time constant. Javac
 * copies the value into every class that reads it, so changing a number here has no effect on
 * already compiled callers until they are recompiled as well. Because these are constant
 * expressions, they can also be used in switch case labels and annotation element values, which a
 * non-final field could not.
 */
public final class R2 {
	/**
	 * The anim values run from 0x1 to 0x3e, which is 62 fields with no gaps. They are numbered in
	 * the same order as the names, which are sorted by character code, so an underscore sorts
	 * after capital letters. Adding a name in the middle means either breaking the ascending order
	 * or renumbering every later field, and renumbering also changes every inlined copy elsewhere.
	 * No constant in this file equals 0, so 0 can never be mistaken for one of them.
	 */
	public static final class anim {
		public static final int abc_fade_in = 0x1;
		public static final int abc_fade_out = 0x2;
		public static final int abc_grow_fade_in_from_bottom = 0x3;
		public static final int abc_popup_enter = 0x4;
		public static final int abc_popup_exit = 0x5;
		public static final int abc_shrink_fade_out_from_bottom = 0x6;
		public static final int abc_slide_in_bottom = 0x7;
		public static final int abc_slide_in_top = 0x8;
		public static final int abc_slide_out_bottom = 0x9;
		public static final int abc_slide_out_top = 0xa;
		public static final int abc_tooltip_enter = 0xb;
		public static final int abc_tooltip_exit = 0xc;
		public static final int act_finish_in = 0xd;
		public static final int act_finish_out = 0xe;
		public static final int activity_close_in_anim = 0xf;
		public static final int activity_close_out_anim = 0x10;
		public static final int activity_open_in_anim = 0x11;
		public static final int activity_open_out_anim = 0x12;
		public static final int anim_flip_top_in = 0x13;
		public static final int anim_flip_top_out = 0x14;
		public static final int anim_zoom_in = 0x15;
		public static final int anim_zoom_out = 0x16;
		public static final int bottomdialog_enter = 0x17;
		public static final int bottomdialog_exit = 0x18;
		public static final int btn_checkbox_to_checked_box_inner_merged_animation = 0x19;
		public static final int btn_checkbox_to_checked_box_outer_merged_animation = 0x1a;
		public static final int btn_checkbox_to_checked_icon_null_animation = 0x1b;
		public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 0x1c;
		public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 0x1d;
		public static final int btn_checkbox_to_unchecked_icon_null_animation = 0x1e;
		public static final int btn_radio_to_off_mtrl_dot_group_animation = 0x1f;
		public static final int btn_radio_to_off_mtrl_ring_outer_animation = 0x20;
		public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 0x21;
		public static final int btn_radio_to_on_mtrl_dot_group_animation = 0x22;
		public static final int btn_radio_to_on_mtrl_ring_outer_animation = 0x23;
		public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 0x24;
		public static final int design_bottom_sheet_slide_in = 0x25;
		public static final int design_bottom_sheet_slide_out = 0x26;
		public static final int design_snackbar_in = 0x27;
		public static final int design_snackbar_out = 0x28;
		public static final int error_frame_in = 0x29;
		public static final int error_x_in = 0x2a;
		public static final int gf_flip_horizontal_in = 0x2b;
		public static final int gf_flip_horizontal_out = 0x2c;
		public static final int in_from_right = 0x2d;
		public static final int little_enter_anim = 0x2e;
		public static final int little_out_anim = 0x2f;
		public static final int material_dialog_in_anim = 0x30;
		public static final int material_dialog_out_anim = 0x31;
		public static final int modal_in = 0x32;
		public static final int modal_out = 0x33;
		public static final int out_to_left = 0x34;
		public static final int push_bottom_in = 0x35;
		public static final int push_bottom_out = 0x36;
		public static final int push_top_in = 0x37;
		public static final int push_top_out = 0x38;
		public static final int scale_in = 0x39;
		public static final int scale_out = 0x3a;
		public static final int success_bow_roate = 0x3b;
		public static final int success_mask_layout = 0x3c;
		public static final int zoomin = 0x3d;
		public static final int zoomout = 0x3e;
	}

	/**
	 * These three values follow directly after anim's last value 0x3e. If a new anim entry were
	 * given the next number, 0x3f, it would equal attation_degree. A switch that mixes constants
	 * from both classes would then fail to compile with a duplicate case label.
	 */
	public static final class array {
		public static final int attation_degree = 0x3f;
		public static final int prefEntries_recordType = 0x40;
		public static final int prefValues_recordType = 0x41;
	}

	/**
	 * The attr values jump to 0x21c instead of following array's last value 0x41, so 0x42 to 0x21b
	 * is not used by any constant here. They run without gaps from 0x21c to 0x36e, which is 339
	 * fields, one per line below.
	 */
	public static final class attr {
		/**
		 * The attr names are sorted the same way as in anim. Names whose only difference is an
		 * underscore versus a capital letter, such as middleLineHeight before middle_padding or
		 * strokeWidth before stroke_width, keep that order. The two constants in each such pair
		 * are separate fields with distinct values.
		 */
		public static final int mcv_firstDayOfWeek = 0x21c;
		public static final int mcv_headerTextAppearance = 0x21d;
		public static final int mcv_leftArrowMask = 0x21e;
		public static final int mcv_monthLabels = 0x21f;
		public static final int mcv_rightArrowMask = 0x220;
		public static final int mcv_selectionColor = 0x221;
		public static final int mcv_showOtherDates = 0x222;
		public static final int mcv_tileHeight = 0x223;
		public static final int mcv_tileSize = 0x224;
		public static final int mcv_tileWidth = 0x225;
		public static final int mcv_titleAnimationOrientation = 0x226;
		public static final int mcv_weekDayLabels = 0x227;
		public static final int mcv_weekDayTextAppearance = 0x228;
		public static final int measureWithLargestChild = 0x229;
		/**
		 * Both menu here and the anim names are plain ints, so the compiler does not stop a value
		 * from one nested class being passed where another kind is expected. The qualifying class
		 * name in R2.anim or R2.attr is the only thing that separates the kinds.
		 */
		public static final int menu = 0x22a;
		public static final int mhPrimaryColor = 0x22b;
		public static final int mhShadowColor = 0x22c;
		public static final int mhShadowRadius = 0x22d;
		public static final int mhShowBezierWave = 0x22e;
		public static final int middleBarArrowSize = 0x22f;
		public static final int middleLine = 0x230;
		public static final int middleLineHeight = 0x231;
		public static final int middle_padding = 0x232;
		public static final int msvPrimaryColor = 0x233;
		public static final int msvViewportHeight = 0x234;
		public static final int multiChoiceItemLayout = 0x235;
		public static final int navigationContentDescription = 0x236;
		public static final int navigationIcon = 0x237;
		public static final int navigationMode = 0x238;
		public static final int navigationViewStyle = 0x239;
		public static final int numberProgressBarStyle = 0x23a;
		public static final int numericModifiers = 0x23b;
		public static final int overlapAnchor = 0x23c;
		public static final int paddingBottomNoButtons = 0x23d;
		public static final int paddingEnd = 0x23e;
		public static final int paddingStart = 0x23f;
		public static final int paddingTopNoTitle = 0x240;
		public static final int panEnabled = 0x241;
		public static final int panelBackground = 0x242;
		public static final int panelMenuListTheme = 0x243;
		public static final int panelMenuListWidth = 0x244;
		public static final int passwordToggleContentDescription = 0x245;
		public static final int passwordToggleDrawable = 0x246;
		public static final int passwordToggleEnabled = 0x247;
		public static final int passwordToggleTint = 0x248;
		public static final int passwordToggleTintMode = 0x249;
		public static final int pdfUrl = 0x24a;
		public static final int phAccentColor = 0x24b;
		public static final int phPrimaryColor = 0x24c;
		public static final int pivotX = 0x24d;
		public static final int pivotY = 0x24e;
		public static final int pointColor = 0x24f;
		public static final int popupMenuStyle = 0x250;
		public static final int popupPromptView = 0x251;
		public static final int popupTheme = 0x252;
		public static final int popupWindowStyle = 0x253;
		public static final int preserveIconSpacing = 0x254;
		public static final int pressedTranslationZ = 0x255;
		public static final int progress = 0x256;
		public static final int progressBarPadding = 0x257;
		public static final int progressBarStyle = 0x258;
		public static final int progressIndeterminate = 0x259;
		public static final int progress_reached_bar_height = 0x25a;
		public static final int progress_reached_color = 0x25b;
		public static final int progress_text_color = 0x25c;
		public static final int progress_text_offset = 0x25d;
		public static final int progress_text_size = 0x25e;
		public static final int progress_text_visibility = 0x25f;
		public static final int progress_unreached_bar_height = 0x260;
		public static final int progress_unreached_color = 0x261;
		public static final int prompt = 0x262;
		public static final int queryBackground = 0x263;
		public static final int queryHint = 0x264;
		public static final int quickScaleEnabled = 0x265;
		public static final int radioButtonStyle = 0x266;
		public static final int ratingBarStyle = 0x267;
		public static final int ratingBarStyleIndicator = 0x268;
		public static final int ratingBarStyleSmall = 0x269;
		public static final int rectInitHeight = 0x26a;
		public static final int rectSpace = 0x26b;
		public static final int rectWidth = 0x26c;
		public static final int recyclerClipToPadding = 0x26d;
		public static final int recyclerPadding = 0x26e;
		public static final int recyclerPaddingBottom = 0x26f;
		public static final int recyclerPaddingLeft = 0x270;
		public static final int recyclerPaddingRight = 0x271;
		public static final int recyclerPaddingTop = 0x272;
		public static final int require = 0x273;
		public static final int reverseLayout = 0x274;
		public static final int rightArrow = 0x275;
		public static final int rimColor = 0x276;
		public static final int rimWidth = 0x277;
		public static final int rippleColor = 0x278;
		public static final int rollType = 0x279;
		public static final int scale = 0x27a;
		public static final int scrimAnimationDuration = 0x27b;
		public static final int scrimBackground = 0x27c;
		public static final int scrimVisibleHeightTrigger = 0x27d;
		public static final int scrollbarStyle = 0x27e;
		public static final int searchHintIcon = 0x27f;
		public static final int searchIcon = 0x280;
		public static final int searchViewStyle = 0x281;
		public static final int seekBarStyle = 0x282;
		public static final int selectableItemBackground = 0x283;
		public static final int selectableItemBackgroundBorderless = 0x284;
		public static final int sensibility = 0x285;
		public static final int shhDropHeight = 0x286;
		public static final int shhEnableFadeAnimation = 0x287;
		public static final int shhLineWidth = 0x288;
		public static final int shhText = 0x289;
		public static final int showAsAction = 0x28a;
		public static final int showDividers = 0x28b;
		public static final int showFrame = 0x28c;
		public static final int showMotionSpec = 0x28d;
		public static final int showPoint = 0x28e;
		public static final int showSlider = 0x28f;
		public static final int showText = 0x290;
		public static final int showTitle = 0x291;
		public static final int show_mode = 0x292;
		public static final int singleChoiceItemLayout = 0x293;
		public static final int singleLine = 0x294;
		public static final int singleSelection = 0x295;
		public static final int sliderColor = 0x296;
		public static final int snackbarButtonStyle = 0x297;
		public static final int snackbarStyle = 0x298;
		public static final int spanCount = 0x299;
		public static final int spinBars = 0x29a;
		public static final int spinSpeed = 0x29b;
		public static final int spinnerDropDownItemStyle = 0x29c;
		public static final int spinnerMode = 0x29d;
		public static final int spinnerStyle = 0x29e;
		public static final int splitTrack = 0x29f;
		public static final int src = 0x2a0;
		public static final int srcCompat = 0x2a1;
		public static final int srlAccentColor = 0x2a2;
		public static final int srlAnimatingColor = 0x2a3;
		public static final int srlClassicsSpinnerStyle = 0x2a4;
		public static final int srlDisableContentWhenLoading = 0x2a5;
		public static final int srlDisableContentWhenRefresh = 0x2a6;
		public static final int srlDragRate = 0x2a7;
		public static final int srlDrawableArrow = 0x2a8;
		public static final int srlDrawableArrowSize = 0x2a9;
		public static final int srlDrawableMarginRight = 0x2aa;
		public static final int srlDrawableProgress = 0x2ab;
		public static final int srlDrawableProgressSize = 0x2ac;
		public static final int srlDrawableSize = 0x2ad;
		public static final int srlEnableAutoLoadMore = 0x2ae;
		public static final int srlEnableClipFooterWhenFixedBehind = 0x2af;
		public static final int srlEnableClipHeaderWhenFixedBehind = 0x2b0;
		public static final int srlEnableFooterFollowWhenLoadFinished = 0x2b1;
		public static final int srlEnableFooterFollowWhenNoMoreData = 0x2b2;
		public static final int srlEnableFooterTranslationContent = 0x2b3;
		public static final int srlEnableHeaderTranslationContent = 0x2b4;
		public static final int srlEnableHorizontalDrag = 0x2b5;
		public static final int srlEnableLastTime = 0x2b6;
		public static final int srlEnableLoadMore = 0x2b7;
		public static final int srlEnableLoadMoreWhenContentNotFull = 0x2b8;
		public static final int srlEnableNestedScrolling = 0x2b9;
		public static final int srlEnableOverScrollBounce = 0x2ba;
		public static final int srlEnableOverScrollDrag = 0x2bb;
		public static final int srlEnablePreviewInEditMode = 0x2bc;
		public static final int srlEnablePullToCloseTwoLevel = 0x2bd;
		public static final int srlEnablePureScrollMode = 0x2be;
		public static final int srlEnableRefresh = 0x2bf;
		public static final int srlEnableScrollContentWhenLoaded = 0x2c0;
		public static final int srlEnableScrollContentWhenRefreshed = 0x2c1;
		public static final int srlEnableTwoLevel = 0x2c2;
		public static final int srlFinishDuration = 0x2c3;
		public static final int srlFixedFooterViewId = 0x2c4;
		public static final int srlFixedHeaderViewId = 0x2c5;
		public static final int srlFloorDuration = 0x2c6;
		public static final int srlFloorRage = 0x2c7;
		public static final int srlFooterHeight = 0x2c8;
		public static final int srlFooterInsetStart = 0x2c9;
		public static final int srlFooterMaxDragRate = 0x2ca;
		public static final int srlFooterTranslationViewId = 0x2cb;
		public static final int srlFooterTriggerRate = 0x2cc;
		public static final int srlHeaderHeight = 0x2cd;
		public static final int srlHeaderInsetStart = 0x2ce;
		public static final int srlHeaderMaxDragRate = 0x2cf;
		public static final int srlHeaderTranslationViewId = 0x2d0;
		public static final int srlHeaderTriggerRate = 0x2d1;
		public static final int srlMaxRage = 0x2d2;
		public static final int srlNormalColor = 0x2d3;
		public static final int srlPrimaryColor = 0x2d4;
		public static final int srlReboundDuration = 0x2d5;
		public static final int srlRefreshRage = 0x2d6;
		public static final int srlTextFailed = 0x2d7;
		public static final int srlTextFinish = 0x2d8;
		public static final int srlTextLoading = 0x2d9;
		public static final int srlTextNothing = 0x2da;
		public static final int srlTextPulling = 0x2db;
		public static final int srlTextRefreshing = 0x2dc;
		public static final int srlTextRelease = 0x2dd;
		public static final int srlTextSecondary = 0x2de;
		public static final int srlTextSizeTime = 0x2df;
		public static final int srlTextSizeTitle = 0x2e0;
		public static final int srlTextTimeMarginTop = 0x2e1;
		public static final int srlTextUpdate = 0x2e2;
		public static final int stackFromEnd = 0x2e3;
		public static final int state_above_anchor = 0x2e4;
		public static final int state_collapsed = 0x2e5;
		public static final int state_collapsible = 0x2e6;
		public static final int state_liftable = 0x2e7;
		public static final int state_lifted = 0x2e8;
		public static final int statusBarBackground = 0x2e9;
		public static final int statusBarScrim = 0x2ea;
		public static final int strokeColor = 0x2eb;
		public static final int strokeWidth = 0x2ec;
		/**
		 * stroke_width and strokeWidth differ only in spelling but hold different values, 0x2ed
		 * and 0x2ec. Code that reads one of them will not match the other.
		 */
		public static final int stroke_width = 0x2ed;
		public static final int subMenuArrow = 0x2ee;
		public static final int submitBackground = 0x2ef;
		public static final int subtitle = 0x2f0;
		public static final int subtitleTextAppearance = 0x2f1;
		public static final int subtitleTextColor = 0x2f2;
		public static final int subtitleTextStyle = 0x2f3;
		public static final int suggestionRowLayout = 0x2f4;
		public static final int switchMinWidth = 0x2f5;
		public static final int switchPadding = 0x2f6;
		public static final int switchStyle = 0x2f7;
		public static final int switchTextAppearance = 0x2f8;
		public static final int tabBackground = 0x2f9;
		public static final int tabContentStart = 0x2fa;
		public static final int tabGravity = 0x2fb;
		public static final int tabIconTint = 0x2fc;
		public static final int tabIconTintMode = 0x2fd;
		public static final int tabIndicator = 0x2fe;
		public static final int tabIndicatorAnimationDuration = 0x2ff;
		public static final int tabIndicatorColor = 0x300;
		public static final int tabIndicatorFullWidth = 0x301;
		public static final int tabIndicatorGravity = 0x302;
		public static final int tabIndicatorHeight = 0x303;
		public static final int tabInlineLabel = 0x304;
		public static final int tabMaxWidth = 0x305;
		public static final int tabMinWidth = 0x306;
		public static final int tabMode = 0x307;
		public static final int tabPadding = 0x308;
		public static final int tabPaddingBottom = 0x309;
		public static final int tabPaddingEnd = 0x30a;
		public static final int tabPaddingStart = 0x30b;
		public static final int tabPaddingTop = 0x30c;
		public static final int tabRippleColor = 0x30d;
		public static final int tabSelectedTextColor = 0x30e;
		public static final int tabStyle = 0x30f;
		public static final int tabTextAppearance = 0x310;
		public static final int tabTextColor = 0x311;
		public static final int tabUnboundedRipple = 0x312;
		public static final int text = 0x313;
		public static final int textAllCaps = 0x314;
		public static final int textAppearanceBody1 = 0x315;
		public static final int textAppearanceBody2 = 0x316;
		public static final int textAppearanceButton = 0x317;
		public static final int textAppearanceCaption = 0x318;
		public static final int textAppearanceHeadline1 = 0x319;
		public static final int textAppearanceHeadline2 = 0x31a;
		public static final int textAppearanceHeadline3 = 0x31b;
		public static final int textAppearanceHeadline4 = 0x31c;
		public static final int textAppearanceHeadline5 = 0x31d;
		public static final int textAppearanceHeadline6 = 0x31e;
		public static final int textAppearanceLargePopupMenu = 0x31f;
		public static final int textAppearanceListItem = 0x320;
		public static final int textAppearanceListItemSecondary = 0x321;
		public static final int textAppearanceListItemSmall = 0x322;
		public static final int textAppearanceOverline = 0x323;
		public static final int textAppearancePopupMenuHeader = 0x324;
		public static final int textAppearanceSearchResultSubtitle = 0x325;
		public static final int textAppearanceSearchResultTitle = 0x326;
		public static final int textAppearanceSmallPopupMenu = 0x327;
		public static final int textAppearanceSubtitle1 = 0x328;
		public static final int textAppearanceSubtitle2 = 0x329;
		public static final int textColor = 0x32a;
		public static final int textColorAlertDialogListItem = 0x32b;
		public static final int textColorSearchUrl = 0x32c;
		public static final int textEndPadding = 0x32d;
		public static final int textInputStyle = 0x32e;
		public static final int textLocale = 0x32f;
		public static final int textStartPadding = 0x330;
		public static final int thPrimaryColor = 0x331;
		public static final int theme = 0x332;
		public static final int thickness = 0x333;
		public static final int thumbTextPadding = 0x334;
		public static final int thumbTint = 0x335;
		public static final int thumbTintMode = 0x336;
		public static final int tickMark = 0x337;
		public static final int tickMarkTint = 0x338;
		public static final int tickMarkTintMode = 0x339;
		public static final int tileBackgroundColor = 0x33a;
		public static final int tint = 0x33b;
		public static final int tintMode = 0x33c;
		public static final int title = 0x33d;
		public static final int titleEnabled = 0x33e;
		public static final int titleMargin = 0x33f;
		public static final int titleMarginBottom = 0x340;
		public static final int titleMarginEnd = 0x341;
		public static final int titleMarginStart = 0x342;
		public static final int titleMarginTop = 0x343;
		public static final int titleMargins = 0x344;
		public static final int titleSize = 0x345;
		public static final int titleText = 0x346;
		public static final int titleTextAppearance = 0x347;
		public static final int titleTextColor = 0x348;
		public static final int titleTextStyle = 0x349;
		public static final int toDeg = 0x34a;
		public static final int toolbarId = 0x34b;
		public static final int toolbarNavigationButtonStyle = 0x34c;
		public static final int toolbarStyle = 0x34d;
		public static final int tooltipForegroundColor = 0x34e;
		public static final int tooltipFrameBackground = 0x34f;
		public static final int tooltipText = 0x350;
		public static final int topBottomBarArrowSize = 0x351;
		public static final int track = 0x352;
		public static final int trackTint = 0x353;
		public static final int trackTintMode = 0x354;
		public static final int ttcIndex = 0x355;
		public static final int type = 0x356;
		public static final int useButton = 0x357;
		public static final int useCompatPadding = 0x358;
		public static final int verticalSwipeOffset = 0x359;
		public static final int viewInflaterClass = 0x35a;
		public static final int viewMode = 0x35b;
		public static final int voiceIcon = 0x35c;
		public static final int voiceLine = 0x35d;
		public static final int windowActionBar = 0x35e;
		public static final int windowActionBarOverlay = 0x35f;
		public static final int windowActionModeOverlay = 0x360;
		public static final int windowFixedHeightMajor = 0x361;
		public static final int windowFixedHeightMinor = 0x362;
		public static final int windowFixedWidthMajor = 0x363;
		public static final int windowFixedWidthMinor = 0x364;
		public static final int windowMinWidthMajor = 0x365;
		public static final int windowMinWidthMinor = 0x366;
		public static final int windowNoTitle = 0x367;
		public static final int wkp_canScrollToEndViewTop = 0x368;
		public static final int wkp_stick = 0x369;
		public static final int wshAccentColor = 0x36a;
		public static final int wshPrimaryColor = 0x36b;
		public static final int wshShadowColor = 0x36c;
		public static final int wshShadowRadius = 0x36d;
		public static final int zoomEnabled = 0x36e;
	}
}
