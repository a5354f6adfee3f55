package com.aldelin.cmm.app.pptp;

/**
 * Holds compile-time int constants only. Every value in this file is a constant expression, so
 * javac copies the number into each class that reads it. Changing a number here does not reach
 * already-compiled callers until they are rebuilt too.
 */
public final class R2 {

    /**
     * Static nested holder, so entries are read as R2.styleable.Name with no outer instance. Each
     * name is a group prefix, an underscore, then an attribute name, and each group fills one
     * unbroken run of numbers. Values run from 4900 to 5222 with no gap or repeat: 323 entries in
     * all.
     */
    public static final class styleable {

        /**
         * The ClassicsHeader group takes 4900 through 4919, twenty entries, one per attribute in
         * the order listed. Values must stay distinct across the whole class. A repeated number
         * would make two names equal under ==, and two case labels with the same value in one
         * switch do not compile.
         */
        public static final int ClassicsHeader_srlDrawableArrow = 4900;
        public static final int ClassicsHeader_srlDrawableArrowSize = 4901;
        public static final int ClassicsHeader_srlDrawableMarginRight = 4902;
        public static final int ClassicsHeader_srlDrawableProgress = 4903;
        public static final int ClassicsHeader_srlDrawableProgressSize = 4904;
        public static final int ClassicsHeader_srlDrawableSize = 4905;
        public static final int ClassicsHeader_srlEnableLastTime = 4906;
        public static final int ClassicsHeader_srlFinishDuration = 4907;
        public static final int ClassicsHeader_srlPrimaryColor = 4908;
        public static final int ClassicsHeader_srlTextFailed = 4909;
        public static final int ClassicsHeader_srlTextFinish = 4910;
        public static final int ClassicsHeader_srlTextLoading = 4911;
        public static final int ClassicsHeader_srlTextPulling = 4912;
        public static final int ClassicsHeader_srlTextRefreshing = 4913;
        public static final int ClassicsHeader_srlTextRelease = 4914;
        public static final int ClassicsHeader_srlTextSecondary = 4915;
        public static final int ClassicsHeader_srlTextSizeTime = 4916;
        public static final int ClassicsHeader_srlTextSizeTitle = 4917;
        public static final int ClassicsHeader_srlTextTimeMarginTop = 4918;
        public static final int ClassicsHeader_srlTextUpdate = 4919;

        /**
         * The CollapsingToolbarLayout group starts at 4920, right after ClassicsHeader ends at
         * 4919, and ends at 4935 with sixteen entries.
         */
        public static final int CollapsingToolbarLayout_collapsedTitleGravity = 4920;
        public static final int CollapsingToolbarLayout_collapsedTitleTextAppearance = 4921;
        public static final int CollapsingToolbarLayout_contentScrim = 4922;
        public static final int CollapsingToolbarLayout_expandedTitleGravity = 4923;
        public static final int CollapsingToolbarLayout_expandedTitleMargin = 4924;
        public static final int CollapsingToolbarLayout_expandedTitleMarginBottom = 4925;
        public static final int CollapsingToolbarLayout_expandedTitleMarginEnd = 4926;
        public static final int CollapsingToolbarLayout_expandedTitleMarginStart = 4927;
        public static final int CollapsingToolbarLayout_expandedTitleMarginTop = 4928;
        public static final int CollapsingToolbarLayout_expandedTitleTextAppearance = 4929;
        public static final int CollapsingToolbarLayout_scrimAnimationDuration = 4930;
        public static final int CollapsingToolbarLayout_scrimVisibleHeightTrigger = 4931;
        public static final int CollapsingToolbarLayout_statusBarScrim = 4932;
        public static final int CollapsingToolbarLayout_title = 4933;
        public static final int CollapsingToolbarLayout_titleEnabled = 4934;
        public static final int CollapsingToolbarLayout_toolbarId = 4935;

        /**
         * CollapsingToolbarLayout_Layout is its own prefix, separate from CollapsingToolbarLayout
         * above. It has its own two-entry run, 4936 and 4937.
         */
        public static final int CollapsingToolbarLayout_Layout_layout_collapseMode = 4936;
        public static final int CollapsingToolbarLayout_Layout_layout_collapseParallaxMultiplier = 4937;

