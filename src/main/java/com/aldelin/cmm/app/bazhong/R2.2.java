package com.aldelin.cmm.app.bazhong;

// Styleable index constants for view attribute groups, from
// ClassicsFooter through ForegroundLinearLayout.
public final class R2 {
  /**
   * Each constant is a compile-time int, so it can be used in annotation arguments and switch case
   * labels. Java copies such values into every class that reads them, so any class using one must
   * be recompiled when a value changes here.
   */
  public static final class styleable {
    /**
     * Values run without gaps from 5245 here to 5542 at the end of the class, and no two constants
     * share a value. A new entry needs a number outside that range, or every later value must
     * move.
     */
    public static final int ClassicsFooter_srlDrawableArrow = 5245;

    public static final int ClassicsFooter_srlDrawableArrowSize = 5246;

    public static final int ClassicsFooter_srlDrawableMarginRight = 5247;

    public static final int ClassicsFooter_srlDrawableProgress = 5248;

    public static final int ClassicsFooter_srlDrawableProgressSize = 5249;

    public static final int ClassicsFooter_srlDrawableSize = 5250;

    public static final int ClassicsFooter_srlFinishDuration = 5251;

    public static final int ClassicsFooter_srlPrimaryColor = 5252;

    public static final int ClassicsFooter_srlTextFailed = 5253;

    public static final int ClassicsFooter_srlTextFinish = 5254;

    public static final int ClassicsFooter_srlTextLoading = 5255;

    public static final int ClassicsFooter_srlTextNothing = 5256;

    public static final int ClassicsFooter_srlTextPulling = 5257;

    public static final int ClassicsFooter_srlTextRefreshing = 5258;

    public static final int ClassicsFooter_srlTextRelease = 5259;

    public static final int ClassicsFooter_srlTextSizeTitle = 5260;

    public static final int ClassicsHeader_srlAccentColor = 5261;

    public static final int ClassicsHeader_srlClassicsSpinnerStyle = 5262;

    /**
     * An attribute name shared between groups still gets a separate value in each one.
     * srlDrawableArrow is 5245 under ClassicsFooter and 5263 here, so a constant stands for a
     * group and attribute pair, not for the attribute alone.
     */
    public static final int ClassicsHeader_srlDrawableArrow = 5263;

    public static final int ClassicsHeader_srlDrawableArrowSize = 5264;

    public static final int ClassicsHeader_srlDrawableMarginRight = 5265;

    public static final int ClassicsHeader_srlDrawableProgress = 5266;

    public static final int ClassicsHeader_srlDrawableProgressSize = 5267;

    public static final int ClassicsHeader_srlDrawableSize = 5268;

    public static final int ClassicsHeader_srlEnableLastTime = 5269;

    public static final int ClassicsHeader_srlFinishDuration = 5270;

    public static final int ClassicsHeader_srlPrimaryColor = 5271;

    public static final int ClassicsHeader_srlTextFailed = 5272;

    public static final int ClassicsHeader_srlTextFinish = 5273;

    public static final int ClassicsHeader_srlTextLoading = 5274;

    public static final int ClassicsHeader_srlTextPulling = 5275;

    public static final int ClassicsHeader_srlTextRefreshing = 5276;

    public static final int ClassicsHeader_srlTextRelease = 5277;

    public static final int ClassicsHeader_srlTextSecondary = 5278;

    public static final int ClassicsHeader_srlTextSizeTime = 5279;

    public static final int ClassicsHeader_srlTextSizeTitle = 5280;

    public static final int ClassicsHeader_srlTextTimeMarginTop = 5281;

    public static final int ClassicsHeader_srlTextUpdate = 5282;

    public static final int CollapsingToolbarLayout_collapsedTitleGravity = 5283;

    public static final int CollapsingToolbarLayout_collapsedTitleTextAppearance = 5284;

    public static final int CollapsingToolbarLayout_contentScrim = 5285;

