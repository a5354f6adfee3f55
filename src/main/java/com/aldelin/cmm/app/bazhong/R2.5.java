package com.aldelin.cmm.app.bazhong;

/**
 * Every field here is a public static final int set from a literal, so each is a compile-time
 * constant. Such constants can appear in annotation values and switch case labels, where a plain
 * static field could not. The compiler copies the number into each class that reads it. After
 * changing a value, recompile every user, or old classes will keep the old number.
 */
public final class R2 {
    /**
     * Entries run in name order with values one apart, from SpinKitViewStyle at 66 to
     * layout_constraintWidth_min at 483. Adding or removing a name in the middle would shift every
     * later value by one. Any code that stored a bare number instead of the constant would then
     * point at a different entry.
     */
    public static final class attr {
		/**
		 * Names sort by character code, so uppercase comes before lowercase. That is why the
		 * SpinKit entries, 66 to 68, come before actionBarDivider at 69.
		 */
		public static final int SpinKitViewStyle = 66;
		public static final int SpinKit_Color = 67;
		public static final int SpinKit_Style = 68;
		/**
		 * Values are unique within this class and within each sibling class. The three classes use
		 * separate ranges: 66 to 483 here, 1385 to 1436 for colors, 879 to 891 for booleans. So no
		 * number in this file stands for two entries.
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
		 * The underscore sorts after uppercase letters and before lowercase ones. So color_checked
		 * at 225 follows colorSwitchThumbNormal at 224, and comes after every colorX name.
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
		 * The de-prefixed names stay grouped, from deChildDefaultWidth at 254 to deVerifyType at
		 * 276. defaultQueryHint comes next at 277 because an uppercase letter sorts before 'f'.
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
		/**
		 * drag_edge at 290 and draw_circle at 291 sort before drawableBottomCompat at 292. The
		 * underscore comes before 'a', and "drag" comes before "draw".
		 */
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
		 * layout at 437 sorts before layoutManager at 438, which sorts before layout_anchor at
		 * 439. A name always comes before longer names that start with it, and 'M' sorts before
		 * '_'.
		 */
		public static final int layout = 437;
		public static final int layoutManager = 438;
		public static final int layout_anchor = 439;
		public static final int layout_anchorGravity = 440;
		public static final int layout_behavior = 441;
		public static final int layout_collapseMode = 442;
		public static final int layout_collapseParallaxMultiplier = 443;
		public static final int layout_constrainedHeight = 444;
		public static final int layout_constrainedWidth = 445;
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
		 * This is the largest value in this class. A new attribute sorting after this name would
		 * take 484 without moving any existing entry.
		 */
		public static final int layout_constraintWidth_min = 483;
    }
    /**
     * The same ordering rule applies here, with values running from 1385 to 1436. Colors and
     * attributes use separate ranges, so a number taken from one class never matches an entry in
     * the other.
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
		 * Digits sort before letters. So text_77 through text_88 (1396 to 1400) come before
		 * text_Checked at 1401. text_Checked and text_Dark come before text_Unchecked at 1403, and
		 * all three come before text_color at 1404.
		 */
		public static final int text_77 = 1396;
		public static final int text_78 = 1397;
		public static final int text_79 = 1398;
		public static final int text_80 = 1399;
		public static final int text_88 = 1400;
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
		/**
		 * transparent at 1422 follows trans_success_stroke_color at 1421 because '_' sorts before
		 * 'p'. For the same reason, white_e at 1433 sits between white at 1432 and whitesmoke at
		 * 1434.
		 */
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
		public static final int white = 1432;
		public static final int white_e = 1433;
		public static final int whitesmoke = 1434;
		public static final int window_background = 1435;
		public static final int yellow = 1436;
    }
    /**
     * Boolean entries also follow name order one apart, from 879 to 891. Their range lies below
     * the color class's range even though this class is declared after it. Do not assume a value
     * from its position in the file.
     */
    public static final class bool {
		/**
		 * The shared abc_ prefix keeps these seven entries together, from 879 to 885. Within the
		 * group, abc_action_bar_embed_tabs comes before abc_action_bar_embed_tabs_pre_jb because a
		 * name sorts before any longer name that starts with it.
		 */
		public static final int abc_action_bar_embed_tabs = 879;
		public static final int abc_action_bar_embed_tabs_pre_jb = 880;
		public static final int abc_action_bar_expanded_action_views_exclusive = 881;
		public static final int abc_allow_stacked_button_bar = 882;
		public static final int abc_config_actionMenuItemAllCaps = 883;
		public static final int abc_config_allowActionMenuItemTextWithIcon = 884;
		public static final int abc_config_showMenuShortcutsWhenKeyboardPresent = 885;
		/**
		 * debug at 886 follows the abc_ group and comes before the enable_ entries, purely by name
		 * order.
		 */
		public static final int debug = 886;
		public static final int enable_system_alarm_service_default = 887;
		public static final int enable_system_job_service_default = 888;
		public static final int idcardScanner = 889;
		public static final int mtrl_btn_textappearance_all_caps = 890;
		public static final int workmanager_test_configuration = 891;
    }

}