        /**
         * The plain alpha entry and the android_ alpha entry are different constants, 4938 and
         * 4939. They are kept apart and never share a value.
         */
        public static final int ColorStateListItem_alpha = 4938;
        public static final int ColorStateListItem_android_alpha = 4939;
        public static final int ColorStateListItem_android_color = 4940;

        /**
         * A single-entry group; 4941 is the whole run.
         */
        public static final int CompatTextView_textAllCaps = 4941;

        public static final int CompoundButton_android_button = 4942;
        public static final int CompoundButton_buttonCompat = 4943;
        public static final int CompoundButton_buttonTint = 4944;
        public static final int CompoundButton_buttonTintMode = 4945;

        /**
         * The ConstraintLayout_Layout group is the widest but one: 4946 through 5005, which is
         * 5005 - 4946 + 1 = 60 entries.
         */
        public static final int ConstraintLayout_Layout_android_maxHeight = 4946;
        public static final int ConstraintLayout_Layout_android_maxWidth = 4947;
        public static final int ConstraintLayout_Layout_android_minHeight = 4948;
        public static final int ConstraintLayout_Layout_android_minWidth = 4949;
        public static final int ConstraintLayout_Layout_android_orientation = 4950;
        public static final int ConstraintLayout_Layout_barrierAllowsGoneWidgets = 4951;
        public static final int ConstraintLayout_Layout_barrierDirection = 4952;
        public static final int ConstraintLayout_Layout_chainUseRtl = 4953;
        public static final int ConstraintLayout_Layout_constraintSet = 4954;
        public static final int ConstraintLayout_Layout_constraint_referenced_ids = 4955;
        public static final int ConstraintLayout_Layout_layout_constrainedHeight = 4956;
        public static final int ConstraintLayout_Layout_layout_constrainedWidth = 4957;
        public static final int ConstraintLayout_Layout_layout_constraintBaseline_creator = 4958;
        public static final int ConstraintLayout_Layout_layout_constraintBaseline_toBaselineOf = 4959;
        public static final int ConstraintLayout_Layout_layout_constraintBottom_creator = 4960;
        public static final int ConstraintLayout_Layout_layout_constraintBottom_toBottomOf = 4961;
        public static final int ConstraintLayout_Layout_layout_constraintBottom_toTopOf = 4962;
        public static final int ConstraintLayout_Layout_layout_constraintCircle = 4963;
        public static final int ConstraintLayout_Layout_layout_constraintCircleAngle = 4964;
        public static final int ConstraintLayout_Layout_layout_constraintCircleRadius = 4965;
        public static final int ConstraintLayout_Layout_layout_constraintDimensionRatio = 4966;
        public static final int ConstraintLayout_Layout_layout_constraintEnd_toEndOf = 4967;
        public static final int ConstraintLayout_Layout_layout_constraintEnd_toStartOf = 4968;
        public static final int ConstraintLayout_Layout_layout_constraintGuide_begin = 4969;
        public static final int ConstraintLayout_Layout_layout_constraintGuide_end = 4970;
        public static final int ConstraintLayout_Layout_layout_constraintGuide_percent = 4971;
        public static final int ConstraintLayout_Layout_layout_constraintHeight_default = 4972;
        public static final int ConstraintLayout_Layout_layout_constraintHeight_max = 4973;
        public static final int ConstraintLayout_Layout_layout_constraintHeight_min = 4974;
        public static final int ConstraintLayout_Layout_layout_constraintHeight_percent = 4975;
        public static final int ConstraintLayout_Layout_layout_constraintHorizontal_bias = 4976;
        public static final int ConstraintLayout_Layout_layout_constraintHorizontal_chainStyle = 4977;
        public static final int ConstraintLayout_Layout_layout_constraintHorizontal_weight = 4978;
        public static final int ConstraintLayout_Layout_layout_constraintLeft_creator = 4979;
        public static final int ConstraintLayout_Layout_layout_constraintLeft_toLeftOf = 4980;
        public static final int ConstraintLayout_Layout_layout_constraintLeft_toRightOf = 4981;
        public static final int ConstraintLayout_Layout_layout_constraintRight_creator = 4982;
        public static final int ConstraintLayout_Layout_layout_constraintRight_toLeftOf = 4983;
        public static final int ConstraintLayout_Layout_layout_constraintRight_toRightOf = 4984;
        public static final int ConstraintLayout_Layout_layout_constraintStart_toEndOf = 4985;
        public static final int ConstraintLayout_Layout_layout_constraintStart_toStartOf = 4986;
        public static final int ConstraintLayout_Layout_layout_constraintTop_creator = 4987;
        public static final int ConstraintLayout_Layout_layout_constraintTop_toBottomOf = 4988;
        public static final int ConstraintLayout_Layout_layout_constraintTop_toTopOf = 4989;
        public static final int ConstraintLayout_Layout_layout_constraintVertical_bias = 4990;
        public static final int ConstraintLayout_Layout_layout_constraintVertical_chainStyle = 4991;
        public static final int ConstraintLayout_Layout_layout_constraintVertical_weight = 4992;
        public static final int ConstraintLayout_Layout_layout_constraintWidth_default = 4993;
        public static final int ConstraintLayout_Layout_layout_constraintWidth_max = 4994;
        public static final int ConstraintLayout_Layout_layout_constraintWidth_min = 4995;
        public static final int ConstraintLayout_Layout_layout_constraintWidth_percent = 4996;
        public static final int ConstraintLayout_Layout_layout_editor_absoluteX = 4997;
        public static final int ConstraintLayout_Layout_layout_editor_absoluteY = 4998;
        public static final int ConstraintLayout_Layout_layout_goneMarginBottom = 4999;
        public static final int ConstraintLayout_Layout_layout_goneMarginEnd = 5000;
        public static final int ConstraintLayout_Layout_layout_goneMarginLeft = 5001;
        public static final int ConstraintLayout_Layout_layout_goneMarginRight = 5002;
        public static final int ConstraintLayout_Layout_layout_goneMarginStart = 5003;
        public static final int ConstraintLayout_Layout_layout_goneMarginTop = 5004;
        public static final int ConstraintLayout_Layout_layout_optimizationLevel = 5005;
        /**
         * ConstraintLayout_placeholder is a separate prefix with two entries, 5006 and 5007. It
         * sits between the ConstraintLayout_Layout run and the ConstraintSet run.
         */
        public static final int ConstraintLayout_placeholder_content = 5006;
        public static final int ConstraintLayout_placeholder_emptyVisibility = 5007;
        /**
         * The ConstraintSet group is the largest: 5008 through 5087, which is 80 entries. Many of
         * its attribute names also appear under ConstraintLayout_Layout, but each prefix carries
         * its own numbers. Equal attribute names under different prefixes never share a value.
         */
        public static final int ConstraintSet_android_alpha = 5008;
        public static final int ConstraintSet_android_elevation = 5009;
        public static final int ConstraintSet_android_id = 5010;
        public static final int ConstraintSet_android_layout_height = 5011;
        public static final int ConstraintSet_android_layout_marginBottom = 5012;
        public static final int ConstraintSet_android_layout_marginEnd = 5013;
        public static final int ConstraintSet_android_layout_marginLeft = 5014;
        public static final int ConstraintSet_android_layout_marginRight = 5015;
        public static final int ConstraintSet_android_layout_marginStart = 5016;
        public static final int ConstraintSet_android_layout_marginTop = 5017;
        public static final int ConstraintSet_android_layout_width = 5018;
        public static final int ConstraintSet_android_maxHeight = 5019;
        public static final int ConstraintSet_android_maxWidth = 5020;
        public static final int ConstraintSet_android_minHeight = 5021;
        public static final int ConstraintSet_android_minWidth = 5022;
        public static final int ConstraintSet_android_orientation = 5023;
        public static final int ConstraintSet_android_rotation = 5024;
        public static final int ConstraintSet_android_rotationX = 5025;
        public static final int ConstraintSet_android_rotationY = 5026;
        public static final int ConstraintSet_android_scaleX = 5027;
        public static final int ConstraintSet_android_scaleY = 5028;
        public static final int ConstraintSet_android_transformPivotX = 5029;
        public static final int ConstraintSet_android_transformPivotY = 5030;
        public static final int ConstraintSet_android_translationX = 5031;
        public static final int ConstraintSet_android_translationY = 5032;
        public static final int ConstraintSet_android_translationZ = 5033;
        public static final int ConstraintSet_android_visibility = 5034;
        public static final int ConstraintSet_barrierAllowsGoneWidgets = 5035;
        public static final int ConstraintSet_barrierDirection = 5036;
        public static final int ConstraintSet_chainUseRtl = 5037;
        public static final int ConstraintSet_constraint_referenced_ids = 5038;
        public static final int ConstraintSet_layout_constrainedHeight = 5039;
        public static final int ConstraintSet_layout_constrainedWidth = 5040;
        public static final int ConstraintSet_layout_constraintBaseline_creator = 5041;
        public static final int ConstraintSet_layout_constraintBaseline_toBaselineOf = 5042;
        public static final int ConstraintSet_layout_constraintBottom_creator = 5043;
        public static final int ConstraintSet_layout_constraintBottom_toBottomOf = 5044;
        public static final int ConstraintSet_layout_constraintBottom_toTopOf = 5045;
        public static final int ConstraintSet_layout_constraintCircle = 5046;
        public static final int ConstraintSet_layout_constraintCircleAngle = 5047;
        public static final int ConstraintSet_layout_constraintCircleRadius = 5048;
        public static final int ConstraintSet_layout_constraintDimensionRatio = 5049;
        public static final int ConstraintSet_layout_constraintEnd_toEndOf = 5050;
        public static final int ConstraintSet_layout_constraintEnd_toStartOf = 5051;
        public static final int ConstraintSet_layout_constraintGuide_begin = 5052;
        public static final int ConstraintSet_layout_constraintGuide_end = 5053;
        public static final int ConstraintSet_layout_constraintGuide_percent = 5054;
        public static final int ConstraintSet_layout_constraintHeight_default = 5055;
        public static final int ConstraintSet_layout_constraintHeight_max = 5056;
        public static final int ConstraintSet_layout_constraintHeight_min = 5057;
        public static final int ConstraintSet_layout_constraintHeight_percent = 5058;
        public static final int ConstraintSet_layout_constraintHorizontal_bias = 5059;
        public static final int ConstraintSet_layout_constraintHorizontal_chainStyle = 5060;
        public static final int ConstraintSet_layout_constraintHorizontal_weight = 5061;
        public static final int ConstraintSet_layout_constraintLeft_creator = 5062;
        public static final int ConstraintSet_layout_constraintLeft_toLeftOf = 5063;
        public static final int ConstraintSet_layout_constraintLeft_toRightOf = 5064;
        public static final int ConstraintSet_layout_constraintRight_creator = 5065;
        public static final int ConstraintSet_layout_constraintRight_toLeftOf = 5066;
        public static final int ConstraintSet_layout_constraintRight_toRightOf = 5067;
        public static final int ConstraintSet_layout_constraintStart_toEndOf = 5068;
        public static final int ConstraintSet_layout_constraintStart_toStartOf = 5069;
        public static final int ConstraintSet_layout_constraintTop_creator = 5070;
        public static final int ConstraintSet_layout_constraintTop_toBottomOf = 5071;
        public static final int ConstraintSet_layout_constraintTop_toTopOf = 5072;
        public static final int ConstraintSet_layout_constraintVertical_bias = 5073;
        public static final int ConstraintSet_layout_constraintVertical_chainStyle = 5074;
        public static final int ConstraintSet_layout_constraintVertical_weight = 5075;
        public static final int ConstraintSet_layout_constraintWidth_default = 5076;
        public static final int ConstraintSet_layout_constraintWidth_max = 5077;
        public static final int ConstraintSet_layout_constraintWidth_min = 5078;
        public static final int ConstraintSet_layout_constraintWidth_percent = 5079;
        public static final int ConstraintSet_layout_editor_absoluteX = 5080;
        public static final int ConstraintSet_layout_editor_absoluteY = 5081;
        public static final int ConstraintSet_layout_goneMarginBottom = 5082;
        public static final int ConstraintSet_layout_goneMarginEnd = 5083;
        public static final int ConstraintSet_layout_goneMarginLeft = 5084;
        public static final int ConstraintSet_layout_goneMarginRight = 5085;
        public static final int ConstraintSet_layout_goneMarginStart = 5086;
        public static final int ConstraintSet_layout_goneMarginTop = 5087;