    public static final int CollapsingToolbarLayout_expandedTitleGravity = 5286;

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
     * The CollapsingToolbarLayout_Layout entries form their own group after
     * CollapsingToolbarLayout. Only the underscore after "Layout" separates the two prefixes, and
     * this group takes 5299 and 5300.
     */
    public static final int CollapsingToolbarLayout_Layout_layout_collapseMode = 5299;

    public static final int CollapsingToolbarLayout_Layout_layout_collapseParallaxMultiplier = 5300;

    public static final int ColorStateListItem_alpha = 5301;

    /**
     * Names with an android_ part refer to attributes in the android namespace.
     * ColorStateListItem_alpha (5301) and ColorStateListItem_android_alpha (5302) are different
     * entries and can't be swapped.
     */
    public static final int ColorStateListItem_android_alpha = 5302;

    public static final int ColorStateListItem_android_color = 5303;

    public static final int CompatTextView_textAllCaps = 5304;

    public static final int CompoundButton_android_button = 5305;

    public static final int CompoundButton_buttonCompat = 5306;

    public static final int CompoundButton_buttonTint = 5307;

    public static final int CompoundButton_buttonTintMode = 5308;

    /**
     * ConstraintLayout_Layout and ConstraintSet below have many of the same attribute names, but
     * no single offset links them. barrierAllowsGoneWidgets is 5314 here and 5398 there, 84 apart.
     * layout_constraintCircle is 5326 and 5409, 83 apart. Look up each name on its own rather than
     * working one group's value out from the other.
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

    public static final int ConstraintLayout_Layout_layout_constraintGuide_begin = 5332;

    public static final int ConstraintLayout_Layout_layout_constraintGuide_end = 5333;

    public static final int ConstraintLayout_Layout_layout_constraintGuide_percent = 5334;

    public static final int ConstraintLayout_Layout_layout_constraintHeight_default = 5335;

    public static final int ConstraintLayout_Layout_layout_constraintHeight_max = 5336;

    public static final int ConstraintLayout_Layout_layout_constraintHeight_min = 5337;

    public static final int ConstraintLayout_Layout_layout_constraintHeight_percent = 5338;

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

    public static final int ConstraintLayout_Layout_layout_editor_absoluteX = 5360;

    public static final int ConstraintLayout_Layout_layout_editor_absoluteY = 5361;

    public static final int ConstraintLayout_Layout_layout_goneMarginBottom = 5362;

    public static final int ConstraintLayout_Layout_layout_goneMarginEnd = 5363;

    public static final int ConstraintLayout_Layout_layout_goneMarginLeft = 5364;

    public static final int ConstraintLayout_Layout_layout_goneMarginRight = 5365;

    public static final int ConstraintLayout_Layout_layout_goneMarginStart = 5366;

    public static final int ConstraintLayout_Layout_layout_goneMarginTop = 5367;

    public static final int ConstraintLayout_Layout_layout_optimizationLevel = 5368;

    /**
     * The placeholder entries carry the ConstraintLayout_ prefix but sit after the whole
     * ConstraintLayout_Layout run, taking 5369 and 5370.
     */
    public static final int ConstraintLayout_placeholder_content = 5369;

    public static final int ConstraintLayout_placeholder_emptyVisibility = 5370;

    /**
     * ConstraintSet runs from 5371 to 5450, and its android_ entries come first. Because of those
     * extra entries at the front, its layout_ values sit further from their
     * ConstraintLayout_Layout equivalents than the count of shared names would suggest.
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

    public static final int ConstraintSet_barrierAllowsGoneWidgets = 5398;

    public static final int ConstraintSet_barrierDirection = 5399;

    public static final int ConstraintSet_chainUseRtl = 5400;

    public static final int ConstraintSet_constraint_referenced_ids = 5401;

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
     * The CoordinatorLayout group has 5451 and 5452, and its Layout group follows with 5453 to
     * 5459. Both prefixes start with "CoordinatorLayout", so search for the full prefix up to the
     * attribute name.
     */
    public static final int CoordinatorLayout_keylines = 5451;

    public static final int CoordinatorLayout_statusBarBackground = 5452;