        /**
         * The CoordinatorLayout group has two entries, 5088 and 5089. The CoordinatorLayout_Layout
         * prefix below is separate and continues at 5090.
         */
        public static final int CoordinatorLayout_keylines = 5088;
        public static final int CoordinatorLayout_statusBarBackground = 5089;

        /**
         * The CoordinatorLayout_Layout run covers 5090 to 5096, seven entries.
         */
        public static final int CoordinatorLayout_Layout_android_layout_gravity = 5090;
        public static final int CoordinatorLayout_Layout_layout_anchor = 5091;
        public static final int CoordinatorLayout_Layout_layout_anchorGravity = 5092;
        public static final int CoordinatorLayout_Layout_layout_behavior = 5093;
        public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 5094;
        public static final int CoordinatorLayout_Layout_layout_insetEdge = 5095;
        public static final int CoordinatorLayout_Layout_layout_keyline = 5096;

        /**
         * The DataEnterLayout group has three entries, 5097 to 5099.
         */
        public static final int DataEnterLayout_deChildDefaultWidth = 5097;
        public static final int DataEnterLayout_deIsChildEditor = 5098;
        public static final int DataEnterLayout_deIsShowRequired = 5099;

        /**
         * The DataEnterView group runs 5100 to 5120, twenty-one entries. Its last entry,
         * textColor, has no de prefix but still belongs to this group by its DataEnterView_ name.
         */
        public static final int DataEnterView_deDictText = 5100;
        public static final int DataEnterView_deEditHeight = 5101;
        public static final int DataEnterView_deGravity = 5102;
        public static final int DataEnterView_deHintText = 5103;
        public static final int DataEnterView_deInputType = 5104;
        public static final int DataEnterView_deIsEditor = 5105;
        public static final int DataEnterView_deIsInput = 5106;
        public static final int DataEnterView_deIsMulti = 5107;
        public static final int DataEnterView_deIsRequired = 5108;
        public static final int DataEnterView_deMaxLength = 5109;
        public static final int DataEnterView_deMaxLines = 5110;
        public static final int DataEnterView_deNoEditable = 5111;
        public static final int DataEnterView_deOrientation = 5112;
        public static final int DataEnterView_deParamsKey = 5113;
        public static final int DataEnterView_deTitleHeight = 5114;
        public static final int DataEnterView_deTitleText = 5115;
        public static final int DataEnterView_deTitleWidth = 5116;
        public static final int DataEnterView_deValueText = 5117;
        public static final int DataEnterView_deValueType = 5118;
        public static final int DataEnterView_deVerifyType = 5119;
        public static final int DataEnterView_textColor = 5120;

        /**
         * DataEntryView is a different prefix from DataEnterView above. It has its own seven-entry
         * run, 5121 to 5127, and its names are used as they stand.
         */
        public static final int DataEntryView_hintText = 5121;
        public static final int DataEntryView_inputMothedType = 5122;
        public static final int DataEntryView_isEditor = 5123;
        public static final int DataEntryView_isInput = 5124;
        public static final int DataEntryView_maxLength = 5125;
        public static final int DataEntryView_maxLines = 5126;
        public static final int DataEntryView_titleText = 5127;

        /**
         * The DesignTheme group has two entries, 5128 and 5129.
         */
        public static final int DesignTheme_bottomSheetDialogTheme = 5128;
        public static final int DesignTheme_bottomSheetStyle = 5129;

        /**
         * The DrawerArrowToggle group runs 5130 to 5140, eleven entries.
         */
        public static final int DrawerArrowToggle_arrowHeadLength = 5130;
        public static final int DrawerArrowToggle_arrowShaftLength = 5131;
        public static final int DrawerArrowToggle_barLength = 5132;
        public static final int DrawerArrowToggle_barSize = 5133;
        public static final int DrawerArrowToggle_color = 5134;
        public static final int DrawerArrowToggle_drawableSize = 5135;
        public static final int DrawerArrowToggle_gapBetweenBars = 5136;
        public static final int DrawerArrowToggle_middleBarArrowSize = 5137;
        public static final int DrawerArrowToggle_spinBars = 5138;
        public static final int DrawerArrowToggle_thickness = 5139;
        public static final int DrawerArrowToggle_topBottomBarArrowSize = 5140;