    public static final int CoordinatorLayout_Layout_android_layout_gravity = 5453;

    public static final int CoordinatorLayout_Layout_layout_anchor = 5454;

    public static final int CoordinatorLayout_Layout_layout_anchorGravity = 5455;

    public static final int CoordinatorLayout_Layout_layout_behavior = 5456;

    public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 5457;

    public static final int CoordinatorLayout_Layout_layout_insetEdge = 5458;

    public static final int CoordinatorLayout_Layout_layout_keyline = 5459;

    public static final int DataEnterLayout_deChildDefaultWidth = 5460;

    public static final int DataEnterLayout_deIsChildEditor = 5461;

    public static final int DataEnterLayout_deIsShowRequired = 5462;

    public static final int DataEnterView_deDictText = 5463;

    /**
     * This entry is out of numeric order. Its value, 5483, is one past DataEnterView_deVerifyType
     * (5482), not one past deDictText (5463). Code that steps from one constant to the next by
     * adding 1, or assumes the file order matches the numbers, will skip or misread it.
     */
    public static final int DataEnterView_textColor = 5483;

    /**
     * The DataEnterView run picks up again at 5464 and continues through deVerifyType at 5482,
     * directly above the DataEntryView block.
     */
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

    public static final int DataEnterView_deVerifyType = 5482;

    /**
     * DataEntryView is a separate group from DataEnterView above, with its own values from 5484 to
     * 5490. Some attribute names are alike in both (hintText and deHintText, for example), but the
     * values never match, so the two must not be swapped.
     */
    public static final int DataEntryView_hintText = 5484;

    public static final int DataEntryView_inputMothedType = 5485;

    public static final int DataEntryView_isEditor = 5486;

    public static final int DataEntryView_isInput = 5487;

    public static final int DataEntryView_maxLength = 5488;

    public static final int DataEntryView_maxLines = 5489;

    public static final int DataEntryView_titleText = 5490;

    public static final int DesignTheme_bottomSheetDialogTheme = 5491;

    public static final int DesignTheme_bottomSheetStyle = 5492;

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

    public static final int DropBoxHeader_dhDrawable1 = 5504;

    public static final int DropBoxHeader_dhDrawable2 = 5505;

    public static final int DropBoxHeader_dhDrawable3 = 5506;

    public static final int EmptyView_empty_image = 5507;

    public static final int EmptyView_empty_text = 5508;

    /**
     * This entry is also out of numeric order. Its value, 5522, is one past
     * FloatingActionButton_useCompatPadding (5521), which closes the group below. The group's
     * lowest value is backgroundTint (5509), not this line.
     */
    public static final int FloatingActionButton_Behavior_Layout_behavior_autoHide = 5522;

    /**
     * The FloatingActionButton values start here at 5509 and rise by one through useCompatPadding
     * at 5521.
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

    public static final int FlowLayout_itemSpacing = 5523;

    public static final int FlowLayout_lineSpacing = 5524;

    /**
     * FontFamily (5525 to 5530) and FontFamilyFont (from 5531) share a leading prefix. A check on
     * the "FontFamily" prefix alone would match both groups.
     */
    public static final int FontFamily_fontProviderAuthority = 5525;

    public static final int FontFamily_fontProviderCerts = 5526;

    public static final int FontFamily_fontProviderFetchStrategy = 5527;

    public static final int FontFamily_fontProviderFetchTimeout = 5528;

    public static final int FontFamily_fontProviderPackage = 5529;

    public static final int FontFamily_fontProviderQuery = 5530;

    /**
     * FontFamilyFont has each font attribute twice: an android_ form from 5531 to 5535 and a plain
     * form from 5536 to 5540. font, fontStyle, fontVariationSettings, fontWeight and ttcIndex each
     * show up once in each range.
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

    public static final int ForegroundLinearLayout_android_foreground = 5541;

    /**
     * This is the highest value in the class, 5542, and it closes the range that begins at 5245.
     */
    public static final int ForegroundLinearLayout_android_foregroundGravity = 5542;
  }
}