        /**
         * The DropBoxHeader group holds three numbered drawables, 5141 to 5143. The digit in each
         * name is part of the name only; the values are 5141, 5142 and 5143.
         */
        public static final int DropBoxHeader_dhDrawable1 = 5141;
        public static final int DropBoxHeader_dhDrawable2 = 5142;
        public static final int DropBoxHeader_dhDrawable3 = 5143;

        /**
         * The EmptyView group has two entries, 5144 and 5145.
         */
        public static final int EmptyView_empty_image = 5144;
        public static final int EmptyView_empty_text = 5145;

        /**
         * The FloatingActionButton group runs 5146 to 5158, thirteen entries.
         */
        public static final int FloatingActionButton_backgroundTint = 5146;
        public static final int FloatingActionButton_backgroundTintMode = 5147;
        public static final int FloatingActionButton_borderWidth = 5148;
        public static final int FloatingActionButton_elevation = 5149;
        public static final int FloatingActionButton_fabCustomSize = 5150;
        public static final int FloatingActionButton_fabSize = 5151;
        public static final int FloatingActionButton_hideMotionSpec = 5152;
        public static final int FloatingActionButton_hoveredFocusedTranslationZ = 5153;
        public static final int FloatingActionButton_maxImageSize = 5154;
        public static final int FloatingActionButton_pressedTranslationZ = 5155;
        public static final int FloatingActionButton_rippleColor = 5156;
        public static final int FloatingActionButton_showMotionSpec = 5157;
        public static final int FloatingActionButton_useCompatPadding = 5158;
        /**
         * FloatingActionButton_Behavior_Layout is a separate one-entry prefix. It takes 5159
         * directly after FloatingActionButton's last value, 5158.
         */
        public static final int FloatingActionButton_Behavior_Layout_behavior_autoHide = 5159;

        /**
         * The FlowLayout group has two entries, 5160 and 5161.
         */
        public static final int FlowLayout_itemSpacing = 5160;
        public static final int FlowLayout_lineSpacing = 5161;

        /**
         * The FontFamily group runs 5162 to 5167, six entries. FontFamilyFont below is a separate
         * prefix that continues at 5168.
         */
        public static final int FontFamily_fontProviderAuthority = 5162;
        public static final int FontFamily_fontProviderCerts = 5163;
        public static final int FontFamily_fontProviderFetchStrategy = 5164;
        public static final int FontFamily_fontProviderFetchTimeout = 5165;
        public static final int FontFamily_fontProviderPackage = 5166;
        public static final int FontFamily_fontProviderQuery = 5167;

        /**
         * The FontFamilyFont group has ten entries, 5168 to 5177. The five android_ entries and
         * the five without that prefix are distinct constants.
         */
        public static final int FontFamilyFont_android_font = 5168;
        public static final int FontFamilyFont_android_fontStyle = 5169;
        public static final int FontFamilyFont_android_fontVariationSettings = 5170;
        public static final int FontFamilyFont_android_fontWeight = 5171;
        public static final int FontFamilyFont_android_ttcIndex = 5172;
        public static final int FontFamilyFont_font = 5173;
        public static final int FontFamilyFont_fontStyle = 5174;
        public static final int FontFamilyFont_fontVariationSettings = 5175;
        public static final int FontFamilyFont_fontWeight = 5176;
        public static final int FontFamilyFont_ttcIndex = 5177;

        /**
         * The ForegroundLinearLayout group runs 5178 to 5180.
         */
        public static final int ForegroundLinearLayout_android_foreground = 5178;
        public static final int ForegroundLinearLayout_android_foregroundGravity = 5179;
        public static final int ForegroundLinearLayout_foregroundInsidePadding = 5180;

        /**
         * The FunGameHitBlockHeader group has two entries, 5181 and 5182. FunGameView is a
         * separate prefix that starts at 5183.
         */
        public static final int FunGameHitBlockHeader_fghBallSpeed = 5181;
        public static final int FunGameHitBlockHeader_fghBlockHorizontalNum = 5182;

        /**
         * The FunGameView group runs 5183 to 5196, fourteen entries.
         */
        public static final int FunGameView_fghBackColor = 5183;
        public static final int FunGameView_fghLeftColor = 5184;
        public static final int FunGameView_fghMaskTextBottom = 5185;
        public static final int FunGameView_fghMaskTextSizeBottom = 5186;
        public static final int FunGameView_fghMaskTextSizeTop = 5187;
        public static final int FunGameView_fghMaskTextTop = 5188;
        public static final int FunGameView_fghMaskTextTopPull = 5189;
        public static final int FunGameView_fghMaskTextTopRelease = 5190;
        public static final int FunGameView_fghMiddleColor = 5191;
        public static final int FunGameView_fghRightColor = 5192;
        public static final int FunGameView_fghTextGameOver = 5193;
        public static final int FunGameView_fghTextLoading = 5194;
        public static final int FunGameView_fghTextLoadingFailed = 5195;
        public static final int FunGameView_fghTextLoadingFinished = 5196;

        /**
         * The GradientColor group runs 5197 to 5208, twelve entries. GradientColorItem is a
         * separate prefix with its own pair, 5209 and 5210.
         */
        public static final int GradientColor_android_centerColor = 5197;
        public static final int GradientColor_android_centerX = 5198;
        public static final int GradientColor_android_centerY = 5199;
        public static final int GradientColor_android_endColor = 5200;
        public static final int GradientColor_android_endX = 5201;
        public static final int GradientColor_android_endY = 5202;
        public static final int GradientColor_android_gradientRadius = 5203;
        public static final int GradientColor_android_startColor = 5204;
        public static final int GradientColor_android_startX = 5205;
        public static final int GradientColor_android_startY = 5206;
        public static final int GradientColor_android_tileMode = 5207;
        public static final int GradientColor_android_type = 5208;

        public static final int GradientColorItem_android_color = 5209;
        public static final int GradientColorItem_android_offset = 5210;

        /**
         * The HorizontalFilesView group has two entries, 5211 and 5212.
         */
        public static final int HorizontalFilesView_enable_add = 5211;
        public static final int HorizontalFilesView_type = 5212;

        /**
         * The ItemBox group runs 5213 to 5222, ten entries.
         */
        public static final int ItemBox_boxContent = 5213;
        public static final int ItemBox_boxHint = 5214;
        public static final int ItemBox_editLength = 5215;
        public static final int ItemBox_editType = 5216;
        public static final int ItemBox_haveMoreLine = 5217;
        public static final int ItemBox_iconInfoType = 5218;
        public static final int ItemBox_iconSrc = 5219;
        public static final int ItemBox_isVisibleButton = 5220;
        public static final int ItemBox_isVisibleColon = 5221;
        /**
         * The highest value in the class is 5222. An entry added after it with 5223 keeps the run
         * gap-free. Reusing any earlier number would break the one-name-per-value rule that the
         * rest of the class keeps.
         */
        public static final int ItemBox_isVisibleDrownArrow = 5222;
    }
}
